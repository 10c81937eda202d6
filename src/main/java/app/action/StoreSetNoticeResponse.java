/*
 * Response handler that treats the three notice switches as one choice. From the i_notice field it
 * sets exactly one of i_notice_0, i_notice_1 and i_notice_2 to "1" and the other two to "0".
 */
package app.action;

import cn.melmeto.R;
import cn.melmeto.page.Store_Set_Notice_Activity;

import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

/**
 * 接口回调：按 i_notice 的值勾选对应的通知开关。
 */
public class StoreSetNoticeResponse implements JsonCallback {

    public final Store_Set_Notice_Activity activity;

    public StoreSetNoticeResponse(Store_Set_Notice_Activity src) {
        this.activity = src;
    }

    @Override
    public void onResponse(JSONObject json) {
        // E.g. i_notice "1" turns on only i_notice_1, and "2" turns on only i_notice_2.
        if (json.optString("i_notice").equals("1")) {
            UiHelper.setSwitchValue(activity.context, R.id.i_notice_0, "0");
            UiHelper.setSwitchValue(activity.context, R.id.i_notice_1, "1");
            UiHelper.setSwitchValue(activity.context, R.id.i_notice_2, "0");
        } else if (json.optString("i_notice").equals("2")) {
            UiHelper.setSwitchValue(activity.context, R.id.i_notice_0, "0");
            UiHelper.setSwitchValue(activity.context, R.id.i_notice_1, "0");
            UiHelper.setSwitchValue(activity.context, R.id.i_notice_2, "1");
        } else {
            UiHelper.setSwitchValue(activity.context, R.id.i_notice_0, "1");
            UiHelper.setSwitchValue(activity.context, R.id.i_notice_1, "0");
            UiHelper.setSwitchValue(activity.context, R.id.i_notice_2, "0");
        }
    }
}
