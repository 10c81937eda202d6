/*
 * A success callback for the ad screen whose constructor and onSuccess both do nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Ad_Activity;

public class AdCallback2 implements SuccessCallback {
    public AdCallback2(Ad_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
