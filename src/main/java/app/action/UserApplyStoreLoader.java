/*
 * Handles the store-application page's initial data. When i_status is "1", the server message is
 * shown and the page closes after the alert's callback. Otherwise the category options and a
 * three-level region picker are rebuilt from the response. The region lists are parallel:
 * provinceList holds level-one options, cityList holds one level-two list per province, and
 * districtList holds one list of level-three lists per province, all at matching indexes.
 */
package app.action;

import cn.melmeto.page.User_Apply_Store_Activity;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.helper.ViewHelper;
import app.model.OptionItem;
import app.util.UiHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserApplyStoreLoader implements JsonCallback {
   public final User_Apply_Store_Activity activity;
   public UserApplyStoreLoader(User_Apply_Store_Activity activity) {
      this.activity = activity;
   }
   @Override
   public void onResponse(JSONObject result) {
      if (result.optString("i_status").equals("1")) {
         UiHelper.showAlert(
            activity.pageContext, result.optString("i_msg"), new SuccessCallback() {
               @Override
               public void onSuccess() {
                  activity.finish();
               }
            });
      } else {
         // sortOptions is replaced with a new list, while the three region lists are cleared in
         // place, so anything already holding those lists sees the new content.
         activity.sortOptions = new ArrayList<>();
         JSONArray i_list_s = result.optJSONArray("i_list_sort");
         for (int i = 0; i < i_list_s.length(); i++) {
            activity.sortOptions.add(new OptionItem(i_list_s.optJSONObject(i).optString("id"), i_list_s.optJSONObject(i).optString("i_name")));
         }
         activity.provinceList.clear();
         activity.cityList.clear();
         activity.districtList.clear();
         // Index 0 is a placeholder: cityList[0] is provinceList itself and districtList[0] is
         // cityList itself. This gives every level an entry at index 0 and makes the server's
         // provinces start at index 1 in all three lists.
         ViewHelper.addOption("0", "请选择", activity.provinceList);
         activity.cityList.add(activity.provinceList);
         activity.districtList.add(activity.cityList);
         JSONArray cityArray = result.optJSONArray("i_list_city");
         for (int i = 0; i < cityArray.length(); i++) {
            activity.provinceList.add(new OptionItem(cityArray.optJSONObject(i).optString("id"), cityArray.optJSONObject(i).optString("i_name")));
            ArrayList<OptionItem> options2 = new ArrayList<>();
            ArrayList<ArrayList<OptionItem>> options3 = new ArrayList<>();
            // For each city, j indexes both its options2 entry and its district list in options3.
            // For example, a province with 2 cities gives options2 of size 2 and options3 holding
            // 2 district lists.
            for (int j = 0; j < cityArray.optJSONObject(i).optJSONArray("i_list").length(); j++) {
               options2.add(new OptionItem(ViewHelper.optNestedString(cityArray, i, "i_list", j, "id"), ViewHelper.optNestedString(cityArray, i, "i_list", j, "i_name")));
               ArrayList<OptionItem> options4 = new ArrayList<>();
               for (int k = 0; k < cityArray.optJSONObject(i).optJSONArray("i_list").optJSONObject(j).optJSONArray("i_list").length(); k++) {
                  options4.add(new OptionItem(cityArray.optJSONObject(i).optJSONArray("i_list").optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("id"), cityArray.optJSONObject(i).optJSONArray("i_list").optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("i_name")));
               }
               // A city with no districts still adds an empty list, which keeps options3 aligned
               // with options2.
               options3.add(options4);
            }
            // cityList and districtList get one entry per province in the same order as
            // provinceList, after the placeholder at index 0.
            activity.cityList.add(options2);
            activity.districtList.add(options3);
         }
      }
   }
}
