/*
 * Removes one price style column from the product editor and keeps every spec's price list aligned
 * with it. It then refreshes both adapters and shows the second style row only while more than one
 * style remains.
 */
package app.action;

import android.view.View;

import app.callback.DebouncedClickListener;
import cn.melmeto.R;
import cn.melmeto.page.Product_Add_Activity;

public class ProductStyleRemoveTask extends DebouncedClickListener {
    public final Product_Add_Activity.PriceStyleAdapter owner;
    public final int position;

    public ProductStyleRemoveTask(Product_Add_Activity.PriceStyleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // 先移除规格，再同步各规格中的价格，最后刷新视图与样式显隐。
        owner.activity.styles.remove(position);
        owner.activity.priceStyleAdapter.notifyDataSetChanged();

        // Each spec's prices list runs parallel to styles, so the same index is removed from each
        // one. For example, with styles [A, B, C], removing position 1 turns every [pA, pB, pC]
        // into [pA, pC].
        for (int i = 0; i < owner.activity.specs.size(); i++) {
            // currentPrices is a shared activity field that is reused as scratch for each spec in
            // turn.
            owner.activity.currentPrices = owner.activity.specs.get(i).prices;
            owner.activity.currentPrices.remove(position);
            owner.activity.specs.get(i).setPrices(owner.activity.currentPrices);
        }

        owner.activity.priceAdapter.notifyDataSetChanged();

        // The second style row appears only for two or more styles, so when the count drops to 1
        // or 0 it is hidden.
        if (owner.activity.styles.size() > 1) {
            owner.activity.findViewById(R.id.i_price_style_2).setVisibility(View.VISIBLE);
            owner.activity.findViewById(R.id.i_price_style_2_line).setVisibility(View.VISIBLE);
        } else {
            owner.activity.findViewById(R.id.i_price_style_2).setVisibility(View.GONE);
            owner.activity.findViewById(R.id.i_price_style_2_line).setVisibility(View.GONE);
        }
    }
}
