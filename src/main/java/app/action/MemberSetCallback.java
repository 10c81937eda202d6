/*
 * A success callback for the member settings screen whose onSuccess does nothing.
 */
package app.action;

import cn.melmeto.page.Member_Set_Activity;

import app.callback.dialog.SuccessCallback;

public class MemberSetCallback implements SuccessCallback {
    public MemberSetCallback(Member_Set_Activity activity) {}

    @Override
    public void onSuccess() {}
}
