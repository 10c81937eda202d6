/*
 * Selects a price option. It stores the tapped position as selectedIndex, redraws the price list
 * so rows can reflect the choice, and sets the pay button text to the chosen price followed by the
 * yuan sign.
 */
package app.action;

import android.widget.TextView;

import app.callback.DebouncedClickListener;
import cn.melmeto.R;
import cn.melmeto.page.User_Vip_Activity.PriceAdapter;

public class VipSelectClickListener extends DebouncedClickListener {
    public final PriceAdapter owner;
    public final int position;

    public VipSelectClickListener(PriceAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        owner.activity.selectedIndex = position;
        // selectedIndex is set before notifyDataSetChanged so the redrawn rows already see the new
        // selection.
        owner.activity.priceAdapter.notifyDataSetChanged();
        TextView payButton = owner.activity.findViewById(R.id.i_apply_pay);
        StringBuilder builder = new StringBuilder("支付 ");
        // The label is built from the selected item's price. For example, a price of 9.9 gives 支付
        // 9.9元.
        builder.append(owner.activity.priceList.get(owner.activity.selectedIndex).price);
        builder.append("元");
        payButton.setText(builder.toString());
    }
}
