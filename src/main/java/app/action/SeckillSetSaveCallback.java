/*
 * After the flash-sale settings are saved, shows a success toast with an empty message and, from
 * the toast's callback, returns result code 1002 and finishes Product_Seckill_Set_Activity.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Product_Seckill_Set_Activity;

import org.json.JSONObject;

public class SeckillSetSaveCallback implements JsonCallback {
    private final Product_Seckill_Set_Activity activity;

    public SeckillSetSaveCallback(Product_Seckill_Set_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The intent has no extras, so the caller receives only the code.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });
    }
}
