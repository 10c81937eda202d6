/*
 * Offers three cooperation application types, each with one button that opens its form screen and
 * one that opens View_News_Activity with a fixed id extra. All six screens are started with
 * startActivityForResult and request code 1001. The title bar's apply button is hidden here, and
 * Back closes the screen.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.callback.KeyboardHeightListener;
import app.util.UiHelper;
import app.callback.DebouncedClickListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

public class User_Apply_Activity extends BaseActivity {

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply);
        context = this;
        UiHelper.setupTitleBar(this, "合作申请");
        new KeyboardHeightListener(this);
        View headerApply = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply);
        // The shared title bar includes an apply button, which is hidden on this screen.
        headerApply.setVisibility(View.GONE);
        // Store, teacher and city each have their own form activity; the matching view buttons
        // below differ only in the id extra they pass.
        findViewById(R.id.i_apply_store_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Apply_Store_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_apply_teacher_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Apply_Teacher_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_apply_city_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Apply_City_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_apply_store_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // View_News_Activity receives a fixed id string per application type: "61", "62"
                // or "64".
                Intent intent = new Intent(context, View_News_Activity.class);
                intent.putExtra("id", "61");
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_apply_teacher_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, View_News_Activity.class);
                intent.putExtra("id", "62");
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_apply_city_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, View_News_Activity.class);
                intent.putExtra("id", "64");
                startActivityForResult(intent, 1001);
            }
        });
    }

    /**
     * Public, with a single View parameter, which is the signature an android:onClick layout
     * attribute requires; it just closes the screen.
     */
    public void Back(View v) {
        finish();
    }
}
