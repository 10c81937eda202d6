/*
 * Confirm listener whose onSuccess does nothing; the activity given to the constructor is
 * discarded.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Video_Broad_Product_Act_Activity;

public class VideoBroadProductCallback3 implements SuccessCallback {

    public VideoBroadProductCallback3(Video_Broad_Product_Act_Activity activity) {
    }

    @Override
    public void onSuccess() {

    }
}
