/*
 * Main screen with five bottom tabs backed by fragments. All tab buttons share tabClickListener,
 * which resets the status bar and creates the tab's fragment on its first click. It adds that
 * fragment to the content container under a fixed tag, records it in fragments, then has
 * showFragment hide every other recorded fragment and show it. After recreation the fragments are
 * looked up by those tags instead of being created twice, and on a fresh start one tab is clicked
 * in code, chosen by "i_store_manage". Activity and permission results go to every recorded
 * fragment, and Back sends the user home without finishing.
 */
package cn.melmeto;

import app.util.UiHelper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 主菜单
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read by tabClickListener, so the listener must not run before onCreate
     * has assigned them.
     */
    public Context context;
    public Window window;
    public RadioButton classButton, centerButton, messageButton, storeButton, findButton;
    /**
     * Each stays null until its tab is first clicked or its fragment is found again after
     * recreation. A null field is what tells the listener to create and add it.
     */
    public Fragment centerFragment, classFragment, messageFragment, findFragment, storeFragment;
    /**
     * Holds every tab fragment created or restored, in that order, each at most once. showFragment
     * hides from this list and results are forwarded to it, so a fragment not listed is neither
     * hidden nor told of results.
     */
    public List<Fragment> fragments;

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

        // One listener serves all five buttons and tells them apart by view id.
        centerButton.setOnClickListener(tabClickListener);
        classButton.setOnClickListener(tabClickListener);
        messageButton.setOnClickListener(tabClickListener);
        storeButton.setOnClickListener(tabClickListener);
        findButton.setOnClickListener(tabClickListener);
        // On recreation the FragmentManager has already re-added the earlier fragments under their
        // tags, so they are looked up rather than created. A tab never opened before is not found,
        // stays null, and is created on its first click. No tab is clicked on this path; the
        // restored fragments keep their own shown or hidden state.
        if (savedInstanceState != null) {
            /**
             * 获得之前创建的Fragment
             */
            fragments = new ArrayList<>();
            centerFragment = getSupportFragmentManager().findFragmentByTag("MainCenter");
            if (centerFragment != null) {
                fragments.add(centerFragment);
            }
            findFragment = getSupportFragmentManager().findFragmentByTag("MainFind");
            if (findFragment != null) {
                fragments.add(findFragment);
            }
            classFragment = getSupportFragmentManager().findFragmentByTag("MainClass");
            if (classFragment != null) {
                fragments.add(classFragment);
            }
            storeFragment = getSupportFragmentManager().findFragmentByTag("MainStore");
            if (storeFragment != null) {
                fragments.add(storeFragment);
            }
            messageFragment = getSupportFragmentManager().findFragmentByTag("MainMessage");
            if (messageFragment != null) {
                fragments.add(messageFragment);
            }
        } else {
            /**
             * 初始化
             */
            fragments = new ArrayList<>();
            // "1" selects the store tab, and any other value, including a missing key, selects the
            // class tab. performClick runs tabClickListener at once, so the first fragment's add
            // is committed during onCreate.
            if (context.getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_store_manage", "").equals("1")) {
                storeButton.performClick();
            } else {
                classButton.performClick();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // MainActivity extends AppCompatActivity directly, not BaseActivity. It therefore repeats
        // this keyboard handling itself and gets none of BaseActivity's swipe-back, animations or
        // 1001 permission handling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view2 = getCurrentFocus();
            UiHelper.hideKeyboardOutside(ev, view2, this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Fragment lookup after recreation happens in onCreate, not here.
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 导航被点击
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Stays null only for an unknown id, which returns in the default case before
            // showFragment is reached.
            Fragment fragment = null;
            View decorView = window.getDecorView();
            switch (v.getId()) {
                case R.id.ButtonCenter:
                    //设置状态栏
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // Each tab case reapplies the same transparent, light status bar, so the bar
                    // looks the same whichever tab is chosen.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);

                    // commit() only schedules the add. Transactions on one FragmentManager run in
                    // commit order, so the show that showFragment commits afterwards runs after
                    // the fragment is added.
                    if (centerFragment == null) {
                        centerFragment = new CenterFragment();
                        fragments.add(centerFragment);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // The tag must match the one looked up in onCreate, or after recreation
                        // the old fragment is restored and a second one is added on the next
                        // click.
                        fragmentTransaction.add(R.id.MainActivity_Content_LinearLayout, centerFragment, "MainCenter");
                        fragmentTransaction.commit();
                    }
                    fragment = centerFragment;
                    break;
                case R.id.ButtonClass:

                    //设置状态栏
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);

                    // The store and class buttons stand in for each other. Choosing the class tab
                    // hides the store button and the store case does the reverse, so only one of
                    // the two is visible.
                    storeButton.setVisibility(View.GONE);
                    classButton.setVisibility(View.VISIBLE);
                    if (classFragment == null) {
                        classFragment = new ClassFragment();
                        fragments.add(classFragment);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.MainActivity_Content_LinearLayout, classFragment, "MainClass");
                        fragmentTransaction.commit();
                    }
                    fragment = classFragment;
                    // This case shows its fragment here and returns at the end, skipping the
                    // shared showFragment call, because the profile fields are filled in
                    // afterwards.
                    showFragment(MainActivity.this, fragment);

                    // The views are looked up in the whole activity. If one is not in the
                    // hierarchy yet, for example on the first click while the add above is still
                    // pending, findViewById returns null. The call on it then throws, and the
                    // catch skips the remaining fields for this click.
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
                            // Picasso shows nomall while loading, crops to fill, and resizes to
                            // the same value for both sides, so the face is square before the
                            // transform. The null callback means no result is reported.
                            RequestCreator imageRequest = Picasso.get().load(imageUrl);
                            imageRequest.placeholder(R.mipmap.nomall);
                            imageRequest.centerCrop();
                            int width = UiHelper.scaleByScreenWidth(context, 80);
                            int height = UiHelper.scaleByScreenWidth(context, 80);
                            imageRequest.resize(width, height);
                            imageRequest.transform(new RoundCornerTransform(1));
                            imageRequest.into(imageView, null);
                        }

                        String i_user_sex = context.getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_sex", "");
                        // Any value other than "1" or "2", including an empty or missing one,
                        // shows the i_user_set_birthday view; those two values hide it.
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
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.MainActivity_Content_LinearLayout, messageFragment, "MainMessage");
                        fragmentTransaction.commit();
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
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.MainActivity_Content_LinearLayout, storeFragment, "MainStore");
                        fragmentTransaction.commit();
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
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.MainActivity_Content_LinearLayout, findFragment, "MainFind");
                        fragmentTransaction.commit();
                    }
                    fragment = findFragment;
                    break;
                default:
                    // Unknown ids return here, so showFragment is never called with null.
                    return;
            }

            // Shared by the center, message, store and find cases; the class case has already
            // returned.
            showFragment(MainActivity.this, fragment);
        }
    };

    /**
     * Each other listed fragment gets its own hide() transaction, committed one by one. The
     * target then gets a single show() transaction.
     */
    public static void showFragment(MainActivity mainActivity, Fragment fragment) {
        // Fragments are compared with the target by identity. With all five tabs opened, one
        // switch commits four hide transactions and one show, and fragments already hidden are
        // hidden again.
        for (Fragment fragment2 : mainActivity.fragments) {
            if (fragment2 == fragment)
                continue;
            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // hide() throws when the fragment is attached to a different FragmentManager. A throw
            // here stops the loop. Transactions already committed for earlier fragments remain,
            // and the target is never reached.
            fragmentTransaction.hide(fragment2);
            fragmentTransaction.commit();
        }

        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Clicking the current tab again still commits the hides and this show.
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * The tabs and their menu helpers start screens and ask permissions through this activity
     * (activity.startActivityForResult / activity.requestPermissions), so their answers are passed on
     * to the tab fragments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every recorded fragment receives every result in list order, so each must ignore request
        // codes it did not start. A fragment absent from the list receives nothing.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are forwarded the same way. BaseActivity's 1001 handling does not run
        // here, since this activity does not extend it.
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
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
            // Only the first press (repeat count 0) sends the home intent. The key is consumed
            // here, so default handling does not finish the activity.
            intent.addCategory(Intent.CATEGORY_HOME);
            // The activity is not finished and stays in its task behind the home screen. Its tabs
            // are as they were when the user returns, unless the system ends the process.
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
