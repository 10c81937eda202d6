/*
 * Handles the server's reply after the block picture settings are saved, without reading the
 * response body. A success toast is shown, and its callback sets result code 1002 and finishes the
 * activity.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.page.Mini_Set_Block_Pic_4_Activity;

import org.json.JSONObject;

public class BlockPicSuccessCallback implements JsonCallback {
    public final Mini_Set_Block_Pic_4_Activity activity;

    public BlockPicSuccessCallback(Mini_Set_Block_Pic_4_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // 显示成功提示并返回上一页
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent returnData = new Intent();
                // The opening screen receives 1002 in onActivityResult, and the Intent has no
                // extras.
                activity.setResult(1002, returnData);
                activity.finish();
            }
        });
    }
}
