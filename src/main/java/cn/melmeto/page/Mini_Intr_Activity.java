/*
 * Sets up the store's WeChat mini-program intro screen: a link-copy row, a hotline row, and four
 * action rows that each open a child screen. Each child screen is started with request code 1001.
 * When a child returns result 1002, the same store-verify request that onCreate sends is posted
 * again, and StoreVerifyCallback handles the response. The hotline number goes through
 * DefaultValues.EMPTY_TEXT. From there, dialPhone asks the user to confirm, then requests
 * CALL_PHONE if needed. onRequestPermissionsResult either points the user to the app settings or
 * calls dialPhone again once the permission is granted.
 */
package cn.melmeto.page;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import base.app.callback.CopyTipCallback;
import base.app.callback.StoreVerifyCallback;
import app.callback.DefaultValues;
import app.callback.DebouncedClickListener;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Mini_Intr_Activity extends BaseActivity {
    /**
     * Sent unchanged as the "i_store" extra to the verify, key and pay screens; nothing in this
     * class assigns it.
     */
    public String storeId;

    /**
     * Set to this activity in onCreate and used by the click listeners and callbacks below that
     * need a Context.
     */
    public Context context;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exact pair triggers a refresh: every child here is launched with 1001, so a
        // child must finish with result code 1002. For example, a child finishing with RESULT_OK
        // (-1) leaves the screen unrefreshed.
        if (requestCode == 1001 && resultCode == 1002) {
        //返回刷新

        HashMap<String, String> params = new HashMap<>();

        // Re-sends the same empty-parameter verify request as onCreate, so the rows are refreshed
        // through the same callback.
        UiHelper.postRequest(context, "https://api.storefront.example/BaseApiUser/StoreRegSms_StoreVerdify", params, new StoreVerifyCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_intr);

        context = this;

        UiHelper.setupTitleBar(Mini_Intr_Activity.this, "微信小程序");

        findViewById(R.id.i_url_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description; the copied text is the WeChat platform
                // URL.
                ClipData clip = ClipData.newPlainText("Label", "https://mp.weixin.qq.com");
                cmb.setPrimaryClip(clip);
                UiHelper.showSuccessToast(context, "复制成功", new CopyTipCallback(Mini_Intr_Activity.this));
            }
        });

        findViewById(R.id.i_tel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // dialPhone and the permission callback read the number from DefaultValues.EMPTY_TEXT, so
                // it must be set before dialPhone runs and still hold it after the permission
                // prompt.
                DefaultValues.EMPTY_TEXT = "tel:4000000000";
                dialPhone();
            }
        });


        // Binds the four action rows with their titles and button text (create, authorize, access
        // key, payment key), each with the value "0"; their click handlers follow.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_open, "创建小程序(无小程序)", "立即创建", "0");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_verify, "第三方授权(已有小程序)", "立即授权", "0");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_mini_key, "小程序访问密钥", "设置", "0");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_mini_pay, "小程序支付密钥", "设置", "0");


        findViewById(R.id.i_verify).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Verify_Activity.class);
                intent.putExtra("i_store", storeId);
                // Code 1001 is what onActivityResult checks before refreshing; the key, pay and
                // open screens use the same code.
                startActivityForResult(intent, 1001);
            }
        });


        findViewById(R.id.i_mini_key).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Key_Appid_Activity.class);
                intent.putExtra("i_store", storeId);
                startActivityForResult(intent, 1001);
            }
        });

        findViewById(R.id.i_mini_pay).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Key_Pay_Activity.class);
                intent.putExtra("i_store", storeId);
                startActivityForResult(intent, 1001);
            }
        });

        findViewById(R.id.i_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Open_Activity.class);
                // Unlike the other three rows, the create screen gets no store id extra.
                startActivityForResult(intent, 1001);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        // Initial load of the store's verification state with no parameters; StoreVerifyCallback
        // receives the response.
        UiHelper.postRequest(context, "https://api.storefront.example/BaseApiUser/StoreRegSms_StoreVerdify", params, new StoreVerifyCallback(this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission request is interrupted, so the length check
        // keeps grantResults[0] from being read out of range.
        if (requestCode == 1005 && grantResults.length > 0) {
            // -1 is PackageManager.PERMISSION_DENIED; both denial branches open the app's
            // permission settings when their alert is confirmed and differ only in the message.
            if (grantResults[0] == -1) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    //您之前已经拒绝过权限但没有勾选Don't ask again.
                    // 给用户讲解一下我们为什么需要这个权限
                    UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                } else {
                    //用户拒绝了权限并勾选了Don't ask again.
                    UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }

            } else {
                // Granted: runs the whole dialPhone flow again, so the user sees the confirm
                // dialog a second time before the call is placed.
                dialPhone();
            }
        }
    }

    public void dialPhone() {
        // The "tel:" scheme is stripped for display only, so "tel:4000000000" shows as 4000000000,
        // while the full URI is used for the call.
        UiHelper.showConfirm(context, "确定要拨打电话" + DefaultValues.EMPTY_TEXT.replace("tel:", "") + "么？", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // Without CALL_PHONE, the request uses code 1005, which onRequestPermissionsResult
                // matches. It returns right away, and the call is retried from that result rather
                // than here.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                    return;
                }
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // the permission check above must pass first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(DefaultValues.EMPTY_TEXT));
                startActivity(intent);
            }

        }, new SuccessCallback() {
            // The cancel callback is empty: dismissing the confirm dialog does nothing.
            @Override
            public void onSuccess() {

            }
        });
    }
}
