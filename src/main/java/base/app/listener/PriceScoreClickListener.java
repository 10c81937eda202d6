package base.app.listener;

import cn.melmeto.page.Service_Mod_Activity;

/** Tap on a price row's i_score value on the edit screen: opens the price editor on that row with that field focused. */
public class PriceScoreClickListener extends PriceNameClickListener {
    public PriceScoreClickListener(Service_Mod_Activity.PriceAdapter adapter, int position) {
        super(adapter, position, "i_score");
    }
}
