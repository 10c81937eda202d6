/*
 * Populates the service edit screen from one JSON response. ServiceForm fills the shared option
 * lists (person counts, time slots, categories) first, because the later label lookups search
 * those lists. Then text fields, media, pickers and switches are written. Finally contentItems and
 * prices are rebuilt from their delimited strings and the adapter is told to redraw.
 */
package base.app.listener;

import app.base.listener.ServiceForm;
import app.callback.JsonCallback;
import app.model.ContentItem;
import app.model.OptionItem;
import app.model.PriceItem;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Service_Mod_Activity;

import org.json.JSONObject;

import java.util.List;

/** Fills the edit screen from ListServiceActPre: the pickers, then every row from the stored service. */
public class ServiceModLoadCallback implements JsonCallback {
    public final Service_Mod_Activity activity;

    public ServiceModLoadCallback(Service_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        Service_Mod_Activity a = activity;
        ServiceForm.nums(a.personNums);
        ServiceForm.times(a.timeSlots);
        ServiceForm.sorts(json, a.categories, a.subCategories);
        // Each view's resource entry name doubles as the JSON key, so renaming one of these ids in
        // the layout also changes which key it reads.
        for (int id : new int[] {R.id.i_name, R.id.i_name_sub, R.id.i_num_sale_base, R.id.i_remark_pre}) {
            UiHelper.setValueText(a.context, id, json.optString(a.getResources().getResourceEntryName(id)));
        }
        UiHelper.bindVideoItem(a.context, R.id.i_video_file, 0, 0, json.optString("i_video_file"));
        UiHelper.showPicItem(a.context, R.id.i_pic, json.optString("i_pic"));
        // The label is looked up in personNums by the stored id, and an id with no matching option
        // shows 请选择. A missing value defaults to 0.
        UiHelper.bindNameAndValueSimple(a.context, R.id.i_num_person, name(a.personNums, json.optString("i_num_person"), "请选择"), json.optString("i_num_person", "0"));
        for (int id : new int[] {R.id.i_time_1, R.id.i_time_2, R.id.i_time_3}) {
            String v = json.optString(a.getResources().getResourceEntryName(id));
            // A slot without the separator is reset to 0|0, so timeName and the stored value
            // always have a start and an end part.
            if (!v.contains("|")) v = "0|0";
            UiHelper.bindNameAndValueSimple(a.context, id, ServiceForm.timeName(a.timeSlots, v), v);
        }
        UiHelper.setSwitchValue(a.context, R.id.i_apply_reserve_1, json.optString("i_apply_reserve_1", "0"));
        UiHelper.setSwitchValue(a.context, R.id.i_apply_reserve_2, json.optString("i_apply_reserve_2", "0"));
        a.refreshReserveState();
        String sortName = "请选择";
        // Every sub-category list is searched, and a later list's match overwrites an earlier one.
        // With no match the label stays 请选择.
        for (List<OptionItem> l : a.subCategories) sortName = name(l, json.optString("i_sort"), sortName);
        UiHelper.bindNameAndValueSimple(a.context, R.id.i_sort, sortName, json.optString("i_sort", "0"));
        // texts are "type|value" joined by "{|}", price rows "name|price|price_normal|num|score" joined by "$"
        a.contentItems.clear();
        for (String t : json.optString("i_content").split("\\{\\|\\}")) {
            // A block without | is dropped. The type is the text before the first |, and the value
            // is everything after it, so a value may contain more | characters.
            if (t.contains("|")) a.contentItems.add(new ContentItem(t.substring(0, t.indexOf("|")), t.substring(t.indexOf("|") + 1)));
        }
        a.prices.clear();
        for (String p : json.optString("i_price").split("\\$")) {
            // The -1 limit keeps trailing empty fields, so "A|10|20||" still yields 5 parts. For
            // "A|10|20|1|5", PriceItem gets name A, price 10, normal 20, then score 5 before num
            // 1.
            String[] f = p.split("\\|", -1);
            // Rows without exactly five parts are skipped. A kept row's index is its position
            // among the rows kept so far.
            if (f.length == 5) a.prices.add(new PriceItem(a.prices.size(), f[0], f[1], f[2], f[4], f[3]));
        }
        // With no valid row, one blank row is added with 0 and 9999 as its last two arguments.
        if (a.prices.isEmpty()) a.prices.add(new PriceItem(0, "", "", "", "0", "9999"));
        a.adapter.notifyDataSetChanged();
    }

    /**
     * Returns the name of the first option whose id equals id, else fallback.
     */
    private static String name(List<OptionItem> items, String id, String fallback) {
        for (OptionItem o : items) if (o.id.equals(id)) return o.name;
        return fallback;
    }
}
