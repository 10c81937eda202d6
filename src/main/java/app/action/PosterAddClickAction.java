/*
 * Handles the add button on the poster list. If the activity has no link options yet, it requests
 * them and stops. Otherwise it opens the first add page with those links.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.helper.ViewHelper;
import app.util.UiHelper;
import cn.melmeto.page.Poster_Activity;
import cn.melmeto.page.Poster_Add_First_Activity;

import java.util.HashMap;

/**
 * PosterAddClickAction：海报列表添加按钮的点击回调。
 * 若 links 为空则先请求 ListAdActPre 接口，否则跳转到 Poster_Add_First_Activity。
 */
public class PosterAddClickAction extends DebouncedClickListener {
    public final Poster_Activity.PosterAdapter poster;

    public PosterAddClickAction(Poster_Activity.PosterAdapter poster) {
        this.poster = poster;
    }

    @Override
    public void onDebouncedClick() {
        Poster_Activity activity = poster.outer;
        // With an empty links list, the click only fetches options with id "0" through
        // PosterLinkCallback. The return keeps the add page from opening without links.
        if (activity.links.size() == 0) {
            HashMap<String, String> params = ViewHelper.mapOf("id", "0");
            UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListAdActPre", params, new PosterLinkCallback(activity));
            return;
        }
        Intent intent = new Intent(activity.context, Poster_Add_First_Activity.class);
        // The links are passed as a parcelable list, so activity.links must be an ArrayList of
        // Parcelable items.
        intent.putParcelableArrayListExtra("LinkList", activity.links);
        // Request code 1001 identifies this launch when the result comes back.
        activity.startActivityForResult(intent, 1001);
    }
}
