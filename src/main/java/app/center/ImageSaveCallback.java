package app.center;

import app.callback.DialogCallbacks;
import app.callback.ResultCallback;
import app.util.UiHelper;

public class ImageSaveCallback implements ResultCallback {
	
	public final HomeFragment page;
	
	public ImageSaveCallback(HomeFragment page) {
		this.page = page;
	}
	
	@Override
	public void onResult(boolean success, String message) {
		if (success) {
			UiHelper.showSuccessToast(this.page.context, "保存成功", new DialogCallbacks.SuccessCallback2() {
				@Override
				public void onSuccess() {
				}
			});
		} else {
			UiHelper.showAlert(this.page.context, "图片保存失败！", new DialogCallbacks.SuccessCallback() {
				@Override
				public void onSuccess() {
				}
			});
		}
	}
	
}
