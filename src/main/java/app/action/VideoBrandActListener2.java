/*
 * Success callback that ignores the page passed to its constructor and does nothing when called.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Video_Broad_Brand_Act_Activity;

/**
 * 空回调，不做任何处理。
 */
public class VideoBrandActListener2 implements SuccessCallback {

    public VideoBrandActListener2(Video_Broad_Brand_Act_Activity activity) {

    }

    @Override
    public void onSuccess() {


    }
}
