/*
 * Base screen for the app's activities. onCreate sets the shared activity_base layout, wraps the
 * window content in a SwipeBackLayout unless the instance is a Base_Login_Activity, and makes the
 * status bar transparent with dark icons drawn over the content. Each start and finish goes
 * through an override that applies the same pop_enter_anim/pop_exit_anim pair. Touches hand the
 * focused view to UiHelper to hide the keyboard, and permission results with request code 1001
 * drive a CALL_PHONE re-request loop.
 */
package cn.melmeto;

import app.util.UiHelper;
import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.callback.SwipeBackLayout;
import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Base_Login_Activity;

public class BaseActivity extends AppCompatActivity {

    public String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置动画
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
        setContentView(R.layout.activity_base);

        // The check uses instanceof, so subclasses of Base_Login_Activity also keep the plain
        // window without swipe-back.
        if (!(this instanceof Base_Login_Activity)) {
            SwipeBackLayout layout = new SwipeBackLayout(this);
            layout.activity = this;

            // The decor's first child holds the content set by setContentView. It is detached
            // first because a view that has a parent cannot be added elsewhere. It then goes
            // inside the swipe layout, which takes its place in the decor, so the whole screen
            // sits under the layout's touch handling.
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            View decorChild = decor.getChildAt(0);
            decor.removeView(decorChild);

            layout.addView(decorChild);
            decor.addView(layout);
        }

        // 状态栏间隙
        Window w = getWindow();
        View decorView = w.getDecorView();
        // setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. LAYOUT_FULLSCREEN lets content extend under the
        // transparent bar, and LIGHT_STATUS_BAR switches its icons to dark.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:

                // Denied with a rationale still allowed: a dialog, then the permission is asked
                // for again. Denied without one: the dialog's callback only opens the permission settings. Both
                // re-requests use 1001, so their results come back to this case.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // 安卓系统 权限被拒绝
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                        // 弹出二次申请对话框
                        UiHelper.showAlert(BaseActivity.this, "请先设置拨打电话权限！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                phoneNumber = phoneNumber;
                                // 检测权限
                                if (BaseActivity.this.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1001);
                                }
                            }
                        });
                    } else {
                        UiHelper.showAlert(BaseActivity.this, "请先设置拨打电话权限！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(BaseActivity.this);
                            }
                        });
                    }
                } else {
                    // Granted: the check below then finds the permission held, so normally no
                    // further request is made.
                    phoneNumber = phoneNumber;
                    // 检测权限
                    if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1001);
                    }
                }
                break;
            default:
                break;
        }
    }

    //点击事件监听
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN triggers the keyboard check, once per gesture. The event is always
        // passed on to super, so views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view2 = getCurrentFocus();
            UiHelper.hideKeyboardOutside(ev, view2, this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Because finish() itself is overridden, the closing animation applies to every finish
        // call, including the Back handler below.
        super.finish();
        //设置动画
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    //返回按钮 (android:onClick="Back" in the shared header)
    public void Back(View v) {
        // Bound by name from the layout's onClick attribute, so the name, public access and single
        // View parameter must stay as they are.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        //设置动画
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
        // Here the transition is set before the launch, while the overloads below set it after.
        // The framework's startActivity continues through startActivityForResult with request code
        // -1, so an override below also runs and sets the transition again after the launch.
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        //设置动画
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        //设置动画
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }
}
