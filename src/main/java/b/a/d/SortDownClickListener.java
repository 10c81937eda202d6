package b.a.d;

import android.view.View;

import biz.app.listener.RowRequest;
import cn.melmeto.page.Service_Sort_Activity;

import java.util.HashMap;

/**
 * Moves this category one place down among its siblings; SortUpClickListener moves it up and
 * SortDeleteClickListener deletes it after asking. Each reloads the list when the server answers.
 */
public class SortDownClickListener implements View.OnClickListener {
    public final int position;
    public String act = "down";
    public String endpoint = "ListServiceSortOrder";
    public String ask = null;

    public SortDownClickListener(Service_Sort_Activity.SortAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Service_Sort_Activity activity = (Service_Sort_Activity) view.getContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", activity.sortList.get(position).id);
        params.put("i_act", act);
        RowRequest.send(activity, "https://api.store-demo.example/BaseApiUser/" + endpoint, params, ask, activity::loadSortList);
    }
}
