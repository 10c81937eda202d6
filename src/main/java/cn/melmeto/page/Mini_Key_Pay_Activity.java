/*
 * Lets the user enter and save the two mini-program payment settings, a merchant number and a key.
 * On creation it builds the screen and sends an empty request whose response MiniKeyPayFiller uses
 * to fill the page. The apply row's button posts the values from both input rows, and
 * MiniKeyPayCallback handles the reply.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.action.MiniKeyPayCallback;
import app.action.MiniKeyPayFiller;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Mini_Key_Pay_Activity extends BaseActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_key_pay);
        context = this;

        // 标题栏
        UiHelper.setupTitleBar(this, "支付密钥");
        //监听键盘
        new KeyboardHeightListener(this);

        // 申请
        View apply1 = findViewById(R.id.i_apply);
        // The debounced listener reads both inputs at tap time, so what gets sent is whatever the
        // rows hold then, including values filled in by the prefill response. The map keys reuse
        // the view id names.
        apply1.findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> map = new HashMap<>();
                map.put("i_WXAPP_PayId", UiHelper.getValueText(context, R.id.i_WXAPP_PayId));
                map.put("i_WXAPP_PayKey", UiHelper.getValueText(context, R.id.i_WXAPP_PayKey));
                UiHelper.postRequest(context, "https://api.store.example/BaseApiUser/SetWXAPPPay", map, new MiniKeyPayCallback(Mini_Key_Pay_Activity.this));
            }
        });

        // 数据填充
        UiHelper.bindTitleValue(context, R.id.i_appid_show, "小程序授权ID", "--");
        // Both input rows start with empty values and only placeholder text. The request at the
        // end of onCreate is what can put saved values into them.
        UiHelper.bindInputItem(context, R.id.i_WXAPP_PayId, "", "微信支付商户号", "", "点此输入微信支付商户号");
        UiHelper.bindInputItem(context, R.id.i_WXAPP_PayKey, "", "微信支付密钥", "", "点此输入微信支付密钥");
        ((TextView) apply1.findViewById(R.id.i_item)).setText("设置");
        HashMap<String, String> map = new HashMap<>();
        // The empty map means this request carries no fields. It only asks for the current
        // settings, and MiniKeyPayFiller gets this activity so it can fill the screen.
        UiHelper.postRequest(context, "https://api.store.example/BaseApiUser/SetWXAPPKeyPre", map, new MiniKeyPayFiller(this));

    }

    /**
     * Closes the screen without setting a result.
     */
    public void Back(View view) {
        finish();
    }


}
