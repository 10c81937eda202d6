/*
 * A SuccessCallback with an empty onSuccess; its activity argument is ignored.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.News_Add_Activity;

public class NoopNewsAddCallback implements SuccessCallback {
	public NoopNewsAddCallback(News_Add_Activity activity) {}

	@Override
	public void onSuccess() {}
}
