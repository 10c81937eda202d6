/*
 * Handles a successful save response on the news edit screen by showing a success toast. Once the
 * toast's callback fires, it returns result 1002 with an empty intent and closes the activity.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.News_Mod_Activity;

import org.json.JSONObject;

public class NewsModSaveCallback implements JsonCallback {
    public final News_Mod_Activity activity;

    public NewsModSaveCallback(News_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                News_Mod_Activity a = activity;

                Intent intent = new Intent();
                a.setResult(1002, intent);
                a.finish();
            }
        });
    }
}
