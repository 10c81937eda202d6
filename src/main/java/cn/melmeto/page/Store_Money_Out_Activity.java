/*
 * Shows a form for withdrawing the service fee and fills it from the server. loadBankList posts a
 * request and, from the reply, rebuilds the bank options, preselects the saved bank, and fills in
 * the card number, the notice, the cardholder line and the available amount. The apply button
 * checks that an amount was entered and then hands a confirm dialog to the withdraw callbacks.
 * Pull-to-refresh, a matching activity result and a successful "gkmsg" broadcast all call
 * loadBankList again.
 */
package cn.melmeto.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.util.UiHelper;

import app.model.OptionItem;
import base.ui.action.EmptyAmountCallback;
import base.ui.action.WithdrawCancelCallback;
import base.ui.action.WithdrawConfirmCallback;
import app.callback.IntListener;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store_Money_Out_Activity extends BaseActivity {
    /**
     * Set in onCreate before any listener, dialog or request uses it.
     */
    public Context context;

    public RefreshLayout refreshLayout;
    /**
     * Options for the bank picker, rebuilt by every loadBankList reply. Once loaded, index 0 is
     * always the placeholder with id "0", so an empty server list still leaves one option. The
     * list is empty until the first reply arrives.
     */
    public ArrayList<OptionItem> bankList = new ArrayList<>();

    @Override
    public void onActivityResult(int i, int i2, Intent t) {
        super.onActivityResult(i, i2, t);
        if (i == 1001 && i2 == 1002) {
            loadBankList(null);
        }
        if (i2 == 1003) {
            UiHelper.showAlert(context, "充值失败，请重试！", new SuccessCallback(){
                @Override
                public void onSuccess() {
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_store_money_out);
        UiHelper.setupTitleBar(this, "服务费提现");
        context = this;

        rechargeReceiver = new RechargeReceiver();
        // Because the receiver is not exported, only broadcasts with action "gkmsg" from inside
        // this app reach RechargeReceiver.
        ContextCompat.registerReceiver(this, rechargeReceiver, new IntentFilter("gkmsg"), ContextCompat.RECEIVER_NOT_EXPORTED);

        TextView btn_history = findViewById(R.id.i_history).findViewById(R.id.i_item);
        TextView btn_apply = findViewById(R.id.i_apply).findViewById(R.id.i_item);
        btn_history.setText("提现记录");
        btn_apply.setText("立即提现");

        findViewById(R.id.i_history).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Uses request code 1001, the same code that onActivityResult checks before
                // reloading.
                Intent I = new Intent(context, Store_Money_Service_Activity.class);
                I.putExtra("i_sort", "4");
                startActivityForResult(I, 1001);
            }
        });
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // If the amount is filled in, the confirm text quotes it; an entry of 50 gives
                // "确定要提现50元么？". The two callbacks get this activity and decide what confirming or
                // cancelling does.
                if (TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_money))) {
                    UiHelper.showAlert(context, "请输入提现金额！", new EmptyAmountCallback(Store_Money_Out_Activity.this));
                } else {
                    UiHelper.showConfirm(context, new StringBuilder("确定要提现")
                            .append(UiHelper.getValueText(context, R.id.i_money)).append("元么？").toString(), new WithdrawConfirmCallback(Store_Money_Out_Activity.this), new WithdrawCancelCallback(Store_Money_Out_Activity.this));
                }
            }
        });
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        // The row starts with value "0", which is the same id as the placeholder option that
        // loadBankList puts first.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_card_bank_id, "开户银行", "请选择", "0");
        findViewById(R.id.i_card_bank_id).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Picks the option whose id equals the row's current value. A later match
                // overwrites an earlier one, and index 0 is used when nothing matches, for example
                // before the first reply.
                int selectIndex = 0;
                for (int i = 0; i < bankList.size(); i++) {
                    if (bankList.get(i).id.equals(UiHelper.getValueText(context, R.id.i_card_bank_id))) {
                        selectIndex = i;
                    }
                }
                UiHelper.showOptionPicker(context, "选择类目", bankList, selectIndex, "清空", new IntListener() {
                    @Override
                    public void onValue(int i) {
                        // An index that is not below the list size is ignored, so the row keeps
                        // its old name and value.
                        if (bankList.size() > i) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_card_bank_id, bankList.get(i).name, bankList.get(i).id);
                        }
                    }
                });
            }
        });
        UiHelper.bindInputItem(context, R.id.i_money, "number", "提现金额", "", "点此输入提现金额");
        UiHelper.bindInputItem(context, R.id.i_card_number, "number", "银行卡号", "", "点此输入银行卡号");
        // Refresh passes the layout to loadBankList so the reply can end the refresh animation.
        // Load-more is turned off.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                loadBankList(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {

            }
        });
        // Passing null means no refresh state is finished when this first load replies.
        loadBankList(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setClass(this, WXPayEntryActivity.class);
        stopService(intent);
    }


    public RechargeReceiver rechargeReceiver;
    /**
     * If msg is "1", shows a success toast and reloads the bank data after it; any other value
     * shows the failure alert.
     */
    public class RechargeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any value other than "1", or none, is treated as a failed recharge.
            if ("1".equals(intent.getStringExtra("msg"))) {
                UiHelper.showSuccessToast(context, "充值成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        loadBankList(null);
                    }
                });
            } else {
                UiHelper.showAlert(context, "充值失败，请重试！", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        getIntent().getStringExtra("selectItems");
        super.onResume();
    }

    /**
     * Sends an empty parameter map. The reply replaces the contents of bankList instead of adding
     * to them, so repeated loads never produce duplicate entries.
     */
    public void loadBankList(final RefreshLayout refreshLayout) {
        HashMap<String, String> paramsmap = new HashMap<>();
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetServiceMoneyOutPre", paramsmap, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                bankList.clear();
                // Added first so picker index 0 is "请选择" and the server's banks start at index 1.
                bankList.add(new OptionItem("0", "请选择"));
                JSONArray i_list_bank = jSONObject.optJSONArray("i_list_bank");
                findViewById(R.id.i_card_bank_id).setVisibility(View.VISIBLE);
                for (int i = 0; i < i_list_bank.length(); i++) {
                    bankList.add(new OptionItem(
                            i_list_bank.optJSONObject(i).optString("id"),
                            i_list_bank.optJSONObject(i).optString("i_name")
                    ));
                    // The saved bank is matched by name against i_card_bank, not by id. If several
                    // names match, the last one wins.
                    if (i_list_bank.optJSONObject(i).optString("i_name").equals(jSONObject.optString("i_card_bank"))) {
                        UiHelper.bindNameAndValueSimple(context, R.id.i_card_bank_id,
                                i_list_bank.optJSONObject(i).optString("i_name"),
                                i_list_bank.optJSONObject(i).optString("id")
                        );
                    }
                }
                UiHelper.bindInputItem(context, R.id.i_card_number, "number", "银行卡号",
                        jSONObject.optString("i_card_number"),
                        "点此输入银行卡号");
                TextView i_intr = findViewById(R.id.i_intr);
                i_intr.setText(jSONObject.optString("i_intr"));
                TextView i_card_name = findViewById(R.id.i_card_name);
                i_card_name.setText(new StringBuilder("提现到持卡人“")
                        .append(jSONObject.optString("i_card_name")).append("”的银行卡")
                        .toString());
                TextView i_money_have = findViewById(R.id.i_money_have);
                i_money_have.setText(jSONObject.optString("i_money"));
                // Null for the initial load and for reloads started by results or broadcasts; only
                // the refresh gesture passes a layout.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
            }
        });
    }
}
