/*
 * Handles a successful response from adding a product category by showing a success toast. When
 * the toast finishes, it sets result 1002 with an empty intent and closes the add screen.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Product_Sort_Add_Activity;

import org.json.JSONObject;

public class ProductSortAddCallback2 implements JsonCallback {
    public final Product_Sort_Add_Activity activity;

    public ProductSortAddCallback2(Product_Sort_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Product_Sort_Add_Activity a = activity;

                Intent intent = new Intent();
                a.setResult(1002, intent);
                a.finish();
            }
        });
    }
}
