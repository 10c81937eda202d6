package biz.app.listener;

import android.app.Activity;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.page.Service_Activity;

import java.util.HashMap;

/**
 * What a list's row buttons send: the row's fields, after a confirm where one is asked; the list
 * reloads when the server answers.
 */
public final class RowRequest {

    private RowRequest() {
    }

    /** A service list row: its id and an action, then the list reloads from its first page. */
    static void send(final Service_Activity activity, int position, String endpoint, String act, String confirm) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", activity.items.get(position).id);
        params.put("i_act", act);
        send(activity, "https://api.service.example/BaseApiUser/" + endpoint, params, confirm, () -> {
            activity.pageIndex = 1;
            activity.loadServiceList();
        });
    }

    /** Posts params to url, after the confirm unless it is null, and runs reload on the answer. */
    public static void send(final Activity activity, final String url, final HashMap<String, String> params, String confirm, final Runnable reload) {
        final JsonCallback answer = json -> reload.run();
        if (confirm == null) {
            UiHelper.postRequest(activity, url, params, answer);
            return;
        }
        UiHelper.showConfirm(activity, confirm, () -> UiHelper.postRequest(activity, url, params, answer), null);
    }
}
