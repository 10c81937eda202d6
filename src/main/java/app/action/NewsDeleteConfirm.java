/*
 * Runs after a news delete is confirmed: it posts the item's id with i_act i_hidden_1 to
 * ListNewsDel. On the server's response it drops the item from the activity's list and refreshes
 * the list. The list changes only inside the response callback, so the row stays until the server
 * answers.
 */
package app.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import core.app.bean.NewsItem;
import cn.melmeto.page.News_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class NewsDeleteConfirm implements SuccessCallback {
    public final News_Activity activity;
    public final NewsItem news;
    public final int position;

    public NewsDeleteConfirm(News_Activity activity, NewsItem news, int position) {
        this.activity = activity;
        this.news = news;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params0 = new HashMap<>();
        params0.put("id", news.id);
        params0.put("i_act", "i_hidden_1");
        UiHelper.postRequest(activity.context,"https://api.service.example/BaseApiUser/ListNewsDel", params0, new JsonCallback(){
            @Override
            public void onResponse(JSONObject response) {
                // Remove by item, since rows may have shifted since the dialog was built.
                activity.items.remove(news);
                // The empty placeholder shows exactly when this removal left no items, for example
                // when the only remaining item is deleted.
                activity.pageNullView.setVisibility(activity.items.size()  == 0 ? View.VISIBLE : View.GONE);
                // Whole-list refresh, since every row after the removed one changes index.
                activity.adapter.notifyDataSetChanged();
            }
        });

    }
}
