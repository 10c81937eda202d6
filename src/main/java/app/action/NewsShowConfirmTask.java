/*
 * Handles a debounced click on one news row by asking for confirmation to make that announcement
 * visible. The item and position go to ShowNewsAction, and NewsNoOpCallback is passed as the other
 * callback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import core.app.bean.NewsItem;
import cn.melmeto.page.News_Activity;

public class NewsShowConfirmTask extends DebouncedClickListener {
    public final News_Activity.NewsAdapter owner;
    public final int position;

    public NewsShowConfirmTask(News_Activity.NewsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // The lookup uses the activity's current items list at click time.
        NewsItem item = owner.activity.items.get(position);
        UiHelper.showConfirm(owner.activity.context, "确定要显示该新闻公告么？", new ShowNewsAction(owner.activity, item, position), new NewsNoOpCallback(owner.activity));
    }
}
