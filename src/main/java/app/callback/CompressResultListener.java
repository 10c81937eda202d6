/*
 * Takes the picker's results and keeps the last item's compressed path, or its plain path when
 * that is empty, along with its width and height. It passes these to the callback, cast to
 * UiHelper.CompressHost.Listener, only when that file exists. Cancellation does nothing.
 */
package app.callback;

import app.util.UiHelper;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class CompressResultListener implements com.luck.picture.lib.listener.OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia> {

	public final PictureSelectorHelper.MarkerCallback callback;

	public CompressResultListener(PictureSelectorHelper.MarkerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(List<com.luck.picture.lib.entity.LocalMedia> result) {
		String path = "";
		int w = 0;
		int h = 0;
		for (com.luck.picture.lib.entity.LocalMedia media : result) {
			Log.e("getCompressPath", "getCompressPath" + media.getCompressPath());
			Log.e("getPath", "getPath" + media.getPath());
			path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
			w = media.getWidth();
			h = media.getHeight();
			Log.e("宽度", String.valueOf(w));
			Log.e("高度", String.valueOf(media.getHeight()));
		}
		
		// A zero side becomes 200, including both sides when the result list is empty, so a 0x480
		// image is reported as 200x480.
		if (h == 0) h = 200;
		if (w == 0) w = 200;
		
		UiHelper.CompressHost.Listener listener = (UiHelper.CompressHost.Listener) callback;
		Objects.requireNonNull(listener);
		if (new File(path).exists()) {
			listener.onPathSelected(path, w, h);
		}
	}

	@Override
	public void onCancel() {

	}
}
