package biz.app.listener;

import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Service_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Moves the service one place up (the row's i_up), then reloads.
 */
public class ItemMoveUpListener implements View.OnClickListener {
    public final int position;

    public ItemMoveUpListener(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Service_Activity activity = (Service_Activity) view.getContext();
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", activity.items.get(position).id);
        params.put("i_act", "up");
        final JsonCallback reload = new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                activity.pageIndex = 1;
                activity.loadServiceList();
            }
        };
        UiHelper.postRequest(activity, "https://api.service.example/BaseApiUser/ListServiceOrder", params, reload);
    }
}
