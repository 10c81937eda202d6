/*
 * Lets a user apply as a city partner by entering a name, a phone number and an introduction.
 * Submit reads all three fields when tapped, posts them as i_name, i_tel and i_intr, and passes
 * the response to UserApplySubmitCallback with this activity. Cancel and Back close the screen
 * without sending anything.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.action.UserApplySubmitCallback;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;
import app.callback.DebouncedClickListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class User_Apply_City_Activity extends BaseActivity {

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply_city);
        context = this;
        new KeyboardHeightListener(this);
        UiHelper.setupTitleBar(this, "城市合伙人");
        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("提交");
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                // Each field is read at tap time, so the request carries its current text.
                params.put("i_name", UiHelper.getValueText(context, R.id.i_name));
                params.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
                params.put("i_intr", UiHelper.getValueText(context, R.id.i_content));
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentApplyCity", params, new UserApplySubmitCallback(User_Apply_City_Activity.this));
            }
        });
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        //初始化文本输入框 Start
        UiHelper.bindInputItem(context, R.id.i_name, "", "您的姓名", "", "点此输入您的姓名");
        // Only the phone field passes the "phone" type value; all three fields start with an empty
        // value and show their hint.
        UiHelper.bindInputItem(context, R.id.i_tel, "phone", "手机号码", "", "点此输入手机号码");
        UiHelper.bindInputItem(context, R.id.i_content, "", "相关介绍", "", "请输入个人/团队/公司介绍(140字内)");
        //初始化文本输入框 End
    }

    /**
     * Public with one View parameter, matching what an android:onClick attribute needs; it only
     * closes the screen.
     */
    public void Back(View v) {
        finish();
    }
}
