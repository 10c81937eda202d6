/*
 * Shows one withdrawal's serial number, amount, fee and member id, taken from Intent extras, and
 * lets the user submit a rejection reason. Submitting posts the typed reason together with i_sn,
 * and AgentMoneyOutReasonCallback handles the response. Tapping the member row opens
 * Member_View_Activity with request code 1001.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.UiHelper;
import app.action.AgentMoneyOutReasonCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Agent_Money_Out_Reason_Activity extends BaseActivity {

    public Context context;
    /**
     * These "0" defaults are overwritten in onCreate by getStringExtra, which returns null for any
     * extra the Intent lacks.
     */
    public String sn="0",money="0",fee="0",userId="0" ;

    public Agent_Money_Out_Reason_Activity() {
        new ArrayList<String>();
    }

    public void Back(View v) {
        this.finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_money_out_reason);
        context = this;
        new KeyboardHeightListener(this);
        // The extras must be read before the bind calls below, which display them.
        sn = getIntent().getStringExtra("i_sn");
        money=getIntent().getStringExtra("i_money") ;
        fee=getIntent().getStringExtra("i_money_fee");
        userId = getIntent().getStringExtra("i_user");

        UiHelper.setupTitleBar(this,"拒绝原因");
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                // The reason text is read when the button is tapped, so it sends whatever is in
                // the input at that moment.
                params.put("i_return_reason", UiHelper.getValueText(context,R.id.i_remark));
                params.put("i_sn", sn);
                UiHelper.postRequest(context,"https://api.shop.example/BaseApiUser/StoreAgentMoneyOutPassNo",
                        params
                        , new AgentMoneyOutReasonCallback(Agent_Money_Out_Reason_Activity.this));
            }
        });
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        findViewById(R.id.i_user).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent i=new Intent(context, Member_View_Activity.class);
                i.putExtra("id",userId);
                startActivityForResult(i,1001);
            }
        });

        UiHelper.bindTitleValue(context,R.id.i_sn ,"订单编号",sn);
        // The amount and fee are shown with the unit suffix appended through appendAndBuild.
        UiHelper.bindTitleValue(context,R.id.i_money ,"提现金额",ViewHelper.appendAndBuild(new StringBuilder(),money,"元"));
        UiHelper.bindTitleValue(context,R.id.i_money_fee , "手续费用",ViewHelper.appendAndBuild(new StringBuilder(),fee,"元"));
        UiHelper.bindTitleNameValueText(context,R.id.i_user,"会员ID",userId,"详情");
        UiHelper.bindInputItem(context,R.id.i_remark,"","拒绝原因","","点此输入拒绝原因");
        ((TextView)findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("提交");

    }
}
