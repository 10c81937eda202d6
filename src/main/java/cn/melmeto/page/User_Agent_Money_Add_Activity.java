/*
 * Shows a screen where the user enters a recharge amount, confirms it and then waits for a
 * payment-result broadcast. onCreate registers a non-exported receiver for the "gkmsgpay" action.
 * It wires the apply button to an alert when the amount is empty, or to a confirm dialog whose
 * listener objects receive this activity. It also posts the same request once at start and again
 * on each pull-to-refresh. PayResultReceiver reacts to the outcome, and onDestroy unregisters it,
 * so registration in onCreate and removal in onDestroy must stay paired.
 */
package cn.melmeto.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.action.AgentMoneyNoopCallback;
import app.action.UserAgentMoneyAddListener;
import app.action.UserAgentMoneyCallback;
import app.action.UserAgentMoneyPayListener;
import app.callback.DebouncedClickListener;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.wxapi.WXPayEntryActivity;

import java.util.HashMap;

public class User_Agent_Money_Add_Activity extends BaseActivity {
    public Context context;
    public RefreshLayout refreshLayout;


    /**
     * Kept as a field so onDestroy can unregister the same receiver object that onCreate
     * registered.
     */
    public PayResultReceiver payReceiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agent_money_add);
        UiHelper.setupTitleBar(this, "账户充值");

        // Set before any listener is created, because every UiHelper call and dialog below reads
        // this field.
        context = User_Agent_Money_Add_Activity.this;

        // 注册接收器
        payReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("gkmsgpay");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(this, payReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The amount text is read at click time, not at bind time, so a value typed after
                // onCreate is what gets checked.
                if(TextUtils.isEmpty(UiHelper.getValueText(context,R.id.i_money))){
                    UiHelper.showAlert(context, "请输入充值金额！", new UserAgentMoneyAddListener(User_Agent_Money_Add_Activity.this));
                }else{
                    // The amount is read again only to build the prompt text; the payment step
                    // itself is left to UserAgentMoneyPayListener, which is handed this activity.
                    UiHelper.showConfirm(context, "确定要充值"+UiHelper.getValueText(context, R.id.i_money)+"元么？", new UserAgentMoneyPayListener(User_Agent_Money_Add_Activity.this), new AgentMoneyNoopCallback(User_Agent_Money_Add_Activity.this));
                }
            }
        });

        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        // Binds the amount field as "number" input with an empty initial value, so the first apply
        // click without typing takes the empty-amount alert branch.
        UiHelper.bindInputItem(context, R.id.i_money, "number", "充值金额", "", "点此输入充值金额");

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; the load-more listener below is empty and load-more is
        // switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                HashMap<String, String> params = new HashMap<>();
                // The refresh path passes the layout into the callback so it can end the refresh
                // gesture; the initial load below passes null because no gesture is in progress.
                UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetServiceAdd", params,
                        new UserAgentMoneyCallback(User_Agent_Money_Add_Activity.this, refreshLayout));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        // 初始加载

            HashMap<String, String> params = new HashMap<>();
            // Initial load on screen creation, sent with the same empty parameter map as a
            // refresh.
            UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetServiceAdd",
                    params, new UserAgentMoneyCallback(this,null));

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 销毁广播接收器
        unregisterReceiver(payReceiver);

        // 停止微信支付服务
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(this, WXPayEntryActivity.class);
        stopService(serviceIntent);
    }


    @Override
    public void onResume() {
        getIntent().getStringExtra("selectItems");
        super.onResume();
    }


    // 定义一个接收器
    public class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only a "msg" value of "1" counts as success; any other value shows the failure alert
            // and leaves the screen open so the user can retry.
            if(intent.getStringExtra("msg").equals("1")){
                UiHelper.showSuccessToast(context, "充值成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Result code 1002 lets the caller tell a completed recharge apart from an
                        // ordinary back or cancel, which leaves the result unset.
                        User_Agent_Money_Add_Activity.this.setResult(1002, new Intent());
                        User_Agent_Money_Add_Activity.this.finish();
                    }
                });
            }else{
                UiHelper.showAlert(context, "充值失败，请重试！", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }

        }
    }

}
