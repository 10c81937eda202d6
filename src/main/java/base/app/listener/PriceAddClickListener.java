package base.app.listener;

import android.view.View;

import app.model.PriceItem;
import cn.melmeto.page.Service_Mod_Activity;

/** The add button of the last price row on the edit screen: appends an empty row. */
public class PriceAddClickListener implements View.OnClickListener {
    public final Service_Mod_Activity.PriceAdapter adapter;

    public PriceAddClickListener(Service_Mod_Activity.PriceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Service_Mod_Activity) v.getContext()).prices.add(new PriceItem(0, "", "", "", "0", "9999"));
        adapter.notifyDataSetChanged();
    }
}
