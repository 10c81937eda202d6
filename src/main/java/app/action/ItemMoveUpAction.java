/*
 * Debounced click handler that moves the content item at a fixed row one place up in the text
 * screen's list and refreshes its adapter.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.ContentItem;
import cn.melmeto.page.Common_Text_Activity;

public class ItemMoveUpAction extends DebouncedClickListener {
    private final Common_Text_Activity.ItemAdapter owner;
    private final int position;

    public ItemMoveUpAction(Common_Text_Activity.ItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Common_Text_Activity activity = this.owner.activity;
        int position = this.position;
        // Swap the item with the one above it
        if (activity.items.size() >= 2 && position < activity.items.size() && position != 0) {
            ContentItem item = activity.items.get(position);
            ContentItem item2 = activity.items.get(position - 1);
            activity.items.set(position, item2);
            activity.items.set(position - 1, item);
            // The whole list is refreshed because two rows changed.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
