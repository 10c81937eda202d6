/*
 * Response handler that shows a success toast with empty text. Its callback sets result code 1002
 * with an empty Intent and finishes the page, so the calling activity gets 1002 in
 * onActivityResult.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Order_Mall_View_Activity;

import org.json.JSONObject;

/**
 * 接口回调：提示成功后以 1002 返回结果并关闭页面。
 */
public class OrderMallViewResponse implements JsonCallback {

    public final Order_Mall_View_Activity activity;

    public OrderMallViewResponse(Order_Mall_View_Activity src) {
        this.activity = src;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                activity.setResult(1002, intent);
                activity.finish();
            }
        });

    }
}
