package b.a.d;

import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Service_Sort_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Moves this category one place up among its siblings.
 */
public class SortUpClickListener implements View.OnClickListener {
    public final int position;

    public SortUpClickListener(Service_Sort_Activity.SortAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Service_Sort_Activity activity = (Service_Sort_Activity) view.getContext();
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", activity.sortList.get(position).id);
        params.put("i_act", "up");
        UiHelper.postRequest(activity, "https://api.store-demo.example/BaseApiUser/ListServiceSortOrder", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                activity.loadSortList();
            }
        });
    }
}
