/*
 * Handles an update download for a ClassFragment. The progress text and the failure state change
 * through tasks posted to the main looper, so they run on the UI thread. Completion hides the
 * update view and, if the fragment is still attached, opens the system installer on the finished
 * file, with a file URI before Android 7.
 */
package app.center;

import android.app.Activity;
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

public class FragmentApkDownloadListener implements FileDownloader.DownloadCallback {
	
	public final ClassFragment page;
	public final TextView progressText;
	
	public FragmentApkDownloadListener(ClassFragment page, TextView progressText) {
		this.page = page;
		this.progressText = progressText;
	}
	
	@Override
	public void onProgress(int progress) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// For progress 7 the text becomes the fixed prefix followed by "7%".
				FragmentApkDownloadListener.this.progressText.setText(ViewHelper.newBuilder("正在下载中").append(String.valueOf(progress)).append("%").toString());
			}
		});
	}
	
	@Override
	public void onComplete(File file) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				FragmentApkDownloadListener.this.page.rootView.findViewById(R.id.i_update_view).setVisibility(View.GONE);
			}
		});
		// Read once, so the null check and every later use see the same activity even if the
		// fragment detaches in between.
		Activity activity = this.page.getActivity();
		if (activity == null) {
			return;
		}
		File apkFile = new File(file.getAbsolutePath());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= Build.VERSION_CODES.N) {
			// From Android 7 on the APK is handed over as a content URI
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Throws unless the file sits under a path configured for the "cn.melmeto"
			// FileProvider authority.
			intent.setDataAndType(FileProvider.getUriForFile(activity, "cn.melmeto", apkFile), "application/vnd.android.package-archive");
			// On Android 8 and later, if installing unknown apps is not yet allowed, that settings
			// screen opens before the installer intent is started.
			if (sdk >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
				Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
				settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(settings);
			}
		} else {
			Log.w("44444", "正常进行安装");
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		}
		try {
			// A failed start is only logged, and nothing is shown to the user.
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.d("555555", e.toString());
		}
	}
	
	@Override
	public void onFailure() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				FragmentApkDownloadListener.this.page.rootView.findViewById(R.id.i_update_step).setVisibility(View.GONE);
				FragmentApkDownloadListener.this.page.rootView.findViewById(R.id.i_update_apply).setVisibility(View.VISIBLE);
				((TextView) FragmentApkDownloadListener.this.page.rootView.findViewById(R.id.i_update_apply)).setText("重新下载");
			}
		});
	}
	
}
