/*
 * Click handler for a card type row on the purchase screen: it records the chosen index, redraws
 * the list and writes the total into the pay button.
 */
package base.app.callback;

import android.view.View;
import android.widget.TextView;

import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Store_Card_Buy_Activity;

/**
 * Chooses one card type: the row is highlighted and the pay button shows price times quantity.
 */
public class CardClickListener implements View.OnClickListener {
    public final int position;

    public CardClickListener(Store_Card_Buy_Activity.CardAdapter adapter, int position) {
        this.position = position;
    }

    /**
     * The total is price times the i_num quantity, formatted to two decimals: price 19.9 and
     * quantity 3 give 支付 59.70元; a non-numeric price or quantity makes parseDouble throw.
     */
    @Override
    public void onClick(View view) {
        Store_Card_Buy_Activity activity = (Store_Card_Buy_Activity) view.getContext();
        // PayConfirmCallback reads this index to pick the card id to buy.
        activity.selectedCardIndex = position;
        // Redraws every row so all rows that depend on selectedCardIndex refresh.
        activity.cardAdapter.notifyDataSetChanged();
        ((TextView) activity.findViewById(R.id.i_apply_pay)).setText("支付 " + String.format("%.2f", Double.parseDouble(activity.cardItems.get(position).price)
                * Double.parseDouble(UiHelper.getValueText(activity.context, R.id.i_num))) + "元");
    }
}
