/*
 * A no-op SuccessCallback: the constructor ignores the activity and onSuccess is empty.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.View_Store_Activity;

/**
 * ViewStoreCallback：View_Store_Activity 的 SuccessCallback。
 * 空实现。
 */
public class ViewStoreCallback implements SuccessCallback {
    public ViewStoreCallback(View_Store_Activity activity) { }

    @Override
    public void onSuccess() { }
}
