/*
 * Fills the store address form of Store_Address_Mod_Activity from a JSON response: the i_name,
 * i_tel and i_address texts, the i_open switch, and then the position row i_xy.
 */
package app.action;

import android.text.TextUtils;

import app.callback.JsonCallback;
import app.util.UiHelper;
import app.helper.ViewHelper;
import cn.melmeto.R;
import cn.melmeto.page.Store_Address_Mod_Activity;

import org.json.JSONObject;

public class StoreAddressLoadCallback implements JsonCallback {
    public final Store_Address_Mod_Activity activity;

    public StoreAddressLoadCallback(Store_Address_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(JSONObject response) {
        UiHelper.setValueText(activity.context, R.id.i_name, response.optString("i_name"));
        UiHelper.setValueText(activity.context, R.id.i_tel, response.optString("i_tel"));
        UiHelper.setValueText(activity.context, R.id.i_address, response.optString("i_address"));
        UiHelper.setSwitchValue(activity.context, R.id.i_open, response.optString("i_open"));
        // Coordinates count as set only when neither x nor y is exactly "0" or "0.00000000". A
        // value like "0.0" counts as set, while either coordinate at zero marks the whole position
        // unset.
        if(!response.optString("i_address_x").equals("0.00000000") && !response.optString("i_address_x").equals("0")
                && !response.optString("i_address_y").equals("0.00000000") && !response.optString("i_address_y").equals("0")) {
            // The shown name is the area, or "已设置" when the area is empty. The value starts from a
            // builder holding x|y| and passes that same area-or-label to appendAndBuild.
            UiHelper.bindNameAndValueSimple(activity.context, R.id.i_xy, TextUtils.isEmpty(response.optString("i_address_xy_area")) ? "已设置" : response.optString("i_address_xy_area"),
                    ViewHelper.appendAndBuild(ViewHelper.newBuilder("")
                            .append(response.optString("i_address_x")).append("|")
                            .append(response.optString("i_address_y")).append("|"), !TextUtils.isEmpty(response.optString("i_address_xy_area")) ? response.optString("i_address_xy_area") : "已设置", ""));
        } else {
            // An unset position stores 0|0 plus the same label that is used as the display name.
            UiHelper.bindNameAndValueSimple(activity.context, R.id.i_xy, "尚未选择", "0|0|尚未选择");
        }
    }
}
