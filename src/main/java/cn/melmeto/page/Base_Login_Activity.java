/*
 * Login screen offering phone and password login and WeChat login. It links to SMS login,
 * registration and password reset, and shows a consent panel for the user agreement and privacy
 * policy. The password goes out as a lowercase hex MD5 digest. WeixinLoginReceiver is registered
 * in onCreate and unregistered in onDestroy. It handles "gkmsgweixinlogin" broadcasts, trades a
 * received code for a session, saves the user fields in the "BaseUser" preferences and opens
 * MainActivity. The back key is ignored.
 */
package cn.melmeto.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.action.BaseLoginCallback;
import app.action.BaseLoginEmptyListener;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.BaseApplication;
import cn.melmeto.MainActivity;
import cn.melmeto.R;

import org.apache.commons.codec.binary.Hex;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONObject;

public class Base_Login_Activity extends BaseActivity {

    /**
     * Created and registered again on each WeChat button click.
     */
    public IWXAPI wxApi;
    /**
     * Both inputs are assigned after the login listener is set. This works because they are only
     * read inside the click.
     */
    public EditText telInput;
    public EditText psdInput;
    public Context context;
    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    public WeixinLoginReceiver loginReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_login);

        // 初始化上下文
        context = this;

        loginReceiver = new WeixinLoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gkmsgweixinlogin");
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to this
        // receiver.
        ContextCompat.registerReceiver(this, loginReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        findViewById(R.id.login_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                String telValue = telInput.getText().toString();
                String psdValue = psdInput.getText().toString();
                String deviceId = "";
                // The device id comes from the "Store" preferences and falls back to an empty
                // string when none is stored.
                SharedPreferences Files = context.getSharedPreferences("Store", MODE_PRIVATE);
                String deviceValue = Files.getString("i_deviceID", "");
                if (!TextUtils.isEmpty(deviceValue)) {
                    deviceId = deviceValue;
                }
                HashMap<String,String> params = new HashMap<>();
                params.put("i_tel", telValue);
                params.put("i_device", "2");
                params.put("i_deviceID", deviceId);
                // 将String转换为byte[]
                byte[] bytes = psdValue.getBytes();
                MessageDigest messageDigest;
                try {
                    // Every Java platform must provide MD5, so the catch is not expected to run.
                    // If it did, the click would end with a RuntimeException.
                    messageDigest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e.getMessage());
                }
                byte[] md5 = messageDigest.digest(bytes);
                // 将byte[]转换为十六进制char[]
                char[] data = Hex.encodeHex(md5);
                String result = new String(data);
                params.put("i_psd", result);
                UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/user_login_tel_psd",params,new BaseLoginCallback(Base_Login_Activity.this));
            }
        });

        telInput = findViewById(R.id.i_tel);
        psdInput = findViewById(R.id.i_psd);

        // Opens SMS login on top of this screen without finishing it.
        findViewById(R.id.i_lgoin_type).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Base_Login_Sms_Activity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.i_reg).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Base_Reg_Activity.class);
                startActivity(intent);
            }
        });

        // The consent panel shows until "i_read" holds any non-empty value; the accept button
        // below stores "1".
        SharedPreferences preferences = context.getSharedPreferences("BaseUser", MODE_PRIVATE);
        String readAll = preferences.getString("i_read", "");
        if (TextUtils.isEmpty(readAll)) {
            findViewById(R.id.ui_show_read).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.ui_show_read).setVisibility(View.GONE);
        }

        findViewById(R.id.i_forget).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Base_Set_Psd_Activity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.i_weixin).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The WeChat API object is created and registered with the same app id on every
                // click.
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                // 检查微信客户端是否安装
                if (!wxApi.isWXAppInstalled()) {
                    // Without the WeChat client installed, no request is sent and only an alert is
                    // shown.
                    UiHelper.showAlert(context,"请您预先安装微信客户端！",new BaseLoginEmptyListener(Base_Login_Activity.this));
                }else{
                    // Asks for authorization with scope snsapi_userinfo and attaches a fixed state
                    // string to the request.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxApi.sendReq(req);
                }
            }
        });

        findViewById(R.id.i_read_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Vip_Read_Activity.class);
                // Both document screens are opened with request code 1001.
                startActivityForResult(intent, 1001);
            }
        });

        findViewById(R.id.i_read_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Vip_Read_Privacy_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });

        findViewById(R.id.i_apply_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The first callback finishes this screen. The second is empty, so choosing it
                // only leaves the dialog.
                UiHelper.showTitledConfirm(context,"您将退出乐学园","您确定不同意《乐学园用户使用协议》和《乐学园隐私政策》么？",new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }
                }, new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        });

        findViewById(R.id.i_apply_ok).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Stores consent so the "i_read" check above hides the panel on later launches.
                // initPushService is then called from here once the user accepts.
                SharedPreferences preferences = getSharedPreferences("BaseUser", MODE_PRIVATE);
                preferences.edit().putString("i_read", "1").apply();
                BaseApplication.initPushService();
                findViewById(R.id.ui_show_read).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Non-static inner class, so its code can call getSharedPreferences, startActivity and finish
     * on the enclosing login screen.
     */
    public class WeixinLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            // Comparing from the constant means a missing msg extra falls through to the failure
            // alert instead of throwing.
            if ("1001".equals(msg)) {
                String code = intent.getStringExtra("code");
                String deviceId = "";
                // Same device id lookup as the password login, using the receiver's context
                // argument.
                SharedPreferences Files = context.getSharedPreferences("Store", MODE_PRIVATE);
                String deviceValue = Files.getString("i_deviceID", "");
                if (!TextUtils.isEmpty(deviceValue)) {
                    deviceId = deviceValue;
                }
                HashMap<String,String> params = new HashMap<>();
                params.put("i_code", code);
                params.put("i_device", "2");
                params.put("i_deviceID", deviceId);
                UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/user_login_weixin_app",params,new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject json) {
                        // Each call takes a fresh editor from the same "BaseUser" file.
                        // Base_First_Activity reads "i_key" from these preferences to choose
                        // between login and the main screen on the next launch.
                        SharedPreferences preferences = getSharedPreferences("BaseUser", MODE_PRIVATE);
                        ViewHelper.saveJsonField(json, "u", preferences.edit(), "i_key");
                        ViewHelper.saveJsonField(json, "i_user", preferences.edit(), "id");
                        ViewHelper.saveJsonField(json, "i_birthday", preferences.edit(), "i_birthday");
                        ViewHelper.saveJsonField(json, "i_name", preferences.edit(), "i_name");
                        ViewHelper.saveJsonField(json, "i_face", preferences.edit(), "i_face");
                        ViewHelper.saveJsonField(json, "i_age", preferences.edit(), "i_age");
                        ViewHelper.saveJsonField(json, "i_sex", preferences.edit(), "i_sex");
                        ViewHelper.saveJsonField(json, "i_store_manage", preferences.edit(), "i_store_manage");
                        // Opens the main screen and finishes login; this local intent shadows the
                        // onReceive parameter.
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                // Any other msg value, including none, only shows an alert whose callback does
                // nothing.
                UiHelper.showAlert(context,"微信登录失败",new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    // 禁用返回键
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive this
        // screen.
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }
}
