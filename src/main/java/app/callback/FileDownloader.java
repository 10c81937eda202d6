package app.callback;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
	public static FileDownloader instance;
	public final e.c0 client = new e.c0();

	/**
	 * Creates the shared instance on the first call and returns it afterwards.
	 */
	public static FileDownloader getInstance() {
		if (instance == null) {
			instance = new FileDownloader();
		}
		return instance;
	}

	public void download(String url, final String directory, final String fileName, final DownloadCallback callback) {
		e.e0.a_2 builder = new e.e0.a_2();
		builder.f(url);
		e.e0 request = builder.a();
		e.f_2 call = client.b(request);
		e.g_2 httpCallback = new e.g_2() {
			@Override
			public void b(e.f_2 call, IOException e) {
				callback.onFailure();
			}

			@Override
			public void a(e.f_2 call, e.h0 response) {
				InputStream inputStream = null;
				FileOutputStream outputStream = null;
				// Reads in 2048-byte chunks and reports progress once per chunk.
				byte[] buffer = new byte[2048];
				int len;
				long currentLength = 0;

				File dir = new File(directory);
				//SD卡不可读
				if (!Environment.getExternalStorageDirectory().canRead())
					callback.onFailure();
				//目录不存在则创建
				if (!dir.exists())
					dir.mkdirs();

				File file = new File(dir, fileName);

				try {
					try {
						inputStream = response.h.F().B();
					} catch (Exception e) {
						callback.onFailure();
						return;
					}

					// A zero length is reported as failure, and no file is opened for writing.
					long totalLength = response.h.D();
					if (totalLength != 0) {
						outputStream = new FileOutputStream(file);
						while ((len = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, len);
							currentLength += len;
							// Percent of bytes written so far. For example, 512 of 2048 bytes
							// gives 25.
							float progress = (currentLength * 1.0F / totalLength * 100);
							callback.onProgress((int) progress);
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

		((e.m0.f.e_2) call).e(httpCallback);
	}

	/**
	 * onProgress receives whole percentages, and onComplete receives the written file.
	 */
	public interface DownloadCallback {
		void onProgress(int progress);

		void onFailure();

		void onComplete(File response);
	}

}
