package b.a.d;

import cn.melmeto.page.Service_Sort_Activity;

/**
 * Deletes this category after asking, then reloads the list.
 */
public class SortDeleteClickListener extends SortDownClickListener {

    public SortDeleteClickListener(Service_Sort_Activity.SortAdapter adapter, int position) {
        super(adapter, position);
        act = "i_hidden_2";
        endpoint = "ListServiceSortDel";
        ask = "确定要删除该类目么？";
    }
}
