/*
 * Supplies a SuccessCallback whose onSuccess does nothing; the Ad_Add_Activity argument is not
 * kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Ad_Add_Activity;

public class AdAddViewCallback implements SuccessCallback {
    public AdAddViewCallback(Ad_Add_Activity activity) { }
    @Override
    public void onSuccess() {

    }
}
