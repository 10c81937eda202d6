/*
 * Form for adding one fixed top-up option, with a numeric top-up amount and a numeric bonus
 * amount. Apply posts both values, and SetMoneyAddCallback handles the reply. Cancel and Back
 * close the screen without sending anything. Set_Money_Activity reloads its list only when this
 * screen returns result code 1002.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.SetMoneyAddCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Set_Money_Add_Activity extends BaseActivity {
    public Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_money_add);
        KeyboardHeightListener keyboardHeightListener = new KeyboardHeightListener(this);
        context=this;
        UiHelper.setupTitleBar(this,"充值选项");

        // The values are read when Apply is tapped, so binding the inputs below, after this
        // listener is registered, still works.
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> paramsPre = new HashMap<>();
                paramsPre.put("i_money", UiHelper.getValueText(context, R.id.i_money));
                paramsPre.put("i_send", UiHelper.getValueText(context, R.id.i_send));
                // No check is made here; empty or non-numeric input is sent as it is.
                UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetWXAPPUserMoneySelectAdd", paramsPre,new SetMoneyAddCallback(Set_Money_Add_Activity.this));
            }
        });

        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Closes without setting a result, so the parent does not reload.
                finish();
            }
        });

        UiHelper.bindInputItem(context, R.id.i_money, "number", "充值金额", "", "点此输入充值金额");
        UiHelper.bindInputItem(context, R.id.i_send, "number", "赠送金额", "", "点此输入赠送金额");

    }
    public void Back(View view) {
        finish();
    }

}
