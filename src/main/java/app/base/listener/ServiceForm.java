package app.base.listener;

import android.app.Activity;
import android.text.TextUtils;

import app.model.ContentItem;
import app.model.PriceItem;
import app.util.UiHelper;
import cn.melmeto.R;

import app.model.OptionItem;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The service form shared by Service_Add_Activity and Service_Mod_Activity, in the products' formats. */
public class ServiceForm {
    /** The row values of the form; texts are "type|value" joined by "{|}". */
    public static HashMap<String, String> fields(Activity a, List<ContentItem> texts, String xdType) {
        HashMap<String, String> params = new HashMap<>();
        for (int id : new int[] {R.id.i_name, R.id.i_name_sub, R.id.i_num_sale_base, R.id.i_remark_pre, R.id.i_video_file, R.id.i_num_person,
                R.id.i_time_1, R.id.i_time_2, R.id.i_time_3, R.id.i_apply_reserve_1, R.id.i_apply_reserve_2, R.id.i_sort}) {
            params.put(a.getResources().getResourceEntryName(id), UiHelper.getValueText(a, id));
        }
        String content = "";
        for (ContentItem t : texts) {
            if (!TextUtils.isEmpty(t.value)) content = (content.isEmpty() ? "" : content + "{|}") + t.type + "|" + t.value;
        }
        params.put("i_content", content);
        params.put("i_xd_type", xdType);
        return params;
    }

    /** Price rows as "name|price|price_normal|num|score", joined by "$". */
    public static String prices(List<PriceItem> items) {
        StringBuilder sb = new StringBuilder();
        for (PriceItem p : items) {
            if (sb.length() > 0) sb.append("$");
            sb.append(p.name).append("|").append(p.price).append("|").append(p.normalPrice).append("|").append(p.num).append("|").append(p.score);
        }
        return sb.toString();
    }

    /** People served at once: 1 to 20. */
    public static void nums(List<OptionItem> nums) {
        nums.clear();
        for (int i = 1; i <= 20; i++) nums.add(new OptionItem(String.valueOf(i), i + "人"));
    }

    /** Half-hour marks of a day: id k is (k-1) half hours, so "17" is 08:00 and "49" is 24:00. */
    public static void times(List<OptionItem> times) {
        times.clear();
        for (int k = 1; k <= 49; k++) times.add(new OptionItem(String.valueOf(k), String.format("%02d:%02d", (k - 1) / 2, (k - 1) % 2 * 30)));
    }

    /** The two-level category lists from "i_sort_list", each with the "0" placeholder first, as on the products screens. */
    public static void sorts(JSONObject json, List<OptionItem> categories, List<ArrayList<OptionItem>> options) {
        categories.clear();
        options.clear();
        categories.add(new OptionItem("0", "请选择"));
        ArrayList<OptionItem> none = new ArrayList<>();
        none.add(new OptionItem("0", "请选择"));
        options.add(none);
        JSONArray arr = json.optJSONArray("i_sort_list");
        for (int i = 0; i < arr.length(); i++) {
            categories.add(new OptionItem(arr.optJSONObject(i).optString("id"), arr.optJSONObject(i).optString("i_name")));
            ArrayList<OptionItem> child = new ArrayList<>();
            JSONArray kids = arr.optJSONObject(i).optJSONArray("i_list");
            for (int j = 0; j < kids.length(); j++) child.add(new OptionItem(kids.optJSONObject(j).optString("id"), kids.optJSONObject(j).optString("i_name")));
            options.add(child);
        }
    }

    /** The label of a "start|end" time value, e.g. "17|24" gives "08:00至11:30"; "0|0" is not set. */
    public static String timeName(List<OptionItem> times, String value) {
        String[] v = value.split("\\|");
        if (v.length < 2 || v[0].equals("0")) return "尚未设置";
        return times.get(Integer.parseInt(v[0]) - 1).name + "至" + times.get(Integer.parseInt(v[1]) - 1).name;
    }
}
