/*
 * A form that edits an existing pickup store, identified by the "id" intent extra, with the same
 * fields and map pick as the add screen. onCreate binds each row with defaults and then posts the
 * id to a preload request whose callback receives this activity. The apply button posts the id
 * together with the current field values, and StoreAddressModResultHandler handles the reply. A
 * map result 1003 for request 1001 rewrites the location row as "x|y|area", which apply splits
 * into three parameters.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.action.StoreAddressLoadCallback;
import app.action.StoreAddressModResultHandler;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Store_Address_Mod_Activity extends BaseActivity {

    public Context context;
    /**
     * Starts as "0" and is replaced by the "id" intent extra in onCreate; both the preload and the
     * save requests send it.
     */
    public String addressId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_address_mod);
        context = this;
        new KeyboardHeightListener(this);
        // 初始化顶部标题栏
        UiHelper.setupTitleBar(this, "门店信息");
        addressId = getIntent().getStringExtra("id");
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        // Shows the apply button; each debounced click reads every field at that moment and posts
        // them with addressId.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", addressId);
                params.put("i_name", UiHelper.getValueText(context, R.id.i_name));
                params.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
                params.put("i_address", UiHelper.getValueText(context, R.id.i_address));
                params.put("i_open", UiHelper.getValueText(context, R.id.i_open));
                // 经纬度和所选区域
                params.put("i_address_x", UiHelper.getValueText(context, R.id.i_xy).split("\\|")[0]);
                // Each part reads the row value again and takes a fixed index of the "|"-split
                // regex result.
                params.put("i_address_y", UiHelper.getValueText(context, R.id.i_xy).split("\\|")[1]);
                params.put("i_address_xy_area", UiHelper.getValueText(context, R.id.i_xy).split("\\|")[2]);
                UiHelper.postRequest(context, "https://api.shop-app.example/BaseApiUser/list_store_address_mod", params,
                        new StoreAddressModResultHandler(Store_Address_Mod_Activity.this)
                );
            }
        });
        UiHelper.bindInputItem(context, R.id.i_name, "", "门店名称", "", "点此输入门店名称");
        UiHelper.bindInputItem(context, R.id.i_tel, "phone", "联系电话", "", "点此输入联系电话");
        UiHelper.bindInputItem(context, R.id.i_address, "", "门店地址", "", "点此输入门店地址");
        // The switch starts at "1" until the preload fills in the stored value; a row click
        // toggles it.
        UiHelper.bindSwitchItem(context, R.id.i_open, "开启自提", "1");
        findViewById(R.id.i_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context, R.id.i_open);
            }
        });
        // Same "x|y|area" format as the add screen, so apply can split it before any map pick.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_xy, "导航位置", "尚未选择", "0|0|尚未选择");
        findViewById(R.id.i_xy).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Common_Map_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });
        // Issued last in onCreate, after every form row has been bound with its defaults.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", addressId);
        // 预加载门店信息
        UiHelper.postRequest(context, "https://api.shop-app.example/BaseApiUser/list_store_address_mod_pre", params,
                new StoreAddressLoadCallback(this));
    }

    // 返回键处理
    public void Back(View v) {
        finish();
    }
    // 处理地图选点返回的位置
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Only result 1003 rewrites the location; the area is both the shown text and the
            // third value part.
            if (resultCode == 1003) {
                UiHelper.bindNameAndValueSimple(context, R.id.i_xy, data.getStringExtra("i_area"),
                        data.getStringExtra("i_x") + "|" +
                                data.getStringExtra("i_y") + "|" +
                                data.getStringExtra("i_area"));
            }
        }
    }
}
