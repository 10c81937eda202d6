/*
 * Handles the server's answer to adding a score item. It shows a success toast, then on the
 * toast's success it returns result code 1002 with an empty intent and closes the page.
 */
package app.action;

import android.content.Intent;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Score_Add_Activity;

import org.json.JSONObject;

/**
 * 添加成功后提示并返回
 */
public class ScoreAddCallback2 implements JsonCallback {
    public final Score_Add_Activity activity;

    public ScoreAddCallback2(Score_Add_Activity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject responseObject) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // setResult runs before finish() so the caller receives code 1002.
                activity.setResult(1002,intent);
                activity.finish();
            }
        });
    }
}
