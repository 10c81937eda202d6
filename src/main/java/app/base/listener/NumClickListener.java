package app.base.listener;

import cn.melmeto.page.Service_Add_Activity;

/** Tap on a price row's i_num value: opens the price editor on that row with that field focused. */
public class NumClickListener extends NameClickListener {
    public NumClickListener(Service_Add_Activity.PriceAdapter adapter, int position) {
        super(adapter, position, "i_num");
    }
}
