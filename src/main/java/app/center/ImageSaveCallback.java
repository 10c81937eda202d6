/*
 * Ends an image save started from a ClassFragment: the loading indicator is hidden first, then a
 * success toast or a failure alert is shown, both with empty callbacks; the message argument is
 * ignored.
 */
package app.center;

import app.callback.dialog.SuccessCallback;
import app.callback.ResultCallback;
import app.util.UiHelper;

public class ImageSaveCallback implements ResultCallback {
	
	public final ClassFragment page;
	
	public ImageSaveCallback(ClassFragment page) {
		this.page = page;
	}
	
	@Override
	public void onResult(boolean success, String message) {
		UiHelper.hideLoading(this.page.activity);
		if (success) {
			UiHelper.showSuccessToast(this.page.context, "保存成功", new SuccessCallback() {
				@Override
				public void onSuccess() {
				}
			});
		} else {
			UiHelper.showAlert(this.page.context, "图片保存失败！", new SuccessCallback() {
				@Override
				public void onSuccess() {
				}
			});
		}
	}
	
}
