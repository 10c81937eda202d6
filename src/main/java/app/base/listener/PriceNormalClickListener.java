package app.base.listener;

import cn.melmeto.page.Service_Add_Activity;

/** Tap on a price row's i_price_normal value: opens the price editor on that row with that field focused. */
public class PriceNormalClickListener extends NameClickListener {
    public PriceNormalClickListener(Service_Add_Activity.PriceAdapter adapter, int position) {
        super(adapter, position, "i_price_normal");
    }
}
