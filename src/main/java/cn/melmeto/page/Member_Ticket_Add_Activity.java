/*
 * Form for giving a coupon to the member whose id arrives as the "id" extra, with name, amount,
 * spending threshold, validity dates and a three-column multi-select of usage fields. onCreate
 * binds the inputs, sets up the empty usage field list and posts a preload request that hands its
 * response to MemberTicketAddLoader together with this activity. The apply button joins the codes
 * of the checked fields with commas, collects the form values and posts them to the add endpoint,
 * where MemberTicketAddCallback receives the reply. Each usage field row passes its clicks, with
 * the adapter and its position, to ToggleTicketSelectedAction.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.action.MemberTicketAddCallback;
import app.action.MemberTicketAddLoader;
import app.action.ToggleTicketSelectedAction;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import common.core.model.CheckableItem;
import app.helper.ViewHelper;
import app.util.UiHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Member_Ticket_Add_Activity extends BaseActivity {

    // 定义Context上下文
    public Context context;

    public RecyclerView recyclerView;
    public List<CheckableItem> fieldItems;
    public FieldAdapter fieldAdapter;
    /**
     * Replaced in onCreate by the "id" extra and sent as i_user in the add request.
     */
    public String userId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ticket_add);
        Intent intent = getIntent();
        this.userId = intent.getStringExtra("id");

        // 初始化Context上下文
        context = this;

        new KeyboardHeightListener(this);

        UiHelper.setupTitleBar(this, "赠送优惠券");

        // 绑定点击事件
        View applyItem = findViewById(R.id.i_apply).findViewById(R.id.i_item);
        applyItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 拼接已选中的使用领域，以逗号分隔
                String user_field = "";
                // Walks the rows in list order and joins the codes of the checked ones with a
                // comma separator; with nothing checked the value stays empty.
                for (final CheckableItem item : fieldItems) {
                    if (item.checked) {
                        if (TextUtils.isEmpty(user_field)) {
                            user_field = item.code;
                        } else {
                            user_field = ViewHelper.join(user_field, ",", item.code);
                        }
                    }
                }

                // 准备请求参数
                HashMap<String, String> params = new HashMap<String, String>();

                //I_user 用户ID
                params.put("i_user", userId);

                //I_name 名称
                params.put("i_name", UiHelper.getValueText(context, R.id.i_name));

                //I_money 金额
                params.put("i_value", UiHelper.getValueText(context, R.id.i_money));

                //I_money_begin 使用门槛, I_field 使用领域
                ViewHelper.putFieldAndValue(context, R.id.i_money_begin , params, "i_money_begin", "i_field", user_field);

                // 有效期
                params.put("i_act_begin", UiHelper.getValueText(context, R.id.i_act_begin));
                // Both dates are read from the pickers bound below, which are limited to the range
                // from today to one year ahead.
                params.put("i_act_end", UiHelper.getValueText(context, R.id.i_act_end));

                // 发起请求
                UiHelper.postRequest(context, "https://api.ticket-service.example/BaseApiUser/ListMemberTicketAdd", params, new MemberTicketAddCallback(Member_Ticket_Add_Activity.this));
            }
        });

        // 取消按钮
        View cancelButton = findViewById(R.id.i_cancel).findViewById(R.id.i_item);
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        // 第一项 - 优惠券名称
        UiHelper.bindInputItem(context, R.id.i_name, "","优券名称","","点此输入优惠券名称");

        // 第二项 - 优惠券金额
        UiHelper.bindInputItem(context, R.id.i_money, "number","优惠券金额","","点此输入优惠券金额");

        // 第三项 - 消费多少金额可使用
        UiHelper.bindInputItem(context, R.id.i_money_begin, "number","消费多少金额可使用","","点此输入消费多少金额可使用");

        // 第四项 - 有效期（开始和结束）
        Calendar minDate = Calendar.getInstance();  // 当前日期
        Calendar nextYearDate = Calendar.getInstance();  // 创建次年的Calendar实例
        // Moving forward one year makes the upper limit of both date pickers the same calendar
        // date next year.
        nextYearDate.add(Calendar.YEAR, 1);  // 增加一年
        UiHelper.bindDateItemWithPicker(context, R.id.i_act_begin, "有效期开始日期", minDate, nextYearDate,"请选择","");

        // 第五项 - 有效期（开始和结束）
        UiHelper.bindDateItemWithPicker(context, R.id.i_act_end, "有效期截止日期", minDate, nextYearDate,"请选择","");

        // 多选单选
        ((TextView)findViewById(R.id.i_user_money_field).findViewById(R.id.i_title)).setText("使用领域");

        View recyclerViewContainer = findViewById(R.id.i_user_money_field);
        recyclerView = (RecyclerView) recyclerViewContainer.findViewById(R.id.CheckListView);
        fieldItems = new ArrayList<>();
        fieldAdapter = new FieldAdapter();

        // 创建StaggeredGridLayoutManager对象，设置列数为3，设置为垂直排列
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        // The cast relies on the RecyclerView's default item animator being a SimpleItemAnimator;
        // turning off change animations makes toggling a row redraw it directly instead of
        // cross-fading.
        SimpleItemAnimator noChangeItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        noChangeItemAnimator.setSupportsChangeAnimations(false); //更新Item时禁止动画过渡 避免单选闪烁

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fieldAdapter);

        // 更新按钮文字
        ((TextView)findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("赠送");

        // 准备请求参数
        HashMap<String, String> params = new HashMap<String, String>();

        // 预加载请求
        UiHelper.postRequest(context, "https://api.ticket-service.example/BaseApiUser/ListMemberTicketAddPre", params, new MemberTicketAddLoader(this));
    }

    public class FieldViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View pageView;
        public ImageView checkOn;
        public ImageView checkOff;
        public FieldViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.i_name);
            pageView = itemView.findViewById(R.id.i_item);
            checkOn = itemView.findViewById(R.id.i_check_0);
            checkOff = itemView.findViewById(R.id.i_check_1);
        }
    }

    /**
     * The base of the usage field adapter as its row actions know it: they reach the screen through activity.
     */
    public abstract class TicketAddHolder extends RecyclerView.Adapter {
        /**
         * Lets the row action, which receives the adapter, reach the screen's fields such as
         * fieldItems.
         */
        public Member_Ticket_Add_Activity activity = Member_Ticket_Add_Activity.this;
    }

    public class FieldAdapter extends TicketAddHolder {

        @Override
        public int getItemCount() {
            // Counts fieldItems, which onCreate leaves empty, so no rows appear until items are
            // added to it.
            return fieldItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.item_edit_radio_item, parent, false);
            return new FieldViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FieldViewHolder fieldViewHolder = (FieldViewHolder) holder;
            final CheckableItem item = fieldItems.get(position);
            fieldViewHolder.nameView.setText(item.name);

            // i_check_0 is visible while the item is unchecked and i_check_1 while it is checked,
            // so exactly one of the two images shows.
            fieldViewHolder.checkOn.setVisibility(item.checked ? View.GONE : View.VISIBLE);
            fieldViewHolder.checkOff.setVisibility(item.checked ? View.VISIBLE : View.GONE);

            //点击事件
            View pageView = fieldViewHolder.pageView;
            // A new action is attached on each bind with the current position, so recycled rows
            // always act on the item they show.
            pageView.setOnClickListener(new ToggleTicketSelectedAction(this, position));
        }
    }
}
