/*
 * Shows a set-password form with new and confirm inputs and posts both values, read back by view
 * ID at tap time, to the set-password endpoint, with BaseRegPsdResponse handling the reply. The
 * inputs are bound after the click listener is attached, which is fine because the listener reads
 * them only when tapped.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.action.BaseRegPsdResponse;
import app.callback.KeyboardHeightListener;
import app.callback.DebouncedClickListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Base_Reg_Psd_Activity extends BaseActivity {
    public Context context;

    public Base_Reg_Psd_Activity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_reg_psd);
        context = Base_Reg_Psd_Activity.this;
        UiHelper.setupTitleBar(this, "设置密码");
        new KeyboardHeightListener(this);

        // The apply button is the i_item view nested inside the i_apply item, so it is found
        // through that parent; the same lookup later sets its label.
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 构建请求数据
                HashMap<String, String> data = new HashMap<>();
                data.put("PasswordNew", UiHelper.getValueText(context, R.id.PasswordNew));
                data.put("PasswordConfirm", UiHelper.getValueText(context, R.id.PasswordConfirm));
                // 发送请求
                UiHelper.postRequest(
                    context,	"https://api.service.example/BaseApiUser/user_set_psd",
                     data,
                    new BaseRegPsdResponse(Base_Reg_Psd_Activity.this)
                );

            }
        });
        UiHelper.bindInputItem(context, R.id.PasswordNew, "password", "登录密码", "", "点此输入登录密码");
        UiHelper.bindInputItem(context, R.id.PasswordConfirm, "password", "重复密码", "", "点此输入重复密码");
        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("设置密码");

    }

    /**
     * Public with a single View parameter so it can serve as a layout-declared click handler; it
     * only closes the screen.
     */
    public void Back(View v) {
        finish();
    }
}
