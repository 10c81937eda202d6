package cn.melmeto;

import a.b.c.g_2;
import a.n.b.c0;
import a.n.b.k0;
import a.n.b.m;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.center.CenterFragment;
import app.center.ClassFragment;
import app.center.DiscoverFragment;
import app.center.MessageFragment;
import app.center.StoreFragment;

import app.callback.RoundCornerTransform;

import c.h.a.s;
import c.h.a.w;

import java.util.ArrayList;
import java.util.List;

/**
 * 主菜单
 */
public class MainActivity extends g_2 {

    public Context context;
    public Window window;
    public RadioButton classButton, centerButton, messageButton, storeButton, findButton;
    public m centerFragment, classFragment, messageFragment, findFragment, storeFragment;
    /**
     * Holds each tab fragment at most once. It is filled by tag on restore or on a tab's first
     * click. showFragment visits every entry except the target.
     */
    public List<m> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;
        window = getWindow();
        LinearLayout MainActivity_Content_LinearLayout = this.findViewById(R.id.MainActivity_Content_LinearLayout);
        classButton = this.findViewById(R.id.ButtonClass);
        centerButton = this.findViewById(R.id.ButtonCenter);
        messageButton = this.findViewById(R.id.ButtonMessage);
        storeButton = this.findViewById(R.id.ButtonStore);
        findButton = this.findViewById(R.id.ButtonFind);

        centerButton.setOnClickListener(tabClickListener);
        classButton.setOnClickListener(tabClickListener);
        messageButton.setOnClickListener(tabClickListener);
        storeButton.setOnClickListener(tabClickListener);
        findButton.setOnClickListener(tabClickListener);
        // On restore, fragments are found by the tags the tabs used when adding them. Tabs never
        // opened stay null and are created on their first click. No tab is clicked on this path.
        if (savedInstanceState != null) {
            /**
             * 获得之前创建的Fragment
             */
            fragments = new ArrayList<>();
            // These tag strings must match the ones passed in tabClickListener, or a restored
            // fragment would be missed and a second copy added.
            centerFragment = o().I("MainCenter");
            if (centerFragment != null) {
                fragments.add(centerFragment);
            }
            findFragment = o().I("MainFind");
            if (findFragment != null) {
                fragments.add(findFragment);
            }
            classFragment = o().I("MainClass");
            if (classFragment != null) {
                fragments.add(classFragment);
            }
            storeFragment = o().I("MainStore");
            if (storeFragment != null) {
                fragments.add(storeFragment);
            }
            messageFragment = o().I("MainMessage");
            if (messageFragment != null) {
                fragments.add(messageFragment);
            }
        } else {
            /**
             * 初始化
             */
            fragments = new ArrayList<>();
            // The list must exist before performClick, which runs tabClickListener at once. "1"
            // under "i_store_manage" opens the store tab. Any other value, including the ""
            // default, opens the class tab.
            if (context.getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_store_manage", "").equals("1")) {
                storeButton.performClick();
            } else {
                classButton.performClick();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view2 = getCurrentFocus();
            a.t.a_2.W(ev, view2, this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 导航被点击
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            m fragment = null;
            // Every tab resets the same status bar flags, since all of them share one window.
            View decorView = window.getDecorView();
            switch (v.getId()) {
                case R.id.ButtonCenter:
                    //设置状态栏
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);

                    // The null check means each tab's fragment is created, added and listed once.
                    // Later clicks only switch to it.
                    if (centerFragment == null) {
                        centerFragment = new CenterFragment();
                        fragments.add(centerFragment);
                        c0 fragmentManager = o();
                        a.n.b.a_2 fragmentTransaction = new a.n.b.a_2(fragmentManager);
                        fragmentTransaction.h(R.id.MainActivity_Content_LinearLayout, centerFragment, "MainCenter", 1);
                        fragmentTransaction.c();
                    }
                    fragment = centerFragment;
                    break;
                case R.id.ButtonClass:

                    //设置状态栏
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);

                    // Class and Store share a slot in the bar: selecting one hides the other's
                    // button.
                    storeButton.setVisibility(View.GONE);
                    classButton.setVisibility(View.VISIBLE);
                    if (classFragment == null) {
                        classFragment = new ClassFragment();
                        fragments.add(classFragment);
                        c0 fragmentManager = o();
                        a.n.b.a_2 fragmentTransaction = new a.n.b.a_2(fragmentManager);
                        fragmentTransaction.h(R.id.MainActivity_Content_LinearLayout, classFragment, "MainClass", 1);
                        fragmentTransaction.c();
                    }
                    fragment = classFragment;
                    // This case shows its fragment itself and returns early, skipping the
                    // showFragment at the end, so user info is filled after the switch.
                    showFragment(MainActivity.this, fragment);

                    // Any failure reading prefs or finding views is swallowed. Fields already set
                    // before the failure stay set.
                    try {
                        String i_user_name = context.getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_name", "");
                        if (!TextUtils.isEmpty(i_user_name)) {
                            ((TextView) findViewById(R.id.i_user_name)).setText(i_user_name);
                        }
                        String i_user_age = context.getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_age", "");
                        if (!TextUtils.isEmpty(i_user_age)) {
                            ((TextView) findViewById(R.id.i_user_age)).setText(i_user_age);
                        }
                        String i_user_face = context.getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_face", "");
                        //头像
                        if (!TextUtils.isEmpty(i_user_face)) {
                            String imageUrl = i_user_face;
                            ImageView imageView = findViewById(R.id.i_user_face);
                            w imageRequest = s.d().e(imageUrl);
                            imageRequest.e(R.mipmap.nomall);
                            imageRequest.a();
                            int width = a.t.a_2.e(context, 80);
                            int height = a.t.a_2.e(context, 80);
                            imageRequest.c_4.a(width, height);
                            imageRequest.f(new RoundCornerTransform(1));
                            imageRequest.d(imageView, null);
                        }

                        String i_user_sex = context.getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_sex", "");
                        // The birthday prompt shows unless "i_sex" is exactly "1" or "2". A
                        // missing value gives "" and shows it.
                        if (!i_user_sex.equals("1") && !i_user_sex.equals("2")) {
                            ((TextView) findViewById(R.id.i_user_set_birthday)).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) findViewById(R.id.i_user_set_birthday)).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // 用户信息显示失败时忽略
                    }
                    return;
                case R.id.ButtonMessage:
                    //设置状态栏
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);

