/*
 * Success callback that ignores the activity it is given and does nothing when run.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Ad_Activity;

public class AdNoOpCallback implements SuccessCallback {
    public AdNoOpCallback(Ad_Activity activity) {
        }
    
    @Override
    public void onSuccess() {
        
    }
}
