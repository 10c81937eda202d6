package base.app.listener;

import android.view.View;

import cn.melmeto.page.Service_Mod_Activity;

/** The delete button of a price row on the edit screen: removes that row. */
public class PriceDeleteClickListener implements View.OnClickListener {
    public final Service_Mod_Activity.PriceAdapter adapter;
    public final int position;

    public PriceDeleteClickListener(Service_Mod_Activity.PriceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((Service_Mod_Activity) v.getContext()).prices.remove(position);
        adapter.notifyDataSetChanged();
    }
}
