/*
 * Response handler that shows a success toast with empty text, then in its callback sets result
 * code 1002 with an empty Intent and finishes the page.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.page.News_Add_Activity;

import org.json.JSONObject;

/**
 * 接口回调：提示成功后以 1002 返回结果并关闭页面。
 */
public class NewsAddResponse implements JsonCallback {

    public final News_Add_Activity activity;

    public NewsAddResponse(News_Add_Activity src) {
        this.activity = src;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The result is set before finish, so the caller's onActivityResult sees 1002.
                activity.setResult(1002, intent);
                activity.finish();
            }
        });

    }
}
