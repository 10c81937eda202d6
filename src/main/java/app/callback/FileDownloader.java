/*
 * Downloads a URL asynchronously with one OkHttpClient owned by a lazily created shared instance,
 * and writes the body to directory/fileName. The response handler checks that external storage is
 * readable, creates the directory, and rejects unsuccessful responses and zero-length bodies. It
 * then streams the body in 2048-byte chunks, reporting percentage progress, and calls onComplete
 * with the file. Every other outcome calls onFailure instead. All callbacks run on the thread
 * OkHttp uses for enqueued calls, not the caller's.
 */
package app.callback;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
	public static FileDownloader instance;
	public final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

	public static FileDownloader getInstance() {
		if (instance == null) {
			instance = new FileDownloader();
		}
		return instance;
	}

	public void download(String url, final String directory, final String fileName, final DownloadCallback callback) {
		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		builder.url(url);
		okhttp3.Request request = builder.build();
		okhttp3.Call call = client.newCall(request);
		okhttp3.Callback httpCallback = new okhttp3.Callback() {
			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
				callback.onFailure();
			}

			@Override
			public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
				InputStream inputStream = null;
				FileOutputStream outputStream = null;
				byte[] buffer = new byte[2048];
				int len;
				long currentLength = 0;

				File dir = new File(directory);
				//SD卡不可读
				if (!Environment.getExternalStorageDirectory().canRead()) {
					callback.onFailure();
					return;
				}
				//目录不存在则创建
				if (!dir.exists())
					dir.mkdirs();

				File file = new File(dir, fileName);

				try {
					try {
						inputStream = response.body().byteStream();
					} catch (Exception e) {
						callback.onFailure();
						return;
					}

					if (!response.isSuccessful()) {
						callback.onFailure();
						return;
					}

					long totalLength = response.body().contentLength();
					// OkHttp reports an unknown length as -1, so such a body still downloads
					// without progress updates; only an explicit length of 0 is treated as
					// failure.
					if (totalLength != 0) {
						outputStream = new FileOutputStream(file);
						while ((len = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, len);
							currentLength += len;
							if (totalLength > 0) {
								// With 1024 of 4096 bytes written this gives 25.0, which is passed
								// on as 25.
								float progress = (currentLength * 1.0F / totalLength * 100);
								callback.onProgress((int) progress);
							}
						}
						outputStream.flush();
						callback.onComplete(file);
					} else {
						callback.onFailure();
					}
				} catch (Exception e) {
					callback.onFailure();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException unused) {
						}
					}
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException unused) {
						}
					}
				}
			}
		};

		call.enqueue(httpCallback);
	}

	public interface DownloadCallback {
		void onProgress(int progress);

		void onFailure();

		void onComplete(File response);
	}

}
