/*
 * Upload-success handler for the category edit screen: posts the category id, the typed name and
 * the icon URL to ListServiceSortMod, then ApplyModCallback finishes the screen.
 */
package b.a.d;

import app.callback.Uploader;
import app.util.UiHelper;
import base.app.handler.ApplyModCallback;
import cn.melmeto.R;
import cn.melmeto.page.Service_Sort_Mod_Activity;

import java.util.HashMap;

/**
 * Runs after the icon upload: saves the edited category and hands 1002 back to the list.
 */
public class SortModCallback implements Uploader.SuccessCallback {
    public final Service_Sort_Mod_Activity activity;

    public SortModCallback(Service_Sort_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        // Sent as id, the key the edit endpoint uses for the category itself.
        params.put("id", activity.sortId);
        params.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
        // Reuses the add flow's lookup: the URL of the selected picture whose path matches the
        // i_pic row, or an empty string when none matches.
        params.put("i_pic", SortAddCallback.picUrl(activity.context, activity.selectedPics));
        UiHelper.postRequest(activity.context, "https://api.store-demo.example/BaseApiUser/ListServiceSortMod", params, new ApplyModCallback(activity));
    }
}
