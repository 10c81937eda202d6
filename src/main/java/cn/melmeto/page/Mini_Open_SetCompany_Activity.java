/*
 * Form for opening a mini-program with company and legal-person details. On creation it binds five
 * input rows and sends an empty request whose reply CompanyInfoCallback uses to fill the page. The
 * header apply button posts the collected fields, and CompanyOpenCallback handles the response. A
 * result of 1003 for request 1001 writes an area name and its coordinates into the i_xy row.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.action.CompanyInfoCallback;
import app.action.CompanyOpenCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Mini_Open_SetCompany_Activity extends BaseActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_open);
        context = this;

        //监听键盘
        new KeyboardHeightListener(this);

        UiHelper.setupTitleBar(this, "开通小程序");
        // 申请
        View bar = findViewById(R.id.i_action_bar);
        // The header apply button is made visible and wired up here.
        bar.findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        bar.findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> map = new HashMap<>();
                // Each field is read at tap time under a key that matches its view id.
                map.put("i_com_name", UiHelper.getValueText(context, R.id.i_com_name));
                map.put("i_com_code", UiHelper.getValueText(context, R.id.i_com_code));
                map.put("i_user_name", UiHelper.getValueText(context, R.id.i_user_name));
                map.put("i_user_weixin", UiHelper.getValueText(context, R.id.i_user_weixin));
                // The phone field is collected through ViewHelper.putFieldAndValue under
                // "i_user_tel", together with the key "i_com_code_type" and the value "1".
                ViewHelper.putFieldAndValue(context, R.id.i_user_tel, map, "i_user_tel", "i_com_code_type", "1");
                // The response to the submission goes to CompanyOpenCallback, which receives this
                // activity.
                UiHelper.postRequest(context, "https://api.store.example/BaseApiUser/SetWXAPPOpen", map, new CompanyOpenCallback(Mini_Open_SetCompany_Activity.this));
            }
        });

        // 公司标题
        UiHelper.bindInputItem(context, R.id.i_com_name, "", "公司全称", "", "点此输入公司全称");
        UiHelper.bindInputItem(context, R.id.i_com_code, "", "统一社会信用代码", "", "点此输入统一社会信用代码");
        UiHelper.bindInputItem(context, R.id.i_user_name, "", "法人姓名", "", "点此输入法人姓名");
        UiHelper.bindInputItem(context, R.id.i_user_weixin, "", "法人微信号", "", "点此输入法人微信号");
        // Unlike the other four rows, the phone row passes "phone" as its second argument.
        UiHelper.bindInputItem(context, R.id.i_user_tel, "phone", "联系电话", "", "点此输入联系电话");

        HashMap<String, String> map = new HashMap<>();
        // Prefill request with no parameters. CompanyInfoCallback receives this activity to fill
        // the form.
        UiHelper.postRequest(context, "https://api.store.example/BaseApiUser/StoreModPre", map, new CompanyInfoCallback(this));
    }

    public Mini_Open_SetCompany_Activity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    public void Back(View view) {
        finish();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1003) {
            // The row shows the area name, and its value joins three extras with "|". For example,
            // x "120.1", y "30.2" and area "A" give the value "120.1|30.2|A".
            UiHelper.bindNameAndValueSimple(context, R.id.i_xy, data.getStringExtra("i_area"), data.getStringExtra("i_x") + "|" + data.getStringExtra("i_y") + "|" + data.getStringExtra("i_area"));
        }
    }
}
