/*
 * Applies the like or unlike result returned for a news page. A status of 1 shows the filled heart
 * and a "liked" message. Anything else shows the empty heart and a "cancelled" message, then a
 * toast shows the message.
 */
package app.action;

import android.widget.ImageView;

import cn.melmeto.R;
import cn.melmeto.page.View_News_Url_Activity;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

public class NewsUrlLoveResponse implements JsonCallback {
    public final View_News_Url_Activity activity;

    public NewsUrlLoveResponse(View_News_Url_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        ImageView love = activity.findViewById(R.id.i_good_stauts);
        String tips;
        // A missing i_status gives an empty string from optString, so it counts as not liked.
        if(response.optString("i_status").equals("1")) {
            love.setImageResource(R.mipmap.list_love_1);
            tips = "喜欢成功";
        } else {
            love.setImageResource(R.mipmap.list_love_0);
            tips = "已取消";
        }
        // The toast's callback is empty, so the screen stays open.
        UiHelper.showSuccessToast(activity.context, tips, new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }
}
