/*
 * Debounced click on one news row. It opens News_Mod_Activity for that row's item, passing the
 * item id as the "id" extra and starting it for a result with request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import core.app.bean.NewsItem;
import cn.melmeto.page.News_Activity.NewsAdapter;
import cn.melmeto.page.News_Mod_Activity;

public class NewsOpenModAction extends DebouncedClickListener {
    public final NewsAdapter owner;
    public final int position;

    public NewsOpenModAction(NewsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // The item is looked up by the stored position at click time, so position must still be a
        // valid index into items.
        NewsItem item = owner.activity.items.get(position);
        Intent intent = new Intent(owner.activity.context, News_Mod_Activity.class);
        intent.putExtra("id", item.id);
        // Because this uses the activity's startActivityForResult, the activity receives the 1001
        // result when the editor closes.
        owner.activity.startActivityForResult(intent, 1001);
    }

}
