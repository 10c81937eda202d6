/*
 * A form that creates a pickup store from a name, phone, address, an on/off pickup switch and a
 * location picked on a map. The header apply button collects the field values and posts them, and
 * FinishAddressAddCallback handles the reply. The location row stores its value as "x|y|area";
 * that value is replaced when the map screen returns result 1003 for request 1001. The apply
 * handler splits this value on "|" and sends the three parts as separate parameters.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.action.FinishAddressAddCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Store_Address_Add_Activity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used by every UiHelper call and intent.
     */
    public Context context;

    public void Back(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_address_add);
        context = this;
        new KeyboardHeightListener(this);
        // 初始化顶部标题栏
        UiHelper.setupTitleBar(this, "门店信息");
        // Shows the header apply button; each debounced click reads all fields at that moment and
        // posts them.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("i_name", UiHelper.getValueText(context, R.id.i_name));
                params.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
                params.put("i_address", UiHelper.getValueText(context, R.id.i_address));
                params.put("i_open", UiHelper.getValueText(context, R.id.i_open));
                // split takes a regex, so the pipe is escaped. Index 0 is x, 1 is y and 2 is the
                // area, so the initial value yields 0, 0 and the placeholder text.
                params.put("i_address_x", UiHelper.getValueText(context, R.id.i_xy).split("\\|")[0]);
                params.put("i_address_y", UiHelper.getValueText(context, R.id.i_xy).split("\\|")[1]);
                params.put("i_address_xy_area", UiHelper.getValueText(context, R.id.i_xy).split("\\|")[2]);
                UiHelper.postRequest(context, "https://api.shop-app.example/BaseApiUser/list_store_address_add", params,
                        new FinishAddressAddCallback(Store_Address_Add_Activity.this)
                );
            }
        });
        UiHelper.bindInputItem(context, R.id.i_name, "", "门店名称", "", "点此输入门店名称");
        UiHelper.bindInputItem(context, R.id.i_tel, "phone", "联系电话", "", "点此输入联系电话");
        UiHelper.bindInputItem(context, R.id.i_address, "", "门店地址", "", "点此输入门店地址");
        // The switch starts at "1", a row click toggles it, and its current value is sent as
        // i_open.
        UiHelper.bindSwitchItem(context, R.id.i_open, "开启自提", "1");
        findViewById(R.id.i_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context, R.id.i_open);
            }
        });
        // Starts with display text and a value of "0|0|" plus a placeholder, so the apply handler
        // can split it even before a map pick.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_xy, "导航位置", "尚未选择", "0|0|尚未选择");
        findViewById(R.id.i_xy).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Opens the map picker under request code 1001; its reply arrives in
                // onActivityResult.
                Intent intent = new Intent(context, Common_Map_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });
    }
    // 处理地图选点返回的位置
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Only result 1003 updates the row. The area is used both as the shown text and as the
            // third part, so x "a", y "b" and area "c" give "a|b|c".
            if (resultCode == 1003) {
                UiHelper.bindNameAndValueSimple(context, R.id.i_xy, data.getStringExtra("i_area"),
                        data.getStringExtra("i_x") + "|" +
                                data.getStringExtra("i_y") + "|" +
                                data.getStringExtra("i_area"));
            }
        }
    }
}
