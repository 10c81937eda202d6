/*
 * Submits shipping details for a mall order once a confirm callback succeeds. After the server
 * replies and the success toast's callback runs, it closes the order view with result code 1002.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Order_Mall_View_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderMallSubmitExpress implements SuccessCallback { public final Order_Mall_View_Activity activity;

    public OrderMallSubmitExpress(Order_Mall_View_Activity activity) {
        this.activity = activity;
    }

    /**
     * The remark is sent only when the i_Express_Remark_open field reads 1, and as an empty string
     * otherwise. i_file is always sent empty, and the order is keyed by the activity's orderSn.
     */
    @Override
    public void onSuccess() { HashMap<String,String> fields=new HashMap<>(); fields.put("i_sn",activity.orderSn); fields.put("i_Express_Company", UiHelper.getValueText(activity.context, R.id.i_Express_Company)); fields.put("i_Express_Sn", UiHelper.getValueText(activity.context, R.id.i_Express_Sn)); fields.put("i_Express_Remark",UiHelper.getValueText(activity.context, R.id.i_Express_Remark_open).equals("1")? UiHelper.getValueText(activity.context, R.id.i_Express_Remark) :""); fields.put("i_file",""); UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListProductOrderAct2To3", fields, new JsonCallback() { @Override public void onResponse(JSONObject responseBody){ UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() { @Override public void onSuccess() { Intent back=new Intent(); activity.setResult(1002,back); activity.finish(); } }); } }); } }
