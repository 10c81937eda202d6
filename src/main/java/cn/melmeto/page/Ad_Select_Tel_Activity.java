/*
 * Lets the user type or edit a phone number, prefilled from the i_tel extra, and returns it as a
 * call option. Apply with a non-empty number sets result 1003 with the label 拨打电话： plus the number
 * and the link servicetel plus the number, e.g. 12345 gives servicetel12345. Cancel finishes
 * without setting a result.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;
import app.callback.DebouncedClickListener;

import app.helper.ViewHelper;
import cn.melmeto.BaseActivity;
import cn.melmeto.R;

public class Ad_Select_Tel_Activity extends BaseActivity {
    public Context context;
    public String phone = "";

    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_select_tel);

        // Kept so the click handlers can read the input field through UiHelper.
        context = this;

        View parent3 = findViewById(R.id.i_apply);
        View viewById3 = parent3.findViewById(R.id.i_item);
        viewById3.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The field is read at click time, so edits made after onCreate count; an empty
                // field makes apply do nothing and the page stays open.
                if (!TextUtils.isEmpty(UiHelper.getValueText(context,R.id.i_tel))) {
                    Intent intent = new Intent();
                    intent.putExtra("i_name", ViewHelper.newBuilder("拨打电话：").append(UiHelper.getValueText(context, R.id.i_tel)).toString());
                    intent.putExtra("i_link", "servicetel" + UiHelper.getValueText(context, R.id.i_tel));
                    setResult(1003, intent);
                    finish();
                }
            }
        });

        View parent2 = findViewById(R.id.i_cancel);
        View viewById2 = parent2.findViewById(R.id.i_item);
        viewById2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        phone = getIntent().getStringExtra("i_tel");

        UiHelper.setupTitleBar(this, "拨打电话");

        // The listeners above only read this input when clicked, so filling it after they are set
        // still works.
        UiHelper.bindInputItem(context,R.id.i_tel,"phone","电话号码",phone,"点此输入电话号码");
    }
}
