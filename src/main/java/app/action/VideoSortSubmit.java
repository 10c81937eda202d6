/*
 * Sends the video broadcast sort request once uploads finish. It maps each picture in the adapter
 * to its uploaded URL through licenseList and joins them with pipes, then resolves the license
 * photo the same way. Any image still at a local path stops the submit with an upload-failed
 * alert. Otherwise it posts the sort field, the joined URLs and the license URL, with
 * VideoBroadSortCallback handling the reply.
 */
package app.action;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import cn.melmeto.R;
import cn.melmeto.page.Video_Broad_Sort_Act_Activity;

import app.callback.Uploader;
import app.model.PicItem2;
import app.util.UiHelper;

import java.util.HashMap;
import app.helper.ViewHelper;

public class VideoSortSubmit implements Uploader.SuccessCallback {
    public final Video_Broad_Sort_Act_Activity activity;

    public VideoSortSubmit(Video_Broad_Sort_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String listUrl = "";
        Context context = activity.context;

        // The gallery pass runs first, so a failed gallery image is reported before the license is
        // checked; pictures with no matching entry add nothing to the joined list.
        for (LocalMedia media : activity.picAdapter.getData()) {
            String itemUrl = "";
            for (PicItem2 picData : activity.licenseList) {
                if (picData.path.equals(media.getPath())) {
                    itemUrl = picData.url;
                }
            }
            if (Uploader.isLocalPath(itemUrl)) {
                UiHelper.showAlert(context, "您有上传未成功的图片！", new VideoSortSuccessListener(activity));
                return;
            }
            if (!TextUtils.isEmpty(itemUrl)) {
                if (TextUtils.isEmpty(listUrl)) {
                    listUrl = itemUrl;
                } else {
                    listUrl = ViewHelper.join(listUrl, "|", itemUrl);
                }
            }
        }

        String licenseUrl = "";
        // The i_license field holds a local path; the last licenseList entry with that path
        // supplies the URL, which stays empty when none matches.
        for (PicItem2 picData : activity.licenseList) {
            if (picData.path.equals(UiHelper.getValueText(activity.context, R.id.i_license))) {
                licenseUrl = picData.url;
            }
        }

        if (Uploader.isLocalPath(licenseUrl)) {
            UiHelper.showAlert(context, "您有上传未成功的图片！", new BroadSortSuccessCallback(activity));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The joined gallery URLs go out under i_sort_pic alongside the i_sort field value.
        ViewHelper.putFieldAndValue(activity.context, R.id.i_sort, params, "i_sort", "i_sort_pic", listUrl);
        params.put("i_license", licenseUrl);
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ListVideoBroadSortAct", params, new VideoBroadSortCallback(activity));
    }
}
