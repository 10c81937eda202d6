/*
 * Shows the screen for redeeming a member's coupon (核销优惠券). onCreate reads the member id from the
 * intent and fills the coupon name, amount and order-number rows with placeholders. It then posts
 * the id to the pre-redeem endpoint, and the activity is handed to FillTicketUsedCallback. The
 * redeem button asks for confirmation first, then passes the activity to MemberTicketUsedSubmit or
 * to MemberTicketUsedEmptyListener.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.action.FillTicketUsedCallback;
import app.action.MemberTicketUsedEmptyListener;
import app.action.MemberTicketUsedSubmit;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Member_Ticket_Used_Activity extends BaseActivity {
    public Context context;
    public String memberId = "0";

    public Member_Ticket_Used_Activity() {
        new ArrayList<>();
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ticket_used);
        context = this;
        new KeyboardHeightListener(this);
        // getStringExtra returns null when the caller sent no "id" extra, so this overwrites the
        // "0" default; the null is then posted as the id.
        memberId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "核销优惠券");
        View submit = findViewById(R.id.i_apply);
        // Both the i_apply and i_cancel containers hold a child with the same i_item id, so each
        // lookup is scoped to its own container.
        submit.findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "确定要提交核销信息么？", new MemberTicketUsedSubmit(Member_Ticket_Used_Activity.this), new MemberTicketUsedEmptyListener(Member_Ticket_Used_Activity.this));
            }
        });
        View cancel = findViewById(R.id.i_cancel);
        cancel.findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        // The name and amount rows show "--" until the pre-redeem response is handled.
        UiHelper.bindTitleValue(context, R.id.i_name, "优惠券名称", "--");
        UiHelper.bindTitleValue(context, R.id.i_value, "优惠券金额", "--");
        UiHelper.bindInputItem(context, R.id.i_used_sn, "", "消费单号", "", "点此输入消费单号");
        TextView applyText = submit.findViewById(R.id.i_item);
        applyText.setText("核销");
        //拉取信息
        HashMap<String, String> postData = new HashMap<>();
        postData.put("id", memberId);
        // This is sent last, after every row is bound, so the callback gets a fully built form.
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/ListMemberTicketUsedPre", postData, new FillTicketUsedCallback(Member_Ticket_Used_Activity.this));
    }
}
