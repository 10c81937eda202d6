/*
 * Handles a successful save reply by showing a success toast with an empty message; when the
 * toast's callback fires, it sets result code 1002 on the calling screen and finishes this one.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Block_Pic_4_Activity;

import org.json.JSONObject;

public class MiniSetBlockPicCallback3 implements JsonCallback {
    public final Mini_Set_Block_Pic_4_Activity page;

    public MiniSetBlockPicCallback3(Mini_Set_Block_Pic_4_Activity page) {
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        UiHelper.showSuccessToast(page.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The empty Intent carries only the result code 1002 back; no data rides along.
                page.setResult(1002, intent);
                page.finish();
            }
        });
    }

}
