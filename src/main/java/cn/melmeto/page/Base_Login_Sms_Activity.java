/*
 * Logs in with a phone number and an SMS code, guarded by an image code. The get button or a tap
 * on the image calls refreshImageCode. It posts the phone number to user_login_img_code, stores
 * the returned key in codeKey and shows the image panel. The panel's send button posts the phone,
 * the typed image text and codeKey to user_login_send_sms. The login button then posts the phone,
 * the device data and the SMS code to user_login_tel_code. The send step uses whatever codeKey the
 * last refresh stored.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.action.BaseLoginSmsCallback;
import app.action.LoginSmsCallback;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.util.UiHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

import org.json.JSONObject;

public class Base_Login_Sms_Activity extends BaseActivity {

    public Context context;
    // 定义成员变量
    public EditText codeInput;
    public EditText telInput;
    /**
     * Replaced on every image refresh, so send always pairs the typed answer with the most recent
     * image's key.
     */
    public String codeKey="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_login_sms);

        // 初始化上下文
        context = this;

        findViewById(R.id.login_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                String deviceId = "";
                // Device id from the "Store" preferences, empty when none is stored, as on the
                // password login screen.
                SharedPreferences Files = context.getSharedPreferences("Store", MODE_PRIVATE);
                String deviceValue = Files.getString("i_deviceID", "");
                if (!TextUtils.isEmpty(deviceValue)) {
                    deviceId = deviceValue;
                }
                HashMap<String,String> params = new HashMap<>();
                params.put("i_tel",telInput.getText().toString());
                params.put("i_device","2");
                params.put("i_deviceID",deviceId);
                // Both fields are read at click time. telInput and codeInput are assigned after
                // this listener is set but before any click can occur.
                params.put("i_code",codeInput.getText().toString());
                UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/user_login_tel_code",params,new LoginSmsCallback(Base_Login_Sms_Activity.this));
            }
        });

        telInput = findViewById(R.id.i_tel);
        codeInput = findViewById(R.id.i_code);

        findViewById(R.id.i_lgoin_type).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Starts password login on top instead of finishing this screen, so both stay on
                // the back stack.
                Intent intent = new Intent(context, Base_Login_Activity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.i_get).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                refreshImageCode();
            }
        });

        findViewById(R.id.i_code_img).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                refreshImageCode();
            }
        });

        // Hides the panel only; codeKey keeps its last value.
        findViewById(R.id.i_code_num_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                findViewById(R.id.i_code_img_view).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.i_code_num_send).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The image answer field is looked up again on each click.
                EditText codeNum = findViewById(R.id.i_code_num);
                HashMap<String,String> params = new HashMap<>();
                params.put("i_tel",String.valueOf(telInput.getText()));
                params.put("i_code_num",String.valueOf(codeNum.getText()));
                params.put("i_code_key",codeKey);
                UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/user_login_send_sms",params,new BaseLoginSmsCallback(Base_Login_Sms_Activity.this));
            }
        });

        findViewById(R.id.i_reg).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Base_Reg_Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches a new image code for the current phone number. Each call replaces codeKey and
     * reloads the picture.
     */
    public void refreshImageCode(){
        HashMap<String,String> params = new HashMap<>();
        params.put("i_tel", telInput.getText().toString());
        UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/user_login_img_code",params,new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                ImageView itemImg = findViewById(R.id.i_code_img);
                // optString returns an empty string for a missing key rather than throwing.
                codeKey = json.optString("i_key");
                // The image loads only when a URL came back; the panel at the end is shown either
                // way.
                if (!TextUtils.isEmpty(json.optString("i_url"))) {
                    RequestCreator imageRequest = Picasso.get().load(json.optString("i_url"));
                    imageRequest.placeholder(R.mipmap.space_code);
                    imageRequest.centerCrop();
                    // Picasso's centerCrop needs a target size. It is given here as 120 by 30
                    // scaled to the screen width, a 4:1 box.
                    int width = UiHelper.scaleByScreenWidth(context, 120);
                    int height = UiHelper.scaleByScreenWidth(context, 30);
                    imageRequest.resize(width, height);
                    imageRequest.into(itemImg, null);
                }
                findViewById(R.id.i_code_img_view).setVisibility(View.VISIBLE);
            }
        });
    }
}
