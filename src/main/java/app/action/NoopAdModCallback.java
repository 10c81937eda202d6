/*
 * A SuccessCallback that does nothing when called; the activity passed in is not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Ad_Mod_Activity;

public class NoopAdModCallback implements SuccessCallback {
	public NoopAdModCallback(Ad_Mod_Activity activity) {}

	@Override
	public void onSuccess() {}
}
