package app.base.listener;

import app.callback.JsonCallback;
import cn.melmeto.page.Service_Add_Activity;

import org.json.JSONObject;

/** Fills the pickers of the add screen: people at once, time marks, and the categories from ListServiceActPre. */
public class ListLoadCallback implements JsonCallback {
    public final Service_Add_Activity activity;

    public ListLoadCallback(Service_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        ServiceForm.nums(activity.nums);
        ServiceForm.times(activity.times);
        ServiceForm.sorts(json, activity.categories, activity.categoryOptions);
    }
}
