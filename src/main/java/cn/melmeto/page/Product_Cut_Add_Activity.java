/*
 * Form for adding one reduction rule: two numeric inputs for the spend amount and the reduction,
 * and an apply button that posts both values. The values are read when apply is tapped, so the
 * request carries whatever the inputs hold at that moment. The server's reply goes to
 * CutAddCallback, which receives this activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.CutAddCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Product_Cut_Add_Activity extends BaseActivity {

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_cut_add);
        context = this;
        UiHelper.setupTitleBar(this, "添加满减");

        new KeyboardHeightListener(this);

        View I_Action_Bar = findViewById(R.id.i_action_bar);
        I_Action_Bar.findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        I_Action_Bar.findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 添加规则 按钮事件
                HashMap<String, String> json = new HashMap<>();
                // The keys i_money and i_money_cut match the fields the list screen reads from
                // each i_list entry.
                json.put("i_money", UiHelper.getValueText(context, R.id.i_money));
                json.put("i_money_cut", UiHelper.getValueText(context, R.id.i_money_cut));
                UiHelper.postRequest(context, "https://api.app-server.example/BaseApiUser/ListProductSetFreeCutAdd", json, new CutAddCallback(Product_Cut_Add_Activity.this));
            }
        });
        // Both inputs are bound as number fields with empty initial values and hint text.
        UiHelper.bindInputItem(context, R.id.i_money, "number", "消费金额", "", "点此输入消费金额");
        UiHelper.bindInputItem(context, R.id.i_money_cut, "number", "减免金额", "", "点此输入减免金额");
    }

    public void Back(View v) {
        finish();
    }
}
