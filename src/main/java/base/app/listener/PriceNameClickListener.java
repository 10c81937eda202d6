package base.app.listener;

import android.view.View;

import cn.melmeto.page.Service_Mod_Activity;

/**
 * Tap on a price row's name on the edit screen: opens the price editor on that row with the name
 * field focused. The sibling row listeners differ only in the field they focus.
 */
public class PriceNameClickListener implements View.OnClickListener {
    public final Service_Mod_Activity.PriceAdapter adapter;
    public final int position;
    public final String field;

    public PriceNameClickListener(Service_Mod_Activity.PriceAdapter adapter, int position) {
        this(adapter, position, "i_name");
    }

    protected PriceNameClickListener(Service_Mod_Activity.PriceAdapter adapter, int position, String field) {
        this.adapter = adapter;
        this.position = position;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        ((Service_Mod_Activity) v.getContext()).showPriceEditor(position, field);
    }
}
