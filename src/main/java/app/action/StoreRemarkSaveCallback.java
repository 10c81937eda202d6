/*
 * Handles a successful save of the store remark by showing a success toast with an empty message,
 * then closing the remark screen when the toast's callback fires.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Store_Set_Mall_Remark_Activity;

import org.json.JSONObject;

public class StoreRemarkSaveCallback implements JsonCallback {
    public final Store_Set_Mall_Remark_Activity page;

    public StoreRemarkSaveCallback(Store_Set_Mall_Remark_Activity page) {
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        UiHelper.showSuccessToast(page.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                new Intent();
                // Unlike the other save callbacks in this package, this one finishes the screen
                // without calling setResult, so no result code is passed back.
                page.finish();
            }
        });
    }
}
