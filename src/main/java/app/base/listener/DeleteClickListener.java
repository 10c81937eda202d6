/*
 * Delete button of one price row on the service add screen.
 */
package app.base.listener;

import android.view.View;

import cn.melmeto.page.Service_Add_Activity;

/** The delete button of a price row: removes that row. */
public class DeleteClickListener implements View.OnClickListener {
    public final Service_Add_Activity.PriceAdapter adapter;
    public final int position;

    public DeleteClickListener(Service_Add_Activity.PriceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((Service_Add_Activity) v.getContext()).priceItems.remove(position);
        // A full refresh follows because removal shifts every later row's index.
        adapter.notifyDataSetChanged();
    }
}
