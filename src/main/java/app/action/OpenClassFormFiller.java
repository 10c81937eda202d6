/*
 * Populates the Store_Open_Class_Open_Activity form from a JSON response: it resets the three
 * pickers, shows or hides optional rows by server flags, fills the member's name, phone, avatar
 * and VIP text, and rebuilds the price list and the two-level city lists used by the pickers. The
 * city lists are parallel: entry i of mCityList1 is a parent city and entry i of mCityList2 holds
 * its children, with a placeholder at index 0 in both. The response must carry i_list_price and
 * i_list_city arrays, since both loops call length() on what optJSONArray returns.
 */
package app.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.model.OptionItem;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Store_Open_Class_Open_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpenClassFormFiller implements JsonCallback {
    private final Store_Open_Class_Open_Activity activity;
    public OpenClassFormFiller(Store_Open_Class_Open_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(JSONObject json) {
        activity.findViewById(R.id.i_user_info).setVisibility(View.VISIBLE);
        // Each picker starts at the placeholder label with value "0" before any stored selection
        // is applied further down.
        UiHelper.bindTitleNameValueVisible(activity.activity, R.id.i_city, "所在城市", "请选择", "0");
        UiHelper.bindTitleNameValueVisible(activity.activity, R.id.i_sex, "宝宝性别", "请选择", "0");
        UiHelper.bindTitleNameValueVisible(activity.activity, R.id.i_type, "课程服务", "请选择", "0");
        // A flag counts as on only when it is exactly "1"; a missing flag hides the row.
        if (json.optString("i_need_sex").equals("1")) {
            activity.findViewById(R.id.i_sex).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.i_sex).setVisibility(View.GONE);
        }
        // The birthday row is hidden whatever the response says.
        activity.findViewById(R.id.i_birthday).setVisibility(View.GONE);
        if (json.optString("i_need_city").equals("1")) {
            activity.findViewById(R.id.i_city).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.i_city).setVisibility(View.GONE);
        }
        if (json.optString("i_need_tel_code").equals("1")) {
            activity.findViewById(R.id.i_code).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.i_code).setVisibility(View.GONE);
        }
        UiHelper.setValueText(activity.activity, R.id.i_name, json.optString("i_name"));
        UiHelper.setValueText(activity.activity, R.id.i_tel, json.optString("i_tel"));
        // The avatar is loaded only for a non-empty URL, so an empty one leaves the image view as
        // it was.
        if (!TextUtils.isEmpty(json.optString("i_face"))) {
            ImageView imageView = (ImageView) activity.findViewById(R.id.i_user_face);com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(json.optString("i_face"));
            request.placeholder(R.mipmap.nomall);
            request.centerCrop();
            // Height and width are both the screen-scaled value of 40.
            int height = UiHelper.scaleByScreenWidth(activity.activity,40);
            int width = UiHelper.scaleByScreenWidth(activity.activity,40);
            ViewHelper.resize(request, height, width, 1);
            request.into(imageView, null);
        }
        if (!TextUtils.isEmpty(json.optString("i_name"))) {
            TextView textView = (TextView) activity.findViewById(R.id.i_user_name);textView.setText(json.optString("i_name"));
        }
        // Unlike the name, the VIP text is always set, so a missing value blanks it.
        TextView textView = (TextView) activity.findViewById(R.id.i_user_vip);textView.setText(json.optString("i_vip"));
        // A fresh list replaces any earlier one; each label is price, "元｜" and name, so price "99"
        // and name "A" give "99元｜A".
        activity.mTypeList = new ArrayList<>();
        JSONArray jsonData = json.optJSONArray("i_list_price");
        for (int j = 0; j < jsonData.length(); j ++) {
            activity.mTypeList.add(new OptionItem(
                    jsonData.optJSONObject(j).optString("id"),
                    jsonData.optJSONObject(j).optString("i_price_store") + "元｜" + jsonData.optJSONObject(j).optString("i_name")));
        }
        // Clearing both lists and then adding one placeholder to each keeps their indexes aligned
        // for the loop below.
        activity.mCityList1.clear();
        activity.mCityList2.clear();
        activity.mCityList1.add(new OptionItem("0","请选择"));
        ArrayList<OptionItem> cityItem = new ArrayList<>();
        ViewHelper.addOption("0","请选择", cityItem);
        activity.mCityList2.add(cityItem);
        JSONArray jsonData2 = json.optJSONArray("i_list_city");
        for (int j = 0; j < jsonData2.length(); j ++) {
            activity.mCityList1.add(new OptionItem(jsonData2.optJSONObject(j).optString("id"), jsonData2.optJSONObject(j).optString("i_name")));
            ArrayList<OptionItem> cityItems = new ArrayList<>();
            // Every child is added to cityItems; when its id equals the response's i_city it is
            // also shown as the current picker value.
            for (int k = 0; k < jsonData2.optJSONObject(j).optJSONArray("i_list").length(); k ++) {
                // 回显当前已选城市
                if (ViewHelper.optNestedString(jsonData2, j, "i_list", k, "id").equals(json.optString("i_city"))) {
                    String name = jsonData2.optJSONObject(j).optString("i_name");
                    // The parent name is shown alone when the child has the same name, and
                    // otherwise gets " > " and the child name appended.
                    if (!ViewHelper.optNestedString(jsonData2, j, "i_list", k,"i_name").equals(name)) {
                        name = ViewHelper.newBuilder(name, " > ").append(ViewHelper.optNestedString(jsonData2, j, "i_list", k,"i_name")).toString();
                    }
                    UiHelper.bindNameAndValueSimple(activity.activity,R.id.i_city,name,ViewHelper.optNestedString(jsonData2, j, "i_list", k, "id"));
                }
                cityItems.add(new OptionItem(ViewHelper.optNestedString(jsonData2, j, "i_list", k,"id"),ViewHelper.optNestedString(jsonData2, j, "i_list", k,"i_name")));
            }
            activity.mCityList2.add(cityItems);
        }
    }
}
