/*
 * Lets the user enter a service-fee amount, confirm it and receive the payment outcome as a
 * broadcast. The amount is read from the i_money input. An empty value shows an alert; otherwise a
 * confirm dialog hands the choice to the money pay confirm or cancel callback. The same POST
 * request is sent once from onCreate and again on each pull-to-refresh, and ServiceAddCallback
 * gets the RefreshLayout only in the refresh case. MoneyPayReceiver, registered for the "gkmsgpay"
 * action, is removed in finish() or onDestroy(), whichever runs first.
 */
package cn.melmeto.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.util.UiHelper;

import base.ui.action.EmptyAmountCallback;
import base.app.callback.MoneyPayCancelCallback;
import base.app.callback.MoneyPayConfirmCallback;
import base.app.callback.ServiceAddCallback;
import app.callback.DebouncedClickListener;
import app.callback.dialog.SuccessCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.wxapi.WXPayEntryActivity;

import java.util.HashMap;

public class Store_Money_Add_Activity extends BaseActivity {

    public RefreshLayout refreshLayout;
    public Context context;
    public MoneyPayReceiver payReceiver;

    /**
     * 创建
     * @param savedInstanceState 实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_money_add);
        UiHelper.setupTitleBar(this, "服务费充值");
        context = this;

        // 支付结果
        payReceiver = new MoneyPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("gkmsgpay");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        ContextCompat.registerReceiver(this, payReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // 申请
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            // The click target is the i_item view inside the i_apply container; the lookup is
            // scoped because i_cancel holds another view with the same id.
            @Override
            public void onDebouncedClick() {
                // TextUtils.isEmpty treats null and "" alike. Any other text, including spaces,
                // goes to the confirm dialog unchanged, e.g. "50" gives "确定要充值50元么？".
                if(TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_money))) {
                    UiHelper.showAlert(context, "请输入充值金额！", new EmptyAmountCallback(Store_Money_Add_Activity.this));
                } else {
                    UiHelper.showConfirm(context, new StringBuilder("确定要充值").append(UiHelper.getValueText(context, R.id.i_money)).append("元么？").toString(), new MoneyPayConfirmCallback(Store_Money_Add_Activity.this), new MoneyPayCancelCallback(Store_Money_Add_Activity.this));
                }
            }
        });

        // 取消
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // No result is set here, unlike the success path, which returns 1002.
                finish();
            }
        });

        // 输入框
        UiHelper.bindInputItem(context, R.id.i_money, "number", "充值金额", "", "点此输入充值金额");

        // 刷新控件
        refreshLayout = findViewById(R.id.refreshLayout);
        // Each pull resends the request and passes the layout to ServiceAddCallback; load-more
        // stays off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 请求参数
                HashMap<String, String> fields = new HashMap<>();

                // 请求
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/SetServiceAdd", fields, new ServiceAddCallback(Store_Money_Add_Activity.this, refreshLayout));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        // 请求参数
        HashMap<String, String> fields = new HashMap<>();

        // 请求
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/SetServiceAdd", fields, new ServiceAddCallback(this, null));
    }

    /**
     * 离开时解注册
     */
    @Override
    public void finish() {
        // The receiver is unregistered exactly once, here or in onDestroy().
        super.finish();
        // Nulling the field stops onDestroy() from unregistering a second time, which would throw
        // IllegalArgumentException.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    /**
     * 离开销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
        Intent mIntent = new Intent();
        mIntent.setClass(this, WXPayEntryActivity.class);
        stopService(mIntent); // 销毁微支付服务
    }

    @Override
    public void onResume() {
        getIntent().getStringExtra("selectItems");
        super.onResume();
    }

    /**
     * 支付回调接收器
     */
    public class MoneyPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg"); // 获取msg内容
            // Only "1" counts as success. A null or any other value shows the failure alert, whose
            // callback does nothing, so the screen stays open for another try.
            if("1".equals(msg)) { // 成功
                UiHelper.showSuccessToast(context, "充值成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // The caller receives result code 1002 only on this success path.
                        Store_Money_Add_Activity.this.setResult(1002, new Intent()); // 给上级发布
                        finish();
                    }
                });
            } else { // 失败
                UiHelper.showAlert(context, "充值失败，请重试！", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }
}
