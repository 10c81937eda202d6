/*
 * A no-op SuccessCallback: it keeps no reference to the activity, and onSuccess does nothing.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Mini_Set_Activity;

/**
 * MiniSetCallback2：Mini_Set_Activity 的 CancelCallback。
 * 空实现。
 */
public class MiniSetCallback2 implements SuccessCallback {
    public MiniSetCallback2(Mini_Set_Activity activity) { }

    @Override
    public void onSuccess() { }
}
