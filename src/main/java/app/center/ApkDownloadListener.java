/*
 * Handles a StoreFragment's update download. Progress and failure only change views, and each
 * change is posted to the main looper so it runs on the UI thread whichever thread the downloader
 * uses. Completion hides the update view and, while the fragment still has an activity, starts the
 * package installer on the downloaded file.
 */
package app.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.callback.FileDownloader;
import app.helper.ViewHelper;
import cn.melmeto.R;

import java.io.File;

public class ApkDownloadListener implements FileDownloader.DownloadCallback {
	
	public final StoreFragment page;
	public final TextView progressText;
	
	public ApkDownloadListener(StoreFragment page, TextView progressText) {
		this.page = page;
		this.progressText = progressText;
	}
	
	@Override
	public void onProgress(int progress) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// For progress 42 the text becomes the fixed prefix followed by "42%".
				ApkDownloadListener.this.progressText.setText(ViewHelper.newBuilder("正在下载中").append(String.valueOf(progress)).append("%").toString());
			}
		});
	}
	
	@Override
	public void onComplete(File file) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ApkDownloadListener.this.page.rootView.findViewById(R.id.i_update_view).setVisibility(View.GONE);
			}
		});
		// A detached fragment has no activity for the content URI or the installer, so the method
		// stops here; the posted hide still runs.
		if (this.page.getActivity() == null) {
			return;
		}
		File apkFile = new File(file.getAbsolutePath());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= Build.VERSION_CODES.N) {
			// From Android 7 on the APK is handed over as a content URI
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The authority "cn.melmeto" must match the FileProvider the app declares, and
			// getUriForFile throws if the file lies outside that provider's configured paths.
			intent.setDataAndType(FileProvider.getUriForFile(this.page.getActivity(), "cn.melmeto", apkFile), "application/vnd.android.package-archive");
			// On Android 8 and later, if the app may not yet install unknown apps, that settings
			// screen opens first; the install intent is still started right after.
			if (sdk >= Build.VERSION_CODES.O && !this.page.getContext().getPackageManager().canRequestPackageInstalls()) {
				Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
				settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.page.getActivity().startActivity(settings);
			}
		} else {
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		}
		// If no activity accepts the intent, the exception is only logged.
		try {
			this.page.getActivity().startActivity(intent);
		} catch (Exception e) {
			Log.d("555555", e.toString());
		}
	}
	
	@Override
	public void onFailure() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ApkDownloadListener.this.page.rootView.findViewById(R.id.i_update_step).setVisibility(View.GONE);
				ApkDownloadListener.this.page.rootView.findViewById(R.id.i_update_apply).setVisibility(View.VISIBLE);
				((TextView) ApkDownloadListener.this.page.rootView.findViewById(R.id.i_update_apply)).setText("重新下载");
			}
		});
	}
	
}
