/*
 * Entry screen for setting up a mini-program. It can copy a platform address to the clipboard,
 * call a support number after a confirmation and a runtime CALL_PHONE permission check, and open
 * either the authorization screen or the company-details screen. Both of those screens are started
 * with request code 1001. The same parameterless status request, handled by MiniOpenResponse, runs
 * on creation and again whenever a child returns result 1002. The click handler passes the number
 * to callPhone through the static DefaultValues.EMPTY_TEXT, and the permission retry reads it from
 * the same place.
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

import app.action.MiniOpenNoopCallback;
import app.action.MiniOpenResponse;
import app.callback.DefaultValues;
import app.callback.DebouncedClickListener;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Mini_Open_Activity extends BaseActivity {
    public Context context;

    // 店铺id
    public String storeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_intr);
        context = this;
        UiHelper.setupTitleBar(this, "微信小程序");

        // 三方获取公众平台地址
        findViewById(R.id.i_url_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 获取剪贴板管理器
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个剪贴数据
                ClipData clip = ClipData.newPlainText("Label", "https://mp.weixin.qq.com");
                // 将剪贴数据设置到剪贴板管理器中
                clipboard.setPrimaryClip(clip);
                // The toast's callback object is passed this activity and receives no other data.
                UiHelper.showSuccessToast(context, "复制成功", new MiniOpenNoopCallback(Mini_Open_Activity.this));
            }
        });
        // 拨打客服电话
        findViewById(R.id.i_tel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The number to dial is kept in a shared static field, not passed as an argument.
                // Both callPhone and the permission-grant path read it from there, so anything
                // else that writes this field changes what gets dialed.
                DefaultValues.EMPTY_TEXT = "tel:4000000000";
                callPhone();
            }
        });

        UiHelper.bindTitleNameValueVisible(context, R.id.i_open, "创建小程序(无小程序)", "立即创建", "0");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_verify, "第三方授权(已有小程序)", "立即授权", "0");
        // 第三方授权
        findViewById(R.id.i_verify).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Open_Verify_Activity.class);
                // storeId is not assigned anywhere in this class. If nothing has set it before the
                // tap, getStringExtra returns null on the other side and Mini_Open_Verify_Activity
                // keeps its default of "0".
                intent.putExtra("i_store", storeId);
                // Both routes use request code 1001, so onActivityResult tells them apart only by
                // the result code.
                startActivityForResult(intent, 1001);
            }
        });
        // 创建小程序
        findViewById(R.id.i_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Open_SetCompany_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });

        // 初始化
        HashMap<String, String> map = new HashMap<>();
        // Initial status load with no parameters. MiniOpenResponse receives this activity so it
        // can update the page.
        UiHelper.postRequest(context, "https://api.store.example/BaseApiUser/StoreRegSms_StoreVerdify", map, new MiniOpenResponse(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1002 is what Mini_Open_Verify_Activity returns from its header button. Any other
        // code, including a plain back press, does not trigger a reload.
        if (requestCode == 1001 && resultCode == 1002) {
            HashMap<String, String> map = new HashMap<>();
            UiHelper.postRequest(context, "https://api.store.example/BaseApiUser/StoreRegSms_StoreVerdify", map, new MiniOpenResponse(this));
        }
    }

    public void callPhone() {
        // The message shows the number with its "tel:" prefix removed, while the dial intent uses
        // the full URI. The second callback is an empty handler for the cancel choice.
        UiHelper.showConfirm(context, ViewHelper.newBuilder("确定要拨打电话").append(DefaultValues.EMPTY_TEXT.replace("tel:", "")).append("么？").toString(), new SuccessCallback() {
            @Override
            public void onSuccess() {
                // Permission is checked only after the user confirms. If it is missing, the call
                // is not placed. Instead the request goes out with code 1005, and
                // onRequestPermissionsResult handles the answer.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                } else {
                    // ACTION_CALL starts the call directly instead of opening the dialer, which is
                    // why CALL_PHONE must already be granted here.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(DefaultValues.EMPTY_TEXT));
                    startActivity(intent);
                }
            }
        }, new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }


    //权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1005 is handled, and an empty result array is ignored. Only the first
        // result is checked because a single permission was requested.
        if (requestCode == 1005 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) { // 权限被拒绝
                // When the rationale flag is true, the user denied the request but can be asked
                // again. When it is false after a denial, further prompts are suppressed. Both
                // branches show an alert that opens the app's permission settings; only the
                // message differs.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) { //再次询问权限
                    UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                } else { //点了永久拒绝
                    UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            } else { //权限已被允许
                // After a grant, callPhone runs again from the start, so the user sees the
                // confirmation a second time before the call is placed.
                callPhone();
            }
        }
    }
}
