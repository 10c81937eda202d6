/*
 * Turns download events for an update APK into view changes in the center fragment and, once the
 * file arrives, hands it to the package installer. Each callback posts its view changes to the
 * main looper, so it can be called from any thread. Completion hides the update view and starts an
 * install intent built from the file path.
 */
package app.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.callback.FileDownloader;

import cn.melmeto.R;

import java.io.File;
import java.util.Objects;

public class UpdateDownloadListener implements FileDownloader.DownloadCallback {
    public final CenterFragment activity;
    public final TextView progressText;
    public UpdateDownloadListener(CenterFragment activity, TextView progressText) {
        this.activity = activity;
        this.progressText = progressText;
    }

    @Override
    public void onFailure() {
        // Views may only be touched on the main thread, so the change is posted instead of being
        // run in place.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The step view is hidden and the apply view is shown again with new text.
                activity.rootView.findViewById(R.id.i_update_step).setVisibility(View.GONE);
                activity.rootView.findViewById(R.id.i_update_apply).setVisibility(View.VISIBLE);
                ((TextView) activity.rootView.findViewById(R.id.i_update_apply)).setText("重新下载");
            }
        });

    }

    @Override
    public void onProgress(int progress) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A progress of 42 shows the prefix followed by 42%, and the value is not
                // range-checked.
                progressText.setText("正在下载中" + String.valueOf(progress) + "%");
            }
        });
    }

    @Override
    public void onComplete(File apkFile) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This hide is posted, so it may run after the install intent below has been
                // started.
                activity.rootView.findViewById(R.id.i_update_view).setVisibility(View.GONE);
            }
        });

        CenterFragment fragment = this.activity;
        String absolutePath = apkFile.getAbsolutePath();
        Objects.requireNonNull(fragment);
        // A detached fragment has no activity to launch from, so the install is skipped.
        if (fragment.getActivity() == null) {
            return;
        }
        File file = new File(absolutePath);
        // Open the downloaded APK with the system package installer
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(268435456);
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 24 an intent with a file URI is rejected, so FileProvider supplies a content
        // URI. Its authority string must match the provider the app declares.
        if (sdkInt >= 24) {
            intent.setFlags(1);
            intent.setDataAndType(FileProvider.getUriForFile(fragment.getActivity(), "cn.melmeto", file),
                    "application/vnd.android.package-archive");
            // Ask for permission to install unknown apps when it has not been granted yet
            if (sdkInt >= 26 && !fragment.getContext().getPackageManager().canRequestPackageInstalls()) {
                // When this app may not install packages, the settings screen opens first, and the
                // install intent still starts right after.
                Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                settingsIntent.addFlags(268435456);
                fragment.getActivity().startActivity(settingsIntent);
            }
        } else {
            // Below API 24 a plain file URI is accepted.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        try {
            fragment.getActivity().startActivity(intent);
        } catch (Exception e) {}
    }
}
