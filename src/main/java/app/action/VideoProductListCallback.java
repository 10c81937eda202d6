/*
 * Success callback that takes the product list activity but keeps nothing and does nothing on
 * success.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Video_Broad_Product_List_Activity;

public class VideoProductListCallback implements SuccessCallback {
    public VideoProductListCallback(Video_Broad_Product_List_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
