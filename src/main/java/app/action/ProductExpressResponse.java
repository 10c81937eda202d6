/*
 * Response handler for the shipping fee settings. It ends the refresh if a refresh layout was
 * given, then fills two switches and two text values from the reply. Finally it shows or hides the
 * fee section and the free-shipping item layout, depending on whether each switch field is "1".
 */
package app.action;

import android.view.View;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Product_Express_Activity;

import org.json.JSONObject;

/**
 * 接口回调：结束刷新并显示运费设置。
 */
public class ProductExpressResponse implements JsonCallback {

    public final Product_Express_Activity activity;
    public final com.scwang.smart.refresh.layout.api.RefreshLayout view;

    public ProductExpressResponse(Product_Express_Activity src, com.scwang.smart.refresh.layout.api.RefreshLayout view) {
        this.activity = src;
        this.view = view;
    }

    @Override
    public void onResponse(JSONObject json) {
        // view may be null, and then there is no refresh to end; finishRefresh(true) marks the
        // refresh as successful.
        if (view != null) view.finishRefresh(true);
        UiHelper.setSwitchValue(activity.context, R.id.i_mall_fee_open, json.optString("i_mall_fee_open"));
        UiHelper.setSwitchValue(activity.context, R.id.i_Mall_Fee_Free, json.optString("i_Mall_Fee_Free"));

        UiHelper.setValueText(activity.context, R.id.i_Mall_Fee, json.optString("i_Mall_Fee"));
        UiHelper.setValueText(activity.context, R.id.i_Mall_Fee_Free_Money, json.optString("i_Mall_Fee_Free_Money"));

        // The section follows the same field as the switch: "1" shows it, and anything else,
        // including a missing field, hides it.
        if (json.optString("i_mall_fee_open").equals("1")) {
            activity.findViewById(R.id.i_mall_show).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.i_mall_show).setVisibility(View.GONE);
        }

        // The same rule applies to itemLayout with i_Mall_Fee_Free, e.g. "0" hides the
        // free-shipping amount row.
        if (json.optString("i_Mall_Fee_Free").equals("1")) {
            activity.itemLayout.setVisibility(View.VISIBLE);
        } else {
            activity.itemLayout.setVisibility(View.GONE);
        }
    }
}
