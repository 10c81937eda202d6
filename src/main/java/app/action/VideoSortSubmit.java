package app.action;

import android.content.Context;
import android.text.TextUtils;

import c.f.a.a.f1.a_2;
import cn.melmeto.R;
import cn.melmeto.page.Video_Broad_Sort_Act_Activity;

import app.callback.Uploader;
import app.core.model.UploadPic;
import app.util.UiHelper;

import java.util.HashMap;

/**
 * Runs when uploads finish. It posts the category with its picture list and license, and stops
 * with an alert if any image is still only local.
 */
public class VideoSortSubmit implements Uploader.SuccessCallback {
    public final Video_Broad_Sort_Act_Activity activity;

    public VideoSortSubmit(Video_Broad_Sort_Act_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String listUrl = "";
        Context context = activity.context;

        for (a_2 media : activity.picAdapter.getData()) {
            String itemUrl = "";
            // Finds each adapter picture's uploaded URL in licenseList by local path. The last
            // match wins.
            for (UploadPic picData : activity.licenseList) {
                if (picData.localPath.equals(media.b)) {
                    itemUrl = picData.url;
                }
            }
            // Checked per picture, so the first unfinished one ends the submit before the license
            // is examined.
            if (Uploader.isLocalPath(itemUrl)) {
                UiHelper.showAlert(context, "您有上传未成功的图片！", new VideoSortSuccessListener(activity));
                return;
            }
            // Pictures with no matching entry are omitted from listUrl.
            if (!TextUtils.isEmpty(itemUrl)) {
                if (TextUtils.isEmpty(listUrl)) {
                    listUrl = itemUrl;
                } else {
                    listUrl = c.a.a.a.a_2.d(listUrl, "|", itemUrl);
                }
            }
        }

        String licenseUrl = "";
        for (UploadPic picData : activity.licenseList) {
            if (picData.localPath.equals(UiHelper.getValueText(activity.context, R.id.i_license))) {
                licenseUrl = picData.url;
            }
        }

        // The license must also be uploaded before anything is posted.
        if (Uploader.isLocalPath(licenseUrl)) {
            UiHelper.showAlert(context, "您有上传未成功的图片！", new BroadSortSuccessCallback(activity));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        c.a.a.a.a_2.s(activity.context, R.id.i_sort, params, "i_sort", "i_sort_pic", listUrl);
        params.put("i_license", licenseUrl);
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ListVideoBroadSortAct", params, new VideoBroadSortCallback(activity));
    }
}
