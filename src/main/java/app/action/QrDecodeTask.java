/*
 * Decodes a QR code from an image uri and returns its text to the caller. It first reads only the
 * image bounds and picks a sample size that shrinks the image toward about 500 pixels per side. It
 * then decodes the downsampled bitmap, stores it on the activity and runs ZXing's QRCodeReader
 * over it. The progress dialog is dismissed in both outcomes. On success it sets result 1009 with
 * the text under qr_scan_result and finishes; on failure it shows a toast.
 */
package app.action;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.callback.qrcode.decode.BitmapSource;
import app.util.UiHelper;

import cn.melmeto.page.CaptureActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class QrDecodeTask implements Runnable {
	public final Uri uri;
	public final CaptureActivity activity;

	public QrDecodeTask(CaptureActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public void run() {
		com.google.zxing.Result rs = null;
		// 解析转换类型UTF-8
		Hashtable<com.google.zxing.DecodeHintType, String> hints = new Hashtable<>();
		hints.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "UTF8");
		com.google.zxing.BinaryBitmap bitmap;
		// 首先得到位图的原始大小
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The loop body runs at most once: both decode outcomes end in break, and a null uri skips
		// it so rs stays null.
		while (uri != null) {
			String scheme = uri.getScheme();
			InputStream stream = null;
			if (ContentResolver.SCHEME_CONTENT.equals(scheme)
					|| ContentResolver.SCHEME_FILE.equals(scheme)) {
				try {
					stream = activity.getContentResolver().openInputStream(uri);
					BitmapFactory.decodeStream(stream, null, opts);
				} catch (Exception e) {
					Log.w("readBitmapScale", "Unable to open content: " + uri, e);
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException e) {
							Log.e("readBitmapScale", "Unable to close content: " + uri, e);
						}
					}
				}
			} else {
				Log.e("readBitmapScale", "Unable to close content: " + uri);
			}
			int w = 500;
			int h = 500;
			int size = 1;
			int i = 0;
			// The sample size grows by one while the width, then the height, divided by it exceeds
			// 700 (1.4 × 500); for a 2000×1500 image, 2000/2 = 1000 still exceeds, while 2000/3 =
			// 666 and 1500/3 = 500 do not, giving 3.
			while ((i++) < Integer.MAX_VALUE) {
				int sizeW = opts.outWidth / size;
				if (sizeW > w && sizeW > w * 1.4) {
					size += 1;
				} else {
					int sizeH = opts.outHeight / size;
					if (sizeH > h && sizeH > h * 1.4) {
						size += 1;
					} else {
						break;
					}
				}
			}
			opts.inSampleSize = size;
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap s = null;
			try {
				s = UiHelper.readBitmap(activity, uri, opts);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			activity.bitmap = s;
			bitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(new BitmapSource(s)));
			// 得到解析类
			com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
			try {
				rs = reader.decode(bitmap, hints);
				break;
			} catch (com.google.zxing.NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
				e.printStackTrace();
				rs = null;
				break;
			}
		}
		activity.progressDialog.dismiss();
		if (rs != null) {
			Intent resultIntent = new Intent();
			// Extras from the launching intent are copied into the result alongside the scan text.
			Bundle bundle = activity.getIntent().getExtras();
			if (bundle == null) {
				bundle = new Bundle();
			}
			bundle.putString("qr_scan_result", rs.getText());
			resultIntent.putExtras(bundle);
			activity.setResult(1009, resultIntent);
			activity.finish();
		} else {
			Toast.makeText(activity, "识别错误", Toast.LENGTH_SHORT).show();
		}
	}
}
