/*
 * Success callback with no effect; the constructor's activity argument is neither stored nor read.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Video_Broad_Brand_Act_Activity;

public class VideoBroadBrandNoopCallback implements SuccessCallback {
    public VideoBroadBrandNoopCallback(Video_Broad_Brand_Act_Activity _outer) {
        // nothing to do
    }

    @Override
    public void onSuccess() {
        // do nothing
    }
}
