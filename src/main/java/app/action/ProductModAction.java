/*
 * Opens a single-image picker when a price row's picture is clicked. The picked image goes to an
 * upload callback that holds the activity and this row's position.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.callback.PictureSelectorHelper;
import cn.melmeto.page.Product_Mod_Activity;

/**
 * 说明 入口：点击图片
 */
public class ProductModAction extends DebouncedClickListener {
    public final Product_Mod_Activity.PriceAdapter owner;
    public final int position;

    public ProductModAction(Product_Mod_Activity.PriceAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Product_Mod_Activity activity = owner.activity;
        // The position is the one fixed when this listener was built, so the upload result is tied
        // to that row.
        int pos = position;
        PictureSelectorHelper.selectSingleImage(activity.context, new ProductModPicUploadDone(activity, pos));
    }
}
