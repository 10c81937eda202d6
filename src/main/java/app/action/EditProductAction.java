/*
 * On a debounced tap on a price row of the product edit screen, opens single-image selection and
 * gives the pick to a ProductModPicUploadDone bound to that screen and row.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.callback.PictureSelectorHelper;
import cn.melmeto.page.Product_Mod_Activity;
import cn.melmeto.page.Product_Mod_Activity.PriceAdapter;

public class EditProductAction extends DebouncedClickListener {

    public final PriceAdapter owner;
    /**
     * The row index is fixed when the listener is built and is not looked up again at click time.
     */
    public final int position;

    public EditProductAction(PriceAdapter owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Product_Mod_Activity activity = owner.activity;
        int position = this.position;
        PictureSelectorHelper.selectSingleImage(activity.context, new ProductModPicUploadDone(activity, position));
    }
}
