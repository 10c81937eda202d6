/*
 * A success callback for the seckill product screen that takes the activity but does nothing on
 * success.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Product_Seckill_Activity;

public class ProductSeckillEmptyCallback implements SuccessCallback {

    public ProductSeckillEmptyCallback(Product_Seckill_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
