/*
 * Edits shipping settings: a master switch, a default fee, a free-shipping switch and the spend
 * threshold for free shipping. The current settings are requested on creation and on
 * pull-to-refresh, and ProductExpressResponse handles the reply. Apply posts all four values as
 * read at tap time. Tapping a switch row first toggles its value, then shows or hides the view
 * that depends on it, according to whether the new value is "1".
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import app.action.ProductExpressHandler;
import app.action.ProductExpressResponse;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Product_Express_Activity extends BaseActivity {

    public Context context;
    public View itemLayout;
    public RefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_express);
        context = this;
        UiHelper.setupTitleBar(this, "邮寄服务");
        new KeyboardHeightListener(this);

        View I_Action_Bar = findViewById(R.id.i_action_bar);
        I_Action_Bar.findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        I_Action_Bar.findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> json = new HashMap<>();
                // All four values are read when apply is tapped, so fields that are currently
                // hidden are still sent with whatever they hold.
                json.put("i_mall_fee_open", UiHelper.getValueText(context, R.id.i_mall_fee_open));
                json.put("i_Mall_Fee", UiHelper.getValueText(context, R.id.i_Mall_Fee));
                json.put("i_Mall_Fee_Free_Money", UiHelper.getValueText(context, R.id.i_Mall_Fee_Free_Money));
                json.put("i_Mall_Fee_Free", UiHelper.getValueText(context, R.id.i_Mall_Fee_Free));
                UiHelper.postRequest(context, "https://api.app-server.example/BaseApiUser/ListProductSetExpressNormal", json, new ProductExpressHandler(Product_Express_Activity.this));
            }
        });
        // The master switch starts at "1".
        UiHelper.bindSwitchItem(context, R.id.i_mall_fee_open, "邮寄服务", "1");
        findViewById(R.id.i_mall_fee_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The toggle happens first, so the check below reads the new value: "1" shows
                // i_mall_show and anything else hides it.
                UiHelper.toggleSwitch(context, R.id.i_mall_fee_open);
                if (UiHelper.getValueText(context, R.id.i_mall_fee_open).equals("1")) {
                    findViewById(R.id.i_mall_show).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_mall_show).setVisibility(View.GONE);
                }
            }
        });
        UiHelper.bindInputItem(context, R.id.i_Mall_Fee, "number", "默认运费", "", "点此输入默认运费");
        UiHelper.bindInputItem(context, R.id.i_Mall_Fee_Free_Money, "number", "消费包邮金额", "", "点此输入消费金额");
        // The free-shipping switch starts at "0", so the threshold input is hidden below to match.
        UiHelper.bindSwitchItem(context, R.id.i_Mall_Fee_Free, "开启包邮", "0");
        // Only the inner i_item view of the threshold row is hidden, not the whole row.
        itemLayout = findViewById(R.id.i_Mall_Fee_Free_Money).findViewById(R.id.i_item);
        itemLayout.setVisibility(View.GONE);
        findViewById(R.id.i_Mall_Fee_Free).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context, R.id.i_Mall_Fee_Free);
                if (UiHelper.getValueText(context, R.id.i_Mall_Fee_Free).equals("1")) {
                    itemLayout.setVisibility(View.VISIBLE);
                } else {
                    itemLayout.setVisibility(View.GONE);
                }
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh repeats the initial settings request, but passes this layout to the
        // response handler.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HashMap<String, String> postExpressMap = new HashMap<>();
                UiHelper.postRequest(context, "https://api.app-server.example/BaseApiUser/ListProductSetExpressPre", postExpressMap, new ProductExpressResponse(Product_Express_Activity.this, refreshLayout));
            }
        });
        // Load-more is turned off above, and this listener does nothing.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        HashMap<String, String> postExpressMap = new HashMap<>();
        // The initial request passes null in place of a refresh layout, because no refresh gesture
        // is in progress at creation.
        UiHelper.postRequest(context, "https://api.app-server.example/BaseApiUser/ListProductSetExpressPre", postExpressMap, new ProductExpressResponse(Product_Express_Activity.this, null));
    }

    public void Back(View v) {
        finish();
    }
}
