package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Video_Broad_Sort_Act_Activity;

/**
 * A SuccessCallback whose constructor ignores the given Video_Broad_Sort_Act_Activity and whose
 * onSuccess does nothing.
 */
public class VideoSortSuccessListener implements SuccessCallback {
    public VideoSortSuccessListener(Video_Broad_Sort_Act_Activity page) {
    }

    @Override
    public void onSuccess() {
    }
}
