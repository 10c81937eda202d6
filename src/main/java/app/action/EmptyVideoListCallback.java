package app.action;

import app.callback.listener.CancelCallback;
import cn.melmeto.page.Video_Broad_Product_List_Activity;

/**
 * This cancel callback does nothing, and the activity argument is ignored.
 */
public class EmptyVideoListCallback implements CancelCallback {

    public EmptyVideoListCallback(Video_Broad_Product_List_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // 空回调
    }
}
