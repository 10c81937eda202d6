/*
 * Reports whether an image load succeeded, together with its URL and the resulting Bitmap.
 */
package app.callback;

import android.graphics.Bitmap;

public interface ImageResultCallback {
	void onResult(boolean success, String url, Bitmap image);
}
