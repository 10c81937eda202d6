/*
 * Debounced click handler for a share picture row. It opens the share detail screen with the row's
 * item id and waits for a result under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.ShareItem;
import cn.melmeto.page.Share_Page_Pic_Act_Activity;
import cn.melmeto.page.Share_Page_Pic_Activity;

public class ShareItemClickAction extends DebouncedClickListener {
    private final Share_Page_Pic_Activity.SharePicAdapter owner;
    private final int position;

    public ShareItemClickAction(Share_Page_Pic_Activity.SharePicAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Share_Page_Pic_Activity activity = this.owner.outer;
        // The position was fixed when the adapter created this listener, so it has to stay within
        // items until the click.
        ShareItem item = activity.items.get(this.position);
        Intent intent = new Intent(activity.context, Share_Page_Pic_Act_Activity.class);
        intent.putExtra("id", item.id);
        activity.startActivityForResult(intent, 1001);
    }
}
