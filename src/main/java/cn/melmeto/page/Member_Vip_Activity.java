/*
 * Sets whether a member is a VIP. onCreate binds the i_service row with the name 请选择 and the value
 * "0". It then posts the member id to the pre-load endpoint, and the activity is handed to
 * MemberVipLoad. Tapping the row opens a picker over vipOptions and writes the chosen option's
 * name and id back into the row. Submitting asks for confirmation, then passes the activity to
 * MemberVipCallback or MemberVipStubCallback.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.MemberVipCallback;
import app.action.MemberVipLoad;
import app.action.MemberVipStubCallback;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import app.model.OptionItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Member_Vip_Activity extends BaseActivity {
    public Context context;
    public String memberId = "0";
    /**
     * Starts empty and nothing in this class adds to it, so the picker's choices come from
     * whatever fills this public list.
     */
    public ArrayList<OptionItem> vipOptions = new ArrayList<>();

    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_vip);
        context = this;
        new KeyboardHeightListener(this);
        memberId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "Vip会员");
        View submit = findViewById(R.id.i_apply);
        submit.findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "确定要设置会员Vip信息么？", new MemberVipCallback(Member_Vip_Activity.this), new MemberVipStubCallback(Member_Vip_Activity.this));
            }
        });
        View cancel = findViewById(R.id.i_cancel);
        cancel.findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        UiHelper.bindTitleNameValueVisible(context, R.id.i_service, "Vip会员", "请选择", "0");
        findViewById(R.id.i_service).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Finds the option whose id matches the row's current value, and the last match
                // wins. With no match, for example the initial "0" when no option has that id,
                // index stays 0 and the first option is preselected.
                int index = 0;
                for (int i = 0; i < vipOptions.size(); i++) {
                    if (vipOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_service))) {
                        index = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", vipOptions, index, "", new IntListener() {
                    @Override
                    public void onValue(int index) {
                        // This bounds check skips binding when the list is shorter than the index.
                        // For example, an empty list returning 0 binds nothing.
                        if (vipOptions.size() > index) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_service, vipOptions.get(index).name, vipOptions.get(index).id);
                        }
                    }
                });
            }
        });
        //拉取信息
        HashMap<String, String> postData = new HashMap<>();
        // This screen sends the member id under "i_user" rather than "id".
        postData.put("i_user", memberId);
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/ListMemberVipPre", postData, new MemberVipLoad(Member_Vip_Activity.this));
    }
}