                    if (messageFragment == null) {
                        messageFragment = new MessageFragment();
                        fragments.add(messageFragment);
                        c0 fragmentManager = o();
                        a.n.b.a_2 fragmentTransaction = new a.n.b.a_2(fragmentManager);
                        fragmentTransaction.h(R.id.MainActivity_Content_LinearLayout, messageFragment, "MainMessage", 1);
                        fragmentTransaction.c();
                    }
                    fragment = messageFragment;
                    break;
                case R.id.ButtonStore:

                    //设置状态栏
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);

                    storeButton.setVisibility(View.VISIBLE);
                    classButton.setVisibility(View.GONE);
                    if (storeFragment == null) {
                        storeFragment = new StoreFragment();
                        fragments.add(storeFragment);
                        c0 fragmentManager = o();
                        a.n.b.a_2 fragmentTransaction = new a.n.b.a_2(fragmentManager);
                        fragmentTransaction.h(R.id.MainActivity_Content_LinearLayout, storeFragment, "MainStore", 1);
                        fragmentTransaction.c();
                    }
                    fragment = storeFragment;
                    break;
                case R.id.ButtonFind:

                    //设置状态栏
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);

                    if (findFragment == null) {
                        findFragment = new DiscoverFragment();
                        fragments.add(findFragment);
                        c0 fragmentManager = o();
                        a.n.b.a_2 fragmentTransaction = new a.n.b.a_2(fragmentManager);
                        fragmentTransaction.h(R.id.MainActivity_Content_LinearLayout, findFragment, "MainFind", 1);
                        fragmentTransaction.c();
                    }
                    fragment = findFragment;
                    break;
                default:
                    // Unknown ids return without switching tabs.
                    return;
            }

            showFragment(MainActivity.this, fragment);
        }
    };

    /**
     * Each other listed fragment gets its own transaction with op 4, committed one by one. The
     * target then gets a single transaction with op 5.
     */
    public static void showFragment(MainActivity mainActivity, m fragment) {
        for (m fragment2 : mainActivity.fragments) {
            // The target is skipped by identity. If it is not in the list, every entry is
            // processed.
            if (fragment2 == fragment)
                continue;
            c0 fragmentManager = mainActivity.o();
            a.n.b.a_2 fragmentTransaction = new a.n.b.a_2(fragmentManager);

            c0 fm2 = fragment2.s_2;
            c0 fm = fragmentTransaction.q;
            // A throw here stops the loop. Transactions already committed for earlier fragments
            // remain, and the target is never reached.
            if (fm2 != null && fm2 != fm) {
                throw new IllegalStateException(c.a.a.a.a_2.l("Cannot hide Fragment attached " + "to a different FragmentManager. Fragment ")
                        .append(fragment2.toString())
                        .append(" is already attached to a FragmentManager.").toString());
            }
            fragmentTransaction.b(new k0.a_2(4, fragment2));
            fragmentTransaction.c();
        }

        c0 fragmentManager = mainActivity.o();
        a.n.b.a_2 fragmentTransaction = new a.n.b.a_2(fragmentManager);

        c0 fm2 = fragment.s_2;
        c0 fm = fragmentTransaction.q;
        if (fm2 != null && fm2 != fm) {
            throw new IllegalStateException(c.a.a.a.a_2.l("Cannot show Fragment attached " + "to a different FragmentManager. Fragment ")
                    .append(fragment.toString())
                    .append(" is already attached to a FragmentManager.").toString());
        }
        fragmentTransaction.b(new k0.a_2(5, fragment));
        fragmentTransaction.c();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //直接启动手机HOME界面,后台运行
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Only the first press (repeat count 0) sends the home intent. The key still goes to
            // super, so default handling is not suppressed.
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
