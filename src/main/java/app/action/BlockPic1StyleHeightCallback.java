/*
 * Copies the i_style_height value of a loaded JSON response into the matching text field of
 * Mini_Set_Block_Pic_1_Activity.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Block_Pic_1_Activity;

import org.json.JSONObject;

public class BlockPic1StyleHeightCallback implements JsonCallback {
    public final Mini_Set_Block_Pic_1_Activity activity;

    public BlockPic1StyleHeightCallback(Mini_Set_Block_Pic_1_Activity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(JSONObject response) {
        // A missing key gives an empty string, which blanks the field.
        UiHelper.setValueText(activity.context, R.id.i_style_height, response.optString("i_style_height"));
    }
}
