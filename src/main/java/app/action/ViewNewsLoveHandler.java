/*
 * Updates the like icon on the news screen from the reply's i_status and shows a matching toast.
 * "1" sets the liked icon and a success message. Any other value, including a missing field, sets
 * the unliked icon and a cancelled message.
 */
package app.action;

import android.widget.ImageView;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.View_News_Activity;

import org.json.JSONObject;

public class ViewNewsLoveHandler implements JsonCallback {

    private final View_News_Activity activity;

    public ViewNewsLoveHandler(View_News_Activity _outer) {
        this.activity = _outer;
    }

    @Override
    public void onResponse(JSONObject data) {
        ImageView lIcon = (ImageView) activity.findViewById(R.id.i_good_stauts);
        String msg = "";
        // optString never returns null, so a missing i_status safely reaches equals and falls into
        // the else branch.
        if (data.optString("i_status").equals("1")) {
            lIcon.setImageResource(R.mipmap.list_love_1);
            msg = "喜欢成功";
        } else {
            lIcon.setImageResource(R.mipmap.list_love_0);
            msg = "已取消";
        }
        // The toast's callback does nothing; the icon has already been updated before the toast
        // appears.
        UiHelper.showSuccessToast(activity.context, msg, new SuccessCallback() {
            @Override
            public void onSuccess() {
                // No additional action needed
            }
        });
    }
}
