/*
 * Collects the details for opening a service for a member: the member id comes from the intent
 * extra "id", plus a chosen service, a relation, a relative's name and a phone number. Each picker
 * row stores its chosen id as its value and reopens on the option whose id matches that value.
 * `relationList` is filled here with fixed entries. `serviceList` starts empty, is not filled in
 * this file, and is public; the activity is handed to `ServiceAddPreCallback` with the closing
 * request. The confirm button shows a dialog whose callbacks receive this activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.UiHelper;
import app.model.OptionItem;
import base.app.listener.OpenCancelCallback;
import base.app.listener.OpenConfirmCallback;
import base.app.listener.ServiceAddPreCallback;
import app.callback.KeyboardHeightListener;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Member_Class_Activity extends BaseActivity {

    public Context context;
    /**
     * Starts as "0" but is overwritten in `onCreate` by the "id" extra, which `getStringExtra`
     * returns as null when the extra is absent.
     */
    public String memberId = "0";
    public ArrayList<OptionItem> serviceList = new ArrayList<>(), relationList = new ArrayList<>();

    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_class);
        context = this;

        // Constructed with the activity and not kept in any field.
        new KeyboardHeightListener(this);
        memberId = getIntent().getStringExtra("id");

        UiHelper.setupTitleBar(Member_Class_Activity.this, "开通服务");
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "确定要开通服务么？", new OpenConfirmCallback(Member_Class_Activity.this), new OpenCancelCallback(Member_Class_Activity.this));
            }
        });
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        UiHelper.bindTitleValue(context, R.id.i_money, "服务费余额", "--");
        // The service row starts with value "0" and the relation row with ""; the pickers below
        // match these values against option ids.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_service, "开通服务", "请选择", "0");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_relation, "亲属关系", "请选择", "");
        UiHelper.bindInputItem(context, R.id.i_name, "", "亲属姓名", "", "点此输入亲属姓名");
        UiHelper.bindInputItem(context, R.id.i_tel, "phone", "手机号码", "", "点此输入手机号码");
        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("开通");

        findViewById(R.id.i_service).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Finds the option whose id equals the row's current value, so the picker opens on
                // the current choice; the last match wins and no match falls back to 0. Example:
                // value "0" with no service whose id is "0" opens on the first entry.
                int index = 0;
                for (int i = 0; i < serviceList.size(); i++) {
                    if (serviceList.get(i).id.equals(UiHelper.getValueText(context, R.id.i_service))) {
                        index = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", serviceList, index, "", new IntListener() {
                    @Override
                    public void onValue(int index) {
                        // Ignores any returned index that falls outside the list, e.g. when
                        // `serviceList` is still empty.
                        if(serviceList.size() > index){
                            UiHelper.bindNameAndValueSimple(context, R.id.i_service, serviceList.get(index).name, serviceList.get(index).id);
                        }
                    }
                });
            }
        });

        findViewById(R.id.i_relation).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Same matching as the service picker; with the initial value "" it lands on the
                // placeholder entry added first below.
                int index = 0;
                for (int i = 0; i < relationList.size(); i++) {
                    if (relationList.get(i).id.equals(UiHelper.getValueText(context, R.id.i_relation))) {
                        index = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", relationList, index, "", new IntListener() {
                    @Override
                    public void onValue(int index) {
                        if(relationList.size() > index){
                            UiHelper.bindNameAndValueSimple(context, R.id.i_relation, relationList.get(index).name, relationList.get(index).id);
                        }
                    }
                });
            }
        });

        // The placeholder has an empty id, matching the row's initial value, so choosing it stores
        // "" again.
        ViewHelper.addOption( "", "请选择", relationList);
        ViewHelper.addOption( "爸爸", "爸爸", relationList);
        ViewHelper.addOption( "妈妈", "妈妈", relationList);
        ViewHelper.addOption( "爷爷", "爷爷", relationList);
        ViewHelper.addOption( "奶奶", "奶奶", relationList);
        ViewHelper.addOption( "外公", "外公", relationList);
        ViewHelper.addOption( "外婆", "外婆", relationList);
        ViewHelper.addOption( "舅舅", "舅舅", relationList);
        ViewHelper.addOption( "叔叔", "叔叔", relationList);
        ViewHelper.addOption( "姑姑", "姑姑", relationList);
        ViewHelper.addOption( "阿姨", "阿姨", relationList);
        // Added directly, but with the same id-equals-name pairing as the entries above.
        relationList.add(new OptionItem("其他", "其他"));

        // Sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        UiHelper.postRequest(context, "https://api.kidsclass.example/BaseApiUser/ListMemberServiceAddPre", map, new ServiceAddPreCallback(Member_Class_Activity.this));
    }

}
