/*
 * Click handler for a category row that opens the add screen so the new category is created
 * beneath this row.
 */
package b.a.d;

import android.content.Intent;
import android.view.View;

import cn.melmeto.page.Service_Sort_Activity;
import cn.melmeto.page.Service_Sort_Add_Activity;

/**
 * Adds a sub-category under this category; a 1002 result reloads the list.
 */
public class SortAddClickListener implements View.OnClickListener {
    public final int position;

    public SortAddClickListener(Service_Sort_Activity.SortAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Service_Sort_Activity activity = (Service_Sort_Activity) view.getContext();
        Intent intent = new Intent(activity, Service_Sort_Add_Activity.class);
        // The row's id travels under i_sort, the same key SortAddCallback later posts for the new
        // category.
        intent.putExtra("i_sort", activity.sortList.get(position).id);
        // Request code 1001 is shared with the other row screens of this list.
        activity.startActivityForResult(intent, 1001);
    }
}
