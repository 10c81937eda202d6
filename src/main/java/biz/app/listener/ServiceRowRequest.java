package biz.app.listener;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Service_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * What the service list's row buttons send: the row's id and an action, after a confirm where one is
 * asked; the list then reloads from its first page.
 */
final class ServiceRowRequest {

    private ServiceRowRequest() {
    }

    static void send(final Service_Activity activity, int position, final String endpoint, String act, String confirm) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", activity.items.get(position).id);
        params.put("i_act", act);
        final JsonCallback reload = new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                activity.pageIndex = 1;
                activity.loadServiceList();
            }
        };
        final String url = "https://api.service.example/BaseApiUser/" + endpoint;
        if (confirm == null) {
            UiHelper.postRequest(activity, url, params, reload);
            return;
        }
        UiHelper.showConfirm(activity, confirm, new SuccessCallback() {
            @Override
            public void onSuccess() {
                UiHelper.postRequest(activity, url, params, reload);
            }
        }, null);
    }
}
