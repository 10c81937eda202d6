/*
 * Handles the reply to the product sort save: a success toast is shown first, and only when its
 * callback fires does the page return result code 1002 with an empty intent and close.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.Product_Sort_Mod_Activity;

import org.json.JSONObject;

public class ProductSortModSubmit implements JsonCallback {
    public final Product_Sort_Mod_Activity activity;

    public ProductSortModSubmit(Product_Sort_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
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
