/*
 * Handles the server's answer to adding a product. It shows a success toast, and once that toast
 * reports success it returns result code 1002 with an empty intent and closes the add page.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Product_Add_Activity;

import org.json.JSONObject;

/**
 * 说明 入口：弹出提示
 */
public class ProductAddCallback implements JsonCallback {
    public final Product_Add_Activity activity;

    public ProductAddCallback(Product_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The result is set before finish() so the calling activity gets code 1002.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
