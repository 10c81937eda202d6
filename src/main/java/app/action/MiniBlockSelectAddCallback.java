/*
 * Runs after the user confirms adding a product to a page block. It posts the product id and the
 * activity's block id to the block-mall add endpoint. On a response it shows a success toast, then
 * sets result code 1002 and closes the selection screen.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Mini_Set_Block_Mall_List_Select_Activity;

import java.util.HashMap;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.model.ProductItem2;
import app.util.UiHelper;

public class MiniBlockSelectAddCallback implements SuccessCallback {

    public final Mini_Set_Block_Mall_List_Select_Activity activity;
    public final ProductItem2 item;

    public MiniBlockSelectAddCallback(Mini_Set_Block_Mall_List_Select_Activity activity, ProductItem2 item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", item.id);
        // The block id is read from the activity when the user confirms, not when the callback was
        // built.
        param.put("i_block", activity.blockId);

        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/SetWXAPPPageBlockMallAdd", param, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // The screen closes only inside the toast's callback, so the toast comes
                        // first.
                        Intent intent = new Intent();
                        activity.setResult(1002, intent);
                        activity.finish();
                    }
                });
            }
        });
    }
}
