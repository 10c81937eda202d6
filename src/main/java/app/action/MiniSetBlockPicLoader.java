/*
 * Copies the reply's i_style_height into the value text of the i_style_height view on the block
 * picture screen; optString turns an absent key into an empty string.
 */
package app.action;

import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Block_Pic_3_Activity;

import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

public class MiniSetBlockPicLoader implements JsonCallback {
    public final Mini_Set_Block_Pic_3_Activity activity;

    public MiniSetBlockPicLoader(Mini_Set_Block_Pic_3_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        UiHelper.setValueText(activity.context, R.id.i_style_height, json.optString("i_style_height"));
    }
}
