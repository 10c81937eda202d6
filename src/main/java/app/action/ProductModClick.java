package app.action;

import android.view.View;

import app.callback.PictureSelectorHelper;
import app.callback.ItemListeners.ItemClickListener;
import cn.melmeto.page.Product_Mod_Activity;

/**
 * 修改商品图片点击
 *
 */
public final class ProductModClick implements ItemClickListener {
    public final Product_Mod_Activity activity;

    public ProductModClick(Product_Mod_Activity activity) { this.activity = activity; }

    /**
     * Previews the picture list starting at the tapped item, so position must index the list.
     */
    @Override
    public final void onItemClick(int position, View view) {
        PictureSelectorHelper.previewItem(this.activity.context, this.activity.picAdapter, position);
    }
}
