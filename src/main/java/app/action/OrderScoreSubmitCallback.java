/*
 * Runs when the user confirms shipping a points order. It gathers the order sn, express company,
 * tracking number and an optional remark from the screen and posts them. On a response it shows a
 * success toast, and the toast's callback returns result 1002 and finishes the activity.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Order_Score_View_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderScoreSubmitCallback implements SuccessCallback {
    public final Order_Score_View_Activity activity;

    public OrderScoreSubmitCallback(Order_Score_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // 构建请求数据
        HashMap<String, String> params = new HashMap<>();
        // orderSn comes from the activity, while the express fields are read as text from their
        // views at the moment of confirmation.
        params.put("i_sn", activity.orderSn);
        params.put("i_Express_Company", UiHelper.getValueText(activity.context, R.id.i_Express_Company));
        params.put("i_Express_Sn", UiHelper.getValueText(activity.context, R.id.i_Express_Sn));

        // 物流备注处理（仅在开启备注时包含内容）
        String isRemarkEnabled = UiHelper.getValueText(activity.context, R.id.i_Express_Remark_open);
        // The remark is sent only when the remark switch's value text is exactly "1"; any other
        // value sends an empty remark, so text left in the remark field is not submitted.
        String remark = isRemarkEnabled.equals("1") ?
                UiHelper.getValueText(activity.context, R.id.i_Express_Remark) : "";
        params.put("i_Express_Remark", remark);
        // i_file is always sent, as an empty string.
        params.put("i_file", "");

        // 发送请求
        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ListScoreOrderAct2To3", params,
            new JsonCallback() {
                @Override
                public void onResponse(JSONObject response) {
                    UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            Intent returnData = new Intent();
                            // The caller receives 1002 with an Intent that carries no extras.
                            activity.setResult(1002, returnData);

                            activity.finish();
                        }
                    });
                }
            });
    }
}
