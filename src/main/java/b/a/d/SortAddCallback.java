package b.a.d;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.Uploader;
import app.callback.dialog.SuccessCallback;
import app.model.PicItem2;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Service_Sort_Add_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Runs after the icon upload: saves the new category under its parent (i_sort) and hands 1002
 * back to the list.
 */
public class SortAddCallback implements Uploader.SuccessCallback {
    public final Service_Sort_Add_Activity activity;

    public SortAddCallback(Service_Sort_Add_Activity activity) {
        this.activity = activity;
    }

    /** The uploaded URL of the picture now in the form's i_pic row ("" when none). */
    public static String picUrl(android.content.Context context, java.util.List<PicItem2> pics) {
        String url = "";
        for (PicItem2 pic : pics) {
            if (pic.path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                url = pic.url;
            }
        }
        return url;
    }

    /** Toast, then 1002 to the caller and close. */
    public static JsonCallback done(final android.app.Activity activity) {
        return new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                UiHelper.showSuccessToast(activity, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        activity.setResult(1002, new Intent());
                        activity.finish();
                    }
                });
            }
        };
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
        params.put("i_sort", activity.sortId);
        params.put("i_pic", picUrl(activity.context, activity.selectedPics));
        UiHelper.postRequest(activity.context, "https://api.store-demo.example/BaseApiUser/ListServiceSortAdd", params, done(activity));
    }
}
