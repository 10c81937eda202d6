/*
 * Form for creating a ticket entry. onCreate binds text, number, switch and date-picker rows by
 * view id through UiHelper, then posts a preliminary request with id "0" whose response goes to
 * TicketAddEmptyCallback. The i_type_begin switch moves between "1" and "0" and decides which of
 * two blocks of validity fields is visible. The header apply button reads every field back by id
 * at click time and posts them together, with the response handled by TicketAddSaveCallback. No
 * field values are stored in the activity between edits.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.util.UiHelper;

import app.action.TicketAddEmptyCallback;
import app.action.TicketAddSaveCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.Calendar;
import java.util.HashMap;

public class Ticket_Add_Activity extends BaseActivity {

    /**
     * Same object as this activity; the click listeners use it to read and set field values by id.
     */
    public Context context;

    /**
     * typeBeginOneShow and typeBeginTwoShow are the two blocks of validity fields; the switch
     * listener shows one and hides the other.
     */
    public View typeBeginOneShow;

    public View typeBeginTwoShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_add);
        Context context2 = this;
        this.context = context2;
        getWindow();
        UiHelper.setupTitleBar(this, "红包添加");
        new KeyboardHeightListener(this);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> data = new HashMap<>();
                // Values are read when the button is clicked, so the request reflects the form
                // exactly as it is at submit time.
                data.put("i_name_sub", UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_name_sub));
                data.put("i_name", UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_name));
                data.put("i_value", UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_money));
                // The switch value "1" is sent as "1"; any other value, including "0", is sent as
                // "2". For example, after one tap the switch holds "0" and "2" is sent.
                data.put("i_type_begin", !UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_type_begin).equals("1") ? "2" : "1");
                // Fields from both validity blocks are always sent, whichever block is currently
                // visible.
                data.put("i_date_1_num", UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_date_1_num));
                data.put("i_date_2_begin", UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_date_2_begin));
                data.put("i_date_2_end", UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_date_2_end));
                data.put("i_money_begin", UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_money_begin));
                data.put("i_num", UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_num));
                data.put("i_act_begin", UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_act_begin));
                data.put("i_act_end", UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_act_end));
                UiHelper.postRequest(Ticket_Add_Activity.this.context, "https://api.service.example/BaseApiUser/SetTicketAdd", data, new TicketAddSaveCallback(Ticket_Add_Activity.this));
            }
        });
        this.typeBeginOneShow = findViewById(R.id.i_type_begin_1_show);
        this.typeBeginTwoShow = findViewById(R.id.i_type_begin_2_show);
        UiHelper.bindInputItem(context2, R.id.i_name_sub, "", "红包描述", "", "红包顶部的小字，建议6-12个字");
        UiHelper.bindInputItem(context2, R.id.i_name, "", "红包名称", "", "红包中间的大字，建议4-8个字");
        UiHelper.bindInputItem(context2, R.id.i_money, "number", "红包金额", "", "点此输入红包金额");
        UiHelper.bindInputItem(context2, R.id.i_money_begin, "number", "消费多少金额可使用", "", "点此输入消费多少金额可使用");
        UiHelper.bindInputItem(context2, R.id.i_num, "number", "发放数量", "", "点此输入发放数量");
        UiHelper.bindInputItem(context2, R.id.i_date_1_num, "number", "领取后多少天内有效", "", "点此输入领取后多少天内可使用");
        UiHelper.bindSwitchItem(context2, R.id.i_type_begin, "领取即生效", "1");
        // The switch starts at "1", so the start mode sent is "1" unless the user taps it.
        UiHelper.setSwitchValue(context2, R.id.i_type_begin, "1");
        // Switching the start mode shows either the first or the second block of validity fields
        findViewById(R.id.i_type_begin).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Each tap switches between "1" and "0": "1" goes with block one visible, "0" with
                // block two. The first tap after load sets "0" and shows block two.
                if (UiHelper.getValueText(Ticket_Add_Activity.this.context, R.id.i_type_begin).equals("1")) {
                    UiHelper.setSwitchValue(Ticket_Add_Activity.this.context, R.id.i_type_begin, "0");
                    Ticket_Add_Activity.this.typeBeginOneShow.setVisibility(View.GONE);
                    Ticket_Add_Activity.this.typeBeginTwoShow.setVisibility(View.VISIBLE);
                    return;
                }
                UiHelper.setSwitchValue(Ticket_Add_Activity.this.context, R.id.i_type_begin, "1");
                Ticket_Add_Activity.this.typeBeginOneShow.setVisibility(View.VISIBLE);
                Ticket_Add_Activity.this.typeBeginTwoShow.setVisibility(View.GONE);
            }
        });
        Calendar calendarMin = Calendar.getInstance();
        Calendar calendarMax = Calendar.getInstance();
        // Field 1 is Calendar.YEAR, so the pickers below allow dates from now up to one year
        // ahead.
        calendarMax.add(1, 1);
        // All four date pickers are given the same two Calendar instances as their bounds.
        UiHelper.bindDateItemWithPicker(context2, R.id.i_act_begin, "发放开始日期", calendarMin, calendarMax, "请选择", "");
        UiHelper.bindDateItemWithPicker(context2, R.id.i_act_end, "发放截止日期", calendarMin, calendarMax, "请选择", "");
        UiHelper.bindDateItemWithPicker(context2, R.id.i_date_2_begin, "有效期开始日期", calendarMin, calendarMax, "请选择", "");
        UiHelper.bindDateItemWithPicker(context2, R.id.i_date_2_end, "有效期截止日期", calendarMin, calendarMax, "请选择", "");
        HashMap<String, String> params = new HashMap<>();
        // The preliminary request always sends id "0".
        params.put("id", "0");
        UiHelper.postRequest(context2, "https://api.service.example/BaseApiUser/SetTicketActPre", params, new TicketAddEmptyCallback(this));
    }
}
