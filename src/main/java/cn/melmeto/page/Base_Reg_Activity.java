/*
 * Drives a phone-number login that uses an SMS code guarded by an image captcha. Tapping the
 * get-code control or the captcha image calls loadCaptchaImage, which posts the phone number,
 * stores the returned i_key in captchaKey and shows the captcha panel. The panel's send button
 * then posts the phone, the typed captcha answer and that key to request an SMS. The login button
 * posts the phone, the SMS code and the stored device ID, and hands the reply to
 * BaseRegResultCallback. captchaKey is the only state linking the captcha fetch to the SMS
 * request, so the fetch has to happen first.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.action.BaseRegResultCallback;
import app.action.RegSendCodeCallback;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.util.UiHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

import org.json.JSONObject;

public class Base_Reg_Activity extends BaseActivity {
    public Context context;
    
    
    public EditText telInput;
    public EditText codeInput;

	 /**
	  * Set from each captcha response and sent back with the SMS request; it stays empty until the
	  * first captcha loads, and each refresh replaces it.
	  */
	 public String captchaKey = "";

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_reg);
        // Kept so the anonymous listeners and the captcha callback can pass this activity where a
        // Context is needed.
        context = Base_Reg_Activity.this;

        View loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {              
                // 获取 deviceID
                SharedPreferences preferences = context.getSharedPreferences("Store", Context.MODE_PRIVATE);
                String deviceID = preferences.getString("i_deviceID", "");
                // Turns a null into an empty string, so the request always carries an i_deviceID
                // entry, even before any device ID has been stored.
                if (TextUtils.isEmpty(deviceID)) {
                    deviceID = "";
                }
                // 构建请求数据
                HashMap<String, String> data = new HashMap<>();
                data.put("i_tel", telInput.getText().toString());
                data.put("i_device", "2");
                data.put("i_deviceID", deviceID);
				data.put("i_code", codeInput.getText().toString());


				// 发送请求
                UiHelper.postRequest(
                    context,	"https://api.service.example/BaseApiUser/user_login_tel_code",
                     data,
                    new BaseRegResultCallback(Base_Reg_Activity.this)
                );
            }
        });
		
		// These lookups run after the login listener is attached; that works because the fields
		// are only read when a click fires, after onCreate has returned.
		telInput = findViewById(R.id.i_tel);
		codeInput = findViewById(R.id.i_code);
		
		// 账号密码登陆切换
        findViewById(R.id.i_lgoin_type).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
		
		// 触发验证码弹窗
        findViewById(R.id.i_get).setOnClickListener(new DebouncedClickListener() {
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
                // Only hides the captcha panel; captchaKey keeps its value.
                findViewById(R.id.i_code_img_view).setVisibility(View.GONE);
            }
        });   
        // 发送验证码
        findViewById(R.id.i_code_num_send).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                EditText i_code_num = findViewById(R.id.i_code_num);
                HashMap<String, String> data = new HashMap<>();
				data.put("i_tel", String.valueOf(telInput.getText()));
                data.put("i_code_num", String.valueOf(i_code_num.getText()));
                data.put("i_code_key", captchaKey);
                // 发送请求
                UiHelper.postRequest(context,	"https://api.service.example/BaseApiUser/user_login_send_sms",  data, new RegSendCodeCallback(Base_Reg_Activity.this));
            }
        });  
		
    }
     



	 // 加载图形验证码图片 
    public void loadCaptchaImage() {
        HashMap<String, String> data = new HashMap<>();
        data.put("i_tel", telInput.getText().toString());

        // 发送请求
        UiHelper.postRequest(context,	"https://api.service.example/BaseApiUser/user_login_img_code", data, new JsonCallback() {
			@Override
			public void onResponse(JSONObject response) {
			    // 获取 ImageView 控件
			    ImageView imageView = findViewById(R.id.i_code_img);
			    // Stored before the URL check, so the key is updated even when no image URL comes
			    // back; optString gives an empty string when i_key is absent.
			    captchaKey = response.optString("i_key");
			    if (!TextUtils.isEmpty(response.optString("i_url"))) {
			        // 创建图片加载请求
			        RequestCreator request = Picasso.get().load(response.optString("i_url"));
					request.placeholder(R.mipmap.space_code);
			        request.centerCrop();
			        // Both sizes go through the same screen-width scaling from a 120 by 30 base,
			        // and resize with centerCrop fits the image into that box.
			        int width = UiHelper.scaleByScreenWidth(context, 120);
			        int height = UiHelper.scaleByScreenWidth(context, 30);
			        request.resize(width, height);
			        // 加载图片到 ImageView
			        request.into(imageView, null);
			    }
			    // The panel is shown even when i_url is empty, leaving whatever image the view
			    // already holds.
			    findViewById(R.id.i_code_img_view).setVisibility(View.VISIBLE);
			}
		});
    } 
	

}
