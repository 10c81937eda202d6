/*
 * Screen for choosing a member's agent level: it reads the member id from the launching intent and
 * posts it to load the options. The user picks one level from agentLevels through an option
 * picker, which writes the chosen name and id into the i_service row. The apply button opens a
 * confirmation dialog whose two handlers receive this activity, and cancel closes the screen.
 */
package cn.melmeto.page;

import app.util.UiHelper;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.MemberAgentEmptyCallback;
import app.action.MemberAgentLoadCallback;
import app.action.MemberAgentSubmitHandler;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.model.OptionItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Member_Agent_Activity extends BaseActivity {

    public Context context;
    /**
     * Replaced in onCreate by the intent's "id" extra, which is null if the launcher did not
     * supply one.
     */
    public String userId = "0";
    /**
     * Starts empty; the picker offers whatever this list holds at the moment the row is tapped.
     */
    public ArrayList<OptionItem> agentLevels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_agent);
        context = this;
        new KeyboardHeightListener(this);
        userId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "分销设置");
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "确定要设置分销级别么？", new MemberAgentSubmitHandler(Member_Agent_Activity.this), new MemberAgentEmptyCallback(Member_Agent_Activity.this));
            }
        });
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        // The row's value starts as "0", and the picker preselects the entry whose id equals the
        // row's current value.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_service, "分销级别", "请选择", "0");
        findViewById(R.id.i_service).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Falls back to index 0 when no id matches; with duplicate ids the last match wins
                // because the loop keeps overwriting select.
                int select = 0;
                for (int i = 0; i < agentLevels.size(); i++) {
                    if (agentLevels.get(i).id.equals(UiHelper.getValueText(context, R.id.i_service))) {
                        select = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", agentLevels, select, "", new IntListener() {
                    @Override
                    public void onValue(int i) {
                        // Ignores any index past the end of agentLevels, which covers every index
                        // while the list is still empty.
                        if (agentLevels.size() > i) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_service, agentLevels.get(i).name, agentLevels.get(i).id);
                        }
                    }
                });
            }
        });
        //加载数据
        HashMap<String, String> params = new HashMap<>();
        params.put("i_user", userId);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListMemberAgentPre", params, new MemberAgentLoadCallback(this));

    }

    /**
     * Closes the screen the same way as the cancel button; the View parameter lets it serve as a
     * layout click handler.
     */
    public void Back(View v) {
        finish();
    }


}
