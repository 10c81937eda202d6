package b.a.d;

import cn.melmeto.page.Service_Sort_Activity;

/**
 * Moves this category one place up among its siblings.
 */
public class SortUpClickListener extends SortDownClickListener {

    public SortUpClickListener(Service_Sort_Activity.SortAdapter adapter, int position) {
        super(adapter, position);
        act = "up";
    }
}
