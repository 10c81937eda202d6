/*
 * Supplies a confirm listener whose body is empty; the activity argument is ignored.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Sort_Mod_Activity;

public class ProductSortModCallback implements SuccessCallback {
    @Override
    public void onSuccess() {

    }

    public ProductSortModCallback(Product_Sort_Mod_Activity activity) {
    }
}
