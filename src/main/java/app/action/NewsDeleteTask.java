/*
 * Handles a debounced click on one news row by asking for confirmation before deleting that
 * announcement. The item and position go to NewsDeleteConfirm, and NewsEmptyListener is passed as
 * the dialog's other callback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import core.app.bean.NewsItem;
import cn.melmeto.page.News_Activity;

public class NewsDeleteTask extends DebouncedClickListener {
    public final News_Activity.NewsAdapter owner;
    public final int position;

    public NewsDeleteTask(News_Activity.NewsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // The item is read at click time, so position must still index items.
        NewsItem item = owner.activity.items.get(position);
        UiHelper.showConfirm(owner.activity.context, "确定要删除该新闻公告么？", new NewsDeleteConfirm(owner.activity, item, position), new NewsEmptyListener(owner.activity));
    }
}
