/*
 * Launch screen that waits briefly, then closes itself and opens either the login screen, when no
 * session key is stored, or the main screen. Two early checks end it at once: when it is not the
 * task root, or when the task was only brought to the front. In those cases the screens already
 * running are not restarted.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melmeto.BaseActivity;
import cn.melmeto.MainActivity;
import cn.melmeto.R;

public class Base_First_Activity extends BaseActivity {
    public Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_first);

        // 初始化上下文
        context = this;
        //避免从桌面启动程序后，会重新实例化入口类的activity(LAUCHER/其他)
        if (!isTaskRoot()) {
            finish();
            return;
        }
        //任务被带到前台时直接结束入口页
        if (getIntent()!=null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Runs on a background thread so the 1200 ms wait does not block the UI thread. The
        // "i_key" entry in the "BaseUser" preferences picks the target, and a missing or empty key
        // means login.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1200); // 延迟
                    SharedPreferences preferences = context.getSharedPreferences("BaseUser", MODE_PRIVATE);
                    if (TextUtils.isEmpty(preferences.getString("i_key",""))) {
                        Intent intent = new Intent(Base_First_Activity.this, Base_Login_Activity.class);
                        startActivity(intent); // 启动登录Activity
                        finish();
                    }else{
                        Intent intent = new Intent(Base_First_Activity.this, MainActivity.class);
                        startActivity(intent); // 启动主Activity
                        finish();
                    }
                } catch (Exception e) {
                    // If the wait is interrupted or starting the next screen throws, the trace is
                    // printed and this screen stays open.
                    e.printStackTrace();
                }
            }
        }.start();// 启动线程
    }
}
