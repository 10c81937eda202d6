/*
 * Changes the login password. onCreate binds three password-type input rows and a labelled apply
 * button. It also sends a pre-load request whose response goes to StorePasswordStatusHandler. The
 * apply button posts the old, new and repeated password under PasswordOld, PasswordNew and
 * PasswordConfirm, with a PsdSetCallback for this activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.action.PsdSetCallback;
import app.action.StorePasswordStatusHandler;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Store_Set_Psd_Activity extends BaseActivity {

    public Context context ;

    public void Back(View view){
        finish();
    }

    public Store_Set_Psd_Activity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_store_set_psd);
        context = this ;

        getIntent().getStringExtra("id");

        //标题
        UiHelper.setupTitleBar(this, "重置密码");

        //软键盘
        new KeyboardHeightListener(this);

        // The button is the i_item view nested inside the i_apply row, the same view whose text is
        // set to the button label below.
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {

                //请求提交
                HashMap<String, String> paramsMap = new HashMap<>();
                // All three are read at tap time and sent as typed, empty ones included.
                paramsMap.put("PasswordOld",UiHelper.getValueText(context, R.id.PasswordOld));
                paramsMap.put("PasswordNew",UiHelper.getValueText(context, R.id.PasswordNew));
                paramsMap.put("PasswordConfirm",UiHelper.getValueText(context, R.id.PasswordConfirm));

                UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/user_set_psd",paramsMap,new PsdSetCallback(Store_Set_Psd_Activity.this));
            }
        });

        UiHelper.bindInputItem(context,R.id.PasswordOld,"password", "原登录密码", "", "点此输入原登录密码");
        UiHelper.bindInputItem(context,R.id.PasswordNew,"password", "新登录密码", "", "点此输入新登录密码");
        UiHelper.bindInputItem(context,R.id.PasswordConfirm,"password", "重复新密码", "", "点此输入重复新密码");

        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("重置密码");

        HashMap<String, String> paramsMap = new HashMap<>();

        // Empty parameter map; the handler receives this activity.
        UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/user_set_psd_pre",paramsMap,new StorePasswordStatusHandler(this));
    }


}
