package app.action;

import app.callback.Callbacks.CancelCallback;
import cn.melmeto.page.Video_Broad_Product_List_Activity;

/**
 * A cancel handler that does nothing; the activity passed in is not kept.
 */
public class VideoProductListCallback implements CancelCallback {
    public VideoProductListCallback(Video_Broad_Product_List_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
