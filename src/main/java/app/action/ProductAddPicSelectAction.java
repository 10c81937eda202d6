/*
 * Debounced handler on a price-list row that starts single-image selection for that row.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.callback.PictureSelectorHelper;
import cn.melmeto.page.Product_Add_Activity;

/**
 * 点击后调用图片工具，回调带上当前位置
 *
 */
public class ProductAddPicSelectAction extends DebouncedClickListener {
    public final Product_Add_Activity.PriceAdapter outer;
    public final int position;

    public ProductAddPicSelectAction(Product_Add_Activity.PriceAdapter inner, int position) {
        this.outer = inner; this.position = position;
    }

    /**
     * Opens the picture chooser. ProductUploadCallback receives the row position captured when
     * this listener was created.
     */
    @Override
    public void onDebouncedClick() {
        // The activity comes from the adapter's parent field and serves both as the chooser's
        // context and as the callback's target.
        Product_Add_Activity activity = outer.parent;
        // The position is copied from this listener, so a row that has moved since binding gets
        // the old index.
        int p = position;
        PictureSelectorHelper.selectSingleImage(activity.context,new ProductUploadCallback(activity, p));
    }
}
