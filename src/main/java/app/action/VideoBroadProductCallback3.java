package app.action;

import app.callback.DialogCallbacks;
import cn.melmeto.page.Video_Broad_Product_Act_Activity;

/**
 * A dialog callback whose onSuccess does nothing. The activity argument is ignored.
 */
public class VideoBroadProductCallback3 implements DialogCallbacks.SuccessCallback {

    public VideoBroadProductCallback3(Video_Broad_Product_Act_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
