package app.base.listener;

import android.view.View;

import cn.melmeto.page.Service_Add_Activity;

/**
 * Tap on a price row's name: opens the price editor on that row with the name field focused.
 * The sibling row listeners differ only in the field they focus.
 */
public class NameClickListener implements View.OnClickListener {
    public final Service_Add_Activity.PriceAdapter adapter;
    public final int position;
    public final String field;

    public NameClickListener(Service_Add_Activity.PriceAdapter adapter, int position) {
        this(adapter, position, "i_name");
    }

    protected NameClickListener(Service_Add_Activity.PriceAdapter adapter, int position, String field) {
        this.adapter = adapter;
        this.position = position;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        ((Service_Add_Activity) v.getContext()).showPriceEditor(position, field);
    }
}
