/*
 * Success callback with no effect; the activity passed in is neither stored nor used.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Share_Page_Pic_Act_Activity;

public class SharePicActNoopCallback implements SuccessCallback {
    public SharePicActNoopCallback(Share_Page_Pic_Act_Activity _outer) {
        // 空构造
    }

    @Override
    public void onSuccess() {
        // 啥都不干
    }
}
