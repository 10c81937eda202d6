/*
 * Handles the version-check reply by comparing the installed app's versionCode with the server's
 * i_android_code. If the server number is higher, it reveals the update panel, fills in its text
 * and stores the download URL on the fragment. Otherwise it shows an up-to-date alert.
 */
package app.center;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;

import org.json.JSONObject;

// Android 版本检查
public class AndroidVersionCheckCallback implements JsonCallback {
    public final CenterFragment page;

    public AndroidVersionCheckCallback(CenterFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onResponse(JSONObject json) {
        PackageManager manager = page.activity.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(page.activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = info.versionCode;
        // optInt yields 0 when the key is missing, so any installed versionCode of 0 or more falls
        // through to the up-to-date branch.
        int i_android_code = json.optInt("i_android_code");
        // Example: installed 12 against server 15 shows the panel, while 15 against 15 counts as
        // current.
        if (versionCode < i_android_code) {
            page.rootView.findViewById(R.id.i_update_view).setVisibility(View.VISIBLE);
            ((TextView) page.rootView.findViewById(R.id.i_update_alert)).setText(json.optString("i_android_intr"));
            page.apkUrl = json.optString("i_android_url");
            // Only the exact string "1" makes the update mandatory by hiding the close button; any
            // other value, including a missing key, shows it.
            if (json.optString("i_android_must").equals("1")) {
                page.rootView.findViewById(R.id.i_update_close).setVisibility(View.GONE);
            } else {
                page.rootView.findViewById(R.id.i_update_close).setVisibility(View.VISIBLE);
            }
        } else {
            UiHelper.showAlert(page.context, "当前已是最新版！", new SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        }
    }
}
