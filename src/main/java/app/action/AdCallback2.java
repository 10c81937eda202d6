package app.action;

import app.callback.ImagePicker;
import cn.melmeto.page.Ad_Activity;

/**
 * A no-op cancel callback. The activity argument is not kept.
 */
public class AdCallback2 implements ImagePicker.CancelCallback {
    public AdCallback2(Ad_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
