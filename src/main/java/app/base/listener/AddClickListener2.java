package app.base.listener;

import android.view.View;

import cn.melmeto.page.Service_Add_Activity;

/** The add button of the last price row: appends an empty row. */
public class AddClickListener2 implements View.OnClickListener {
    public final Service_Add_Activity.PriceAdapter adapter;

    public AddClickListener2(Service_Add_Activity.PriceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Service_Add_Activity) v.getContext()).addEmptyItem();
    }
}
