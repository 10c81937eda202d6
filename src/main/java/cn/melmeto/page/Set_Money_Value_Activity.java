/*
 * Edits the minimum and maximum recharge amounts. Both number inputs are prefilled from the
 * launching intent's extras. Apply posts the two current input values, and SetMoneyValueResponse,
 * built with this activity, handles the reply; cancel only finishes.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;

import app.util.UiHelper;

import app.action.SetMoneyValueResponse;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Set_Money_Value_Activity extends BaseActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_money_value);
        context = Set_Money_Value_Activity.this;
        UiHelper.setupTitleBar(this,"充值范围");
        new KeyboardHeightListener(this);
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> p = new HashMap<>();
                // Each parameter key is the same as the id of the input it is read from.
                p.put("i_user_money_add_input_min", UiHelper.getValueText(context, R.id.i_user_money_add_input_min));
                p.put("i_user_money_add_input_max", UiHelper.getValueText(context, R.id.i_user_money_add_input_max));
                UiHelper.postRequest(context, "https://api.example/BaseApiUser/SetWXAPPUserMoneyIpnutValue",p,new SetMoneyValueResponse(Set_Money_Value_Activity.this));
            }
        });
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        // A missing extra reaches bindInputItem as null, since getStringExtra returns null for an
        // absent key.
        UiHelper.bindInputItem(context, R.id.i_user_money_add_input_min, "number", "充值最小金额", getIntent().getStringExtra("i_user_money_add_input_min"), "点此输入充值最小金额");
        UiHelper.bindInputItem(context, R.id.i_user_money_add_input_max, "number", "充值最大金额", getIntent().getStringExtra("i_user_money_add_input_max"), "点此输入充值最大金额");
    }
}
