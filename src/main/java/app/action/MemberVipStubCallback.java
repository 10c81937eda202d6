/*
 * A success callback that ignores its activity argument and does nothing on success.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Member_Vip_Activity;

public class MemberVipStubCallback implements SuccessCallback {
    public MemberVipStubCallback(Member_Vip_Activity ignoredActivity) {}
    @Override public void onSuccess() {}
}
