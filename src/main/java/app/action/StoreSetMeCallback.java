/*
 * Fills the store profile screen from a JSON response: i_name goes to the name view and the
 * picture in i_face is shown in the i_pic view, with missing keys read as empty strings.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Store_Set_Me_Activity;

import org.json.JSONObject;

public class StoreSetMeCallback implements JsonCallback {

    public final Store_Set_Me_Activity activity;

    public StoreSetMeCallback(Store_Set_Me_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        UiHelper.setValueText(activity.context, R.id.i_name, response.optString("i_name"));
        UiHelper.showPicItem(activity.context, R.id.i_pic, response.optString("i_face"));
    }
}
