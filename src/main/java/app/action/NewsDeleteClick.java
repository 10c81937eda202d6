/*
 * Asks before deleting a news item: on a debounced click it takes the item at the captured
 * position and shows a prompt asking whether to permanently delete the announcement, with
 * NewsDelete built from that item and position as the first listener and NewsCallback as the
 * second.
 */
package app.action;

import cn.melmeto.page.News_Activity;

import app.callback.DebouncedClickListener;
import core.app.bean.NewsItem;
import app.util.UiHelper;

public class NewsDeleteClick extends DebouncedClickListener {
    public final News_Activity.NewsAdapter owner;
    public final int position;

    public NewsDeleteClick(News_Activity.NewsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        News_Activity activity = owner.activity;
        int position = this.position;
        NewsItem data = activity.items.get(position);
        UiHelper.showConfirm(activity.context, "确定要彻底删除该新闻公告么？", new NewsDelete(activity, data, position), new NewsCallback(activity));    }
}
