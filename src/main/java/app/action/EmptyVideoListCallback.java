/*
 * Success callback with an empty body; the video product list screen given to the constructor is
 * discarded.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Video_Broad_Product_List_Activity;

public class EmptyVideoListCallback implements SuccessCallback {

    public EmptyVideoListCallback(Video_Broad_Product_List_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
