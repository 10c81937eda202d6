package biz.app.listener;

import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Service_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Takes a service off sale (the row's i_del_1), then reloads.
 */
public class ItemSetGoodListener implements View.OnClickListener {
    public final int position;

    public ItemSetGoodListener(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Service_Activity activity = (Service_Activity) view.getContext();
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", activity.items.get(position).id);
        params.put("i_act", "i_hidden_1");
        final JsonCallback reload = new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                activity.pageIndex = 1;
                activity.loadServiceList();
            }
        };
        UiHelper.showConfirm(activity, "确定要下架该服务么？", new SuccessCallback() {
            @Override
            public void onSuccess() {
                UiHelper.postRequest(activity, "https://api.service.example/BaseApiUser/ListServiceDel", params, reload);
            }
        }, null);
    }
}
