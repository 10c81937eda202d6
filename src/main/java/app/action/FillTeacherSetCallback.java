/*
 * Fills the teacher settings screen from a server JSON reply: i_name, i_tel and i_intr go into
 * text views, and the i_face value is shown as the picture in the i_pic view.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.User_Teacher_Set_Activity;

import org.json.JSONObject;

public class FillTeacherSetCallback implements JsonCallback {

    public final User_Teacher_Set_Activity activity;

    public FillTeacherSetCallback(User_Teacher_Set_Activity activity) {
        this.activity = activity;
    }

    /**
     * Every key is read with optString, so a missing key becomes an empty string instead of
     * throwing.
     */
    @Override
    public void onResponse(JSONObject json3) {
        // 填充数据
        UiHelper.setValueText(activity.context, R.id.i_name, json3.optString("i_name"));
        // 图片
        UiHelper.showPicItem(activity.context, R.id.i_pic, json3.optString("i_face"));
        UiHelper.setValueText(activity.context, R.id.i_tel, json3.optString("i_tel"));
        UiHelper.setValueText(activity.context, R.id.i_intr, json3.optString("i_intr"));
    }
}
