/*
 * A hub screen for distribution settings. Each row opens its own settings activity, and one row
 * opens View_News_Activity with a fixed id extra; all of them use request code 1001. Placeholder
 * row texts are bound in onCreate, then AgentSetPre is posted with no parameters and
 * AgentSetCallback handles the reply. The same request is sent again whenever a child screen
 * returns result 1002.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.UiHelper;
import app.action.AgentSetCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Agent_Set_Activity extends BaseActivity {
    public void Back(View v) {
        this.finish();
    }
    public Context context;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002)
        {
            // AgentSetPre is posted with an empty parameter map, both here and in onCreate.
            HashMap<String, String> params = new HashMap<>();
            UiHelper.postRequest(context,"https://api.shop.example/BaseApiUser/AgentSetPre",
                    params
                    ,new AgentSetCallback(this));
        }
    }
     public Agent_Set_Activity(){
         new ArrayList<String>();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_set);
        context = this;

        new KeyboardHeightListener(this);

        UiHelper.setupTitleBar(this,"分销功能");
        
        findViewById(R.id.i_agent_read).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent i = new Intent(context, View_News_Activity.class);
                // This row passes the fixed id "56" to View_News_Activity.
                i.putExtra(("id"), "56");
                startActivityForResult(i, 1001);
            }
        });
        findViewById(R.id.i_group).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                Intent i = new Intent(context, Agent_Set_Group_Activity.class);
                startActivityForResult(i, 1001);
            }
        });
        findViewById(R.id.i_money_out).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                Intent i = new Intent(context, Agent_Set_Money_Out_Activity.class);
                startActivityForResult(i, 1001);
            }
        });
        findViewById(R.id.i_agent_open_funs).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent i = new Intent(context, Agent_Set_Open_Funs_Activity.class);
                startActivityForResult(i, 1001);
            }
        });
        findViewById(R.id.i_agent_show).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                Intent i = new Intent(context, Agent_Set_Open_Activity.class);
                startActivityForResult(i, 1001);
            }
        });
        findViewById(R.id.i_agent_intr).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                Intent i = new Intent(context, Agent_Set_Intr_Activity.class);
                startActivityForResult(i, 1001);
            }
        });

        // These placeholder texts are bound before the AgentSetPre request is sent, so they are
        // what shows while it is pending.
        UiHelper.bindTitleNameValueText(context,R.id.i_group,"分销组别","已开启-个组别","设置");
        UiHelper.bindTitleNameValueText(context,R.id.i_money_out,"提现设置","--","设置");
        UiHelper.bindTitleNameValueText(context,R.id.i_agent_show,"申请设置","--","设置");
        UiHelper.bindTitleNameValueText(context,R.id.i_agent_open_funs,"分销商权限","--","设置");
        UiHelper.bindTitleNameValueText(context,R.id.i_agent_intr,"分销说明","--","设置");
        // The initial load posts AgentSetPre after the rows are bound, and the result goes to
        // AgentSetCallback with this activity.
        HashMap<String,String> params = new HashMap<>();
        UiHelper.postRequest(context,"https://api.shop.example/BaseApiUser/AgentSetPre",
                params
                ,new AgentSetCallback(this));
    }
}
