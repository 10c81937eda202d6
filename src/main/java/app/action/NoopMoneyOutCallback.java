/*
 * A SuccessCallback with an empty onSuccess; the constructor ignores its activity argument
 * entirely.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

public class NoopMoneyOutCallback implements SuccessCallback {
	public NoopMoneyOutCallback(User_Agent_Money_Out_Act_Activity activity) {}

	@Override
	public void onSuccess() {}
}
