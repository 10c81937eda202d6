/*
 * Runs when the delete dialog is confirmed. It posts the news id, with i_act set to i_hidden_2, to
 * ListNewsDel. On a JSON reply it removes the item from the activity's list, updates pageNullView
 * and refreshes the adapter.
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

public class NewsDelete implements SuccessCallback {
    public final News_Activity activity;
    public final NewsItem data;
    public final int position;

    public NewsDelete(News_Activity activity, NewsItem data, int position) {
        this.activity = activity;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String,String> map = new HashMap<>();
        // data is read when the dialog is confirmed, not when this callback is built, so it must
        // not be null at that point.
        map.put("id", data.id);
        // Every call sends the same i_act; only id changes between calls.
        map.put("i_act", "i_hidden_2");
        UiHelper.postRequest(
                this.activity.context,
                "https://api.shop.example/BaseApiUser/ListNewsDel",
                map,
                new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject object) {
                        // Removes the item itself, not the position captured at dialog time, as the
                        // list may shift meanwhile. pageNullView shows once the list is empty.
                        activity.items.remove(data);
                        activity.pageNullView.setVisibility(activity.items.size() == 0 ? View.VISIBLE : View.GONE);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
        );
    }
}
