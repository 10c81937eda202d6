/*
 * No-op success callback for the share picture screen; the activity argument is dropped.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Share_Page_Pic_Activity;

public class SharePagePicDoneListener implements SuccessCallback {
    public SharePagePicDoneListener(Share_Page_Pic_Activity activity) {
    }

    @Override
    public void onSuccess() {
        // nothing to do
    }
}
