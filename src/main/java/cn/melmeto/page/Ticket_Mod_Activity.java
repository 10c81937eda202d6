/*
 * Builds an edit form for one ticket, identified by the intent extra "id", and sends it to the
 * server. onCreate binds the text inputs, a two-state switch that swaps between two date panels,
 * and four date pickers. It then posts a request for the ticket's current data, and
 * TicketModCallback handles the reply. The header apply button later gathers every field into a
 * string map and posts it with TicketModSaveCallback. The button reads ticketId at click time, so
 * it uses the intent value that is set further down in onCreate.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.util.UiHelper;
import app.action.TicketModCallback;
import app.action.TicketModSaveCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.Calendar;
import java.util.HashMap;

public class Ticket_Mod_Activity extends BaseActivity {

    public Context context;
    /**
     * Holds this value only until onCreate replaces it with the intent extra. If that extra is
     * absent, getStringExtra yields null, and null is what both requests then send.
     */
    public String ticketId = "0";
    /**
     * The first panel is meant for the switch value "1" and its partner below for "0". Only the
     * switch's click handler changes their visibility.
     */
    public View typeBeginFirstShow;
    public View typeBeginSecondShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_mod);
        this.context = this;
        UiHelper.setupTitleBar(this, "红包编辑");
        new KeyboardHeightListener(this);
        View headerApply = this.findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply);
        headerApply.setVisibility(View.VISIBLE);
        //同意提交
        headerApply.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", ticketId);
                // Values are read from the views when the button is pressed, so the latest edits
                // are the ones sent.
                params.put("i_name", UiHelper.getValueText(context, R.id.i_name));
                params.put("i_value", UiHelper.getValueText(context, R.id.i_money));
                // Maps the switch onto the server's codes: "1" stays "1", and any other value,
                // which the toggle leaves as "0", is sent as "2".
                params.put("i_type_begin", UiHelper.getValueText(context, R.id.i_type_begin).equals("1") ? "1" : "2");
                params.put("i_date_1_num", UiHelper.getValueText(context, R.id.i_date_1_num));
                params.put("i_date_2_begin", UiHelper.getValueText(context, R.id.i_date_2_begin));
                params.put("i_date_2_end", UiHelper.getValueText(context, R.id.i_date_2_end));
                params.put("i_money_begin", UiHelper.getValueText(context, R.id.i_money_begin));
                params.put("i_num", UiHelper.getValueText(context, R.id.i_num));
                params.put("i_act_begin", UiHelper.getValueText(context,  R.id.i_act_begin));
                params.put("i_act_end", UiHelper.getValueText(context, R.id.i_act_end));
                // What happens with the reply is left to TicketModSaveCallback, which is given
                // this activity.
                UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetTicketMod", params, new TicketModSaveCallback(Ticket_Mod_Activity.this));
            }
        });
        this.typeBeginFirstShow = this.findViewById(R.id.i_type_begin_1_show);
        this.typeBeginSecondShow = this.findViewById(R.id.i_type_begin_2_show);
        // Must run before the pre-load request at the end of onCreate, which sends this id. The
        // save listener above is already registered but reads the field only when clicked.
        this.ticketId = getIntent().getStringExtra("id");
        //初始化输入框
        UiHelper.bindInputItem(context, R.id.i_name, "", "红包名称", "", "红包中间的大字，建议4-8个字");
        UiHelper.bindInputItem(context, R.id.i_money, "number", "红包金额", "", "点此输入红包金额");
        UiHelper.bindInputItem(context, R.id.i_money_begin, "number", "消费多少金额可使用", "", "点此输入消费多少金额可使用");
        UiHelper.bindInputItem(context, R.id.i_num, "number", "发放数量", "", "点此输入发放数量");
        UiHelper.bindInputItem(context, R.id.i_date_1_num, "number", "领取后多少天内有效", "", "点此输入领取后多少天内可使用");
        //生效日期切换
        UiHelper.bindSwitchItem(context, R.id.i_type_begin, "领取即生效", "1");
        // Starts the switch at "1", so the first tap moves it to "0" and shows the second panel.
        UiHelper.setSwitchValue(context, R.id.i_type_begin, "1");
        this.findViewById(R.id.i_type_begin).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                // Flips between "1" and "0". For example, reading "1" sets "0", hides the first
                // panel and shows the second; reading anything else sets "1" and does the reverse.
                if(UiHelper.getValueText(context, R.id.i_type_begin).equals("1")){
                    UiHelper.setSwitchValue(context, R.id.i_type_begin, "0");
                    typeBeginFirstShow.setVisibility(View.GONE);
                    typeBeginSecondShow.setVisibility(View.VISIBLE);
                }else{
                    UiHelper.setSwitchValue(context, R.id.i_type_begin, "1");
                    typeBeginFirstShow.setVisibility(View.VISIBLE);
                    typeBeginSecondShow.setVisibility(View.GONE);
                }
            }
        });
        //初始化可选时间范围（当前日期与明年此日期）
        Calendar minDate =  Calendar.getInstance();
        // The pickers range from now to one year later, computed once here. The same two Calendar
        // objects are passed to all four pickers.
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);
        //时间选择
        UiHelper.bindDateItemWithPicker(context, R.id.i_act_begin, "发放开始日期", minDate, maxDate, "请选择", "");
        UiHelper.bindDateItemWithPicker(context, R.id.i_act_end, "发放截止日期", minDate, maxDate, "请选择", "");
        UiHelper.bindDateItemWithPicker(context, R.id.i_date_2_begin, "有效期开始日期", minDate, maxDate, "请选择", "");
        UiHelper.bindDateItemWithPicker(context, R.id.i_date_2_end, "有效期截止日期", minDate, maxDate, "请选择", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", ticketId);
        // Asks the server for the ticket's data after all inputs are bound. TicketModCallback
        // receives the reply together with this activity.
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetTicketActPre", params, new TicketModCallback(Ticket_Mod_Activity.this));

    }

}
