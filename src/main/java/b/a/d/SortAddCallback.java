package b.a.d;

import app.callback.Uploader;
import app.model.PicItem2;
import app.util.UiHelper;
import base.app.handler.ApplyModCallback;
import cn.melmeto.R;
import cn.melmeto.page.Service_Sort_Add_Activity;

import java.util.HashMap;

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

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
        params.put("i_sort", activity.sortId);
        params.put("i_pic", picUrl(activity.context, activity.selectedPics));
        UiHelper.postRequest(activity.context, "https://api.store-demo.example/BaseApiUser/ListServiceSortAdd", params, new ApplyModCallback(activity));
    }
}
