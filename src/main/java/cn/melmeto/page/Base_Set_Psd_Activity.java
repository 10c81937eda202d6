/*
 * Runs a reset-password form in which the phone, SMS code, new password and confirmation are bound
 * as input items and posted together to the forget-password endpoint, with ResetPasswordCallback
 * handling the reply. The SMS code takes two steps. The send control inside the code item calls
 * loadCaptchaImage, which stores the captcha key and shows the captcha panel. The panel's send
 * button then posts the phone, the typed captcha answer and that key, handing the reply to
 * SmsCodeCountdownHandler. captchaKey is the one piece of state linking the captcha fetch to the
 * SMS request.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.ResetPasswordCallback;
import app.action.SmsCodeCountdownHandler;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Base_Set_Psd_Activity extends BaseActivity {
    public Context context;
    /**
     * Empty until a captcha response arrives; it is replaced on every refresh, so the SMS request
     * carries the key of the most recently loaded image.
     */
    public String captchaKey = "";

    public Base_Set_Psd_Activity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_set_psd);
        context = Base_Set_Psd_Activity.this;
        UiHelper.setupTitleBar(this, "重置密码");
        new KeyboardHeightListener(this);
        // Every field is read through UiHelper.getValueText when the button is tapped, so the
        // request reflects what the user typed last.
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 构建请求数据
                HashMap<String, String> data = new HashMap<>();
                data.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
                data.put("i_code", UiHelper.getValueText(context, R.id.i_code));
                data.put("PasswordNew", UiHelper.getValueText(context, R.id.PasswordNew));
                data.put("PasswordConfirm", UiHelper.getValueText(context, R.id.PasswordConfirm));
                // 发送请求
                UiHelper.postRequest(context,	"https://api.service.example/BaseApiUser/user_forget_apply", data, new ResetPasswordCallback(Base_Set_Psd_Activity.this));
            }
        });
        UiHelper.bindInputItem(context, R.id.i_tel, "phone", "手机号码", "", "点此输入手机号码");
        UiHelper.bindInputItem(context, R.id.i_code, "number", "短信验证码", "", "点此输入短信验证码");
        UiHelper.bindInputItem(context, R.id.PasswordNew, "password", "新登录密码", "", "点此输入新登录密码");
        UiHelper.bindInputItem(context, R.id.PasswordConfirm, "password", "重复密码", "", "点此输入重复密码");
        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("重置密码");
		// The send-code control lives inside the bound i_code item, so it is looked up through
		// that item; it opens the captcha first rather than requesting the SMS directly.
		findViewById(R.id.i_code).findViewById(R.id.i_sendgkun).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {				
				loadCaptchaImage();
            }
        });

        // 刷新图形验证码
        findViewById(R.id.i_code_img).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                loadCaptchaImage();
            }
        });
        // 关闭图形验证码
        findViewById(R.id.i_code_num_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Hides the panel only; captchaKey is left as it was.
                findViewById(R.id.i_code_img_view).setVisibility(View.GONE);
            }
        });
        // 发送验证码
        findViewById(R.id.i_code_num_send).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                EditText i_code_num = findViewById(R.id.i_code_num);
                HashMap<String, String> data = new HashMap<>();
                // The phone is read at send time, so a number changed after the captcha loaded is
                // sent together with the earlier key.
                data.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
                data.put("i_code_num", String.valueOf(i_code_num.getText()));
                data.put("i_code_key", captchaKey);
                // 发送请求
                UiHelper.postRequest(context,	"https://api.service.example/BaseApiUser/user_forget_send_sms", data, new SmsCodeCountdownHandler(Base_Set_Psd_Activity.this));
            }
        });
    }
	
	 // 加载图形验证码图片 
    public void loadCaptchaImage() {
        HashMap<String, String> data = new HashMap<>();
        data.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));

        // 发送请求
        UiHelper.postRequest(context,	"https://api.service.example/BaseApiUser/user_forget_img_code", data, new JsonCallback() {
			@Override
			public void onResponse(JSONObject response) {
			    // 获取 ImageView 控件
			    ImageView imageView = findViewById(R.id.i_code_img);
			    // Stored before the URL check, so a response without i_url still updates the key;
			    // optString returns an empty string when i_key is missing.
			    captchaKey = response.optString("i_key");
			    if (!TextUtils.isEmpty(response.optString("i_url"))) {
			        // 创建图片加载请求
			        RequestCreator request = Picasso.get().load(response.optString("i_url"));
					request.placeholder(R.mipmap.space_code);
			        request.centerCrop();
			        int width = UiHelper.scaleByScreenWidth(context, 120);
			        int height = UiHelper.scaleByScreenWidth(context, 30);
			        request.resize(width, height);
			        // 加载图片到 ImageView
			        request.into(imageView, null);
			    }
			    // Shown whatever the URL check decided, so when there is no image URL the view
			    // keeps whatever it already displayed.
			    findViewById(R.id.i_code_img_view).setVisibility(View.VISIBLE);
			}
		});
    }
    public void Back(View v) {
        finish();
    }
}
