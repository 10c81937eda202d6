/*
 * A success callback for the brand edit screen; its onSuccess does nothing.
 */
package app.action;

import cn.melmeto.page.Video_Broad_Brand_Act_Activity;

import app.callback.dialog.SuccessCallback;

public class VideoBrandActCallback implements SuccessCallback {
    public VideoBrandActCallback(Video_Broad_Brand_Act_Activity activity) {}

    @Override
    public void onSuccess() {}
}
