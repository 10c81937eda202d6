/*
 * Moves a text item one step down on click. It swaps the item with its next neighbour in the
 * owning activity's list and refreshes the adapter.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.ContentItem;
import cn.melmeto.page.Common_Text_Activity;

/**
 * CommonTextMoveAction：通用文本项下移回调。
 */
public class CommonTextMoveAction extends DebouncedClickListener {
    public final Common_Text_Activity.ItemAdapter owner;
    public final int position;

    public CommonTextMoveAction(Common_Text_Activity.ItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Common_Text_Activity activity = owner.activity;
        int index = position;
        // Skips lists shorter than two, the last index and stale indexes past the end. For
        // example, with 3 items index 1 swaps with index 2, while index 2 does nothing.
        if (activity.items.size() >= 2 && index != activity.items.size() - 1 && index < activity.items.size()) {
            ContentItem vo = activity.items.get(index);
            ContentItem vo2 = activity.items.get(index + 1);
            activity.items.set(index, vo2);
            activity.items.set(index + 1, vo);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
