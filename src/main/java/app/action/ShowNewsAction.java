/*
 * Confirmation callback that shows a hidden news item again: it posts the id with i_act
 * "i_hidden_0" to ListNewsDel and, on a JSON answer, takes the item out of the screen's list,
 * updates the empty page view and redraws.
 */
package app.action;

import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import core.app.bean.NewsItem;
import cn.melmeto.page.News_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ShowNewsAction implements SuccessCallback {

    public final News_Activity activity;
    public final NewsItem item;
    public final int position;

    public ShowNewsAction(News_Activity activity, NewsItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        // 执行恢复显示
        HashMap<String, String> data2 = new HashMap<>();
        data2.put("id", item.id);
        data2.put("i_act", "i_hidden_0");

        // The row is removed only after the server responds.
        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ListNewsDel", data2, new JsonCallback() {
            // Runs only after the server answers; remove(Object) drops the first entry equal to
            // item, and pageNullView shows only when no items remain.
            @Override
            public void onResponse(JSONObject json2) {
                // 从列表移除
                activity.items.remove(item);
                // 检查空状态
                activity.pageNullView.setVisibility(activity.items.size() == 0 ? View.VISIBLE : View.GONE);
                // The adapter is refreshed after the list and empty view are settled.
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
