/*
 * Populates the store-info form from a loaded JSON object. Name, short name, phone, address and
 * picture are copied into their views. The location field is either marked unset or filled with an
 * x, y and area value. The page's area option list is then rebuilt with a placeholder first, and
 * the field is set to the entry whose id matches i_area.
 */
package app.action;

import android.text.TextUtils;

import cn.melmeto.R;
import cn.melmeto.page.Store_Set_Info_Activity;

import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.model.OptionItem;
import app.util.UiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreSetInfoLoadHandler implements JsonCallback {
   public final Store_Set_Info_Activity activity;
   public StoreSetInfoLoadHandler(Store_Set_Info_Activity activity) {
      this.activity = activity;
   }
   @Override
   public void onResponse(JSONObject result) {
      UiHelper.setValueText(activity.context, R.id.i_name, result.optString("i_name"));
      UiHelper.setValueText(activity.context, R.id.i_name_simple, result.optString("i_name_simple"));
      UiHelper.setValueText(activity.context, R.id.i_tel_show, result.optString("i_tel_show"));
      UiHelper.setValueText(activity.context, R.id.i_address, result.optString("i_address"));
      UiHelper.showPicItem(activity.context, R.id.i_pic, result.optString("i_face"));
      // A location counts as unset when either x or y is the string "0" or "0.00000000". Even then
      // the stored value keeps the three-part x|y|label shape, as 0|0 plus the unset label.
      if (
         result.optString("i_address_x").equals("0.00000000") || result.optString("i_address_x").equals("0")
            || result.optString("i_address_y").equals("0.00000000")
            || result.optString("i_address_y").equals("0")
      ) {
         UiHelper.bindNameAndValueSimple(activity.context, R.id.i_xy, "尚未选择", "0|0|尚未选择");
      } else {
         // Otherwise the shown label is i_address_xy_area, or a generic set label when that is
         // empty. The value is built from x, "|", y, "|" and that same label. For example, x 30.1
         // and y 120.2 with an area name give 30.1|120.2| followed by the area name.
         UiHelper.bindNameAndValueSimple(
            activity.context, R.id.i_xy, TextUtils.isEmpty(
                  result.optString("i_address_xy_area")
               )
               ? "已设置" : result.optString("i_address_xy_area"), ViewHelper.appendAndBuild(
                  ViewHelper.newBuilder("").append(result.optString("i_address_x")).append("|")
                     .append(result.optString("i_address_y")).append("|"), TextUtils.isEmpty(
                     result.optString("i_address_xy_area")
                  )
                  ? "已设置" : result.optString("i_address_xy_area"), ""
               )
         );
      }
      // areas is replaced with a new list rather than cleared, so any holder of the old list keeps
      // its previous entries. The placeholder with id "0" sits at index 0, so server areas start
      // at index 1.
      activity.areas = new ArrayList<>();
      activity.areas.add(new OptionItem("0", "请选择"));
      JSONArray areaArray = result.optJSONArray("i_list_area");
      for (int i = 0; i < areaArray.length(); i++) {
         activity.areas.add(new OptionItem(areaArray.optJSONObject(i).optString("id"), areaArray.optJSONObject(i).optString("i_name")));
         // Ids are compared as strings. If several match, the last one wins; if none match, the
         // area field keeps whatever it showed before.
         if (areaArray.optJSONObject(i).optString("id").equals(result.optString("i_area"))) {
            UiHelper.bindNameAndValueSimple(activity.context, R.id.i_area, areaArray.optJSONObject(i).optString("i_name"), areaArray.optJSONObject(i).optString("id"));
         }
      }
   }
}
