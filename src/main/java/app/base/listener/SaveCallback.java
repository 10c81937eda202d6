/*
 * Chains the last steps of saving a service form. When an earlier upload reports success,
 * onSuccess uploads the video named in the i_video_file row. On the main thread it then writes the
 * returned URL into that row and posts the form. Each public constructor picks the endpoint and
 * wraps the add or mod screen's state in a Form lambda. The lambda runs only at post time, so it
 * reads i_video_file after the URL is stored.
 */
package app.base.listener;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback.Uploader;
import app.util.UiHelper;
import base.app.handler.ApplyModCallback;
import cn.melmeto.R;
import cn.melmeto.page.Service_Add_Activity;
import cn.melmeto.page.Service_Mod_Activity;

import java.util.HashMap;

/**
 * Runs once the cover has uploaded: uploads the video, then posts the service form (to ListServiceAdd,
 * or with its id to ListServiceMod) and closes the screen on success.
 */
public class SaveCallback implements Uploader.SuccessCallback {
    /** The form's request fields, read once the video's URL is in its row. */
    public interface Form {
        /**
         * Called once per save, after the video URL has been written into its row.
         */
        HashMap<String, String> params();
    }

    public final Activity activity;
    public final String url;
    public final Form form;

    /**
     * Add screen: i_pic is the first picture's url, or empty when none is picked, and i_price
     * packs the price rows with ServiceForm.prices.
     */
    public SaveCallback(Service_Add_Activity a) {
        this(a, "https://api.example/BaseApiUser/ListServiceAdd", () -> {
            HashMap<String, String> params = ServiceForm.fields(a, a.mTexts, a.xd_type);
            params.put("i_pic", a.pics.isEmpty() ? "" : a.pics.get(0).url);
            params.put("i_price", ServiceForm.prices(a.priceItems));
            return params;
        });
    }

    public SaveCallback(Service_Mod_Activity a) {
        // Mod screen builds the same fields from its own lists and also sends the service id.
        this(a, "https://api.example/BaseApiUser/ListServiceMod", () -> {
            HashMap<String, String> params = ServiceForm.fields(a, a.contentItems, a.reserveMode);
            params.put("id", a.serviceId);
            params.put("i_pic", a.pics.isEmpty() ? "" : a.pics.get(0).url);
            params.put("i_price", ServiceForm.prices(a.prices));
            return params;
        });
    }

    private SaveCallback(Activity activity, String url, Form form) {
        this.activity = activity;
        this.url = url;
        this.form = form;
    }

    @Override
    public void onSuccess() {
        final Activity a = activity;
        // Takes the row's value text when it is non-empty, otherwise its path text, as the file to
        // upload.
        String videoPath = TextUtils.isEmpty(UiHelper.getValueText(a, R.id.i_video_file)) ? UiHelper.getPathText(a, R.id.i_video_file) : UiHelper.getValueText(a, R.id.i_video_file);
        new Uploader().uploadVideo(a, videoPath, new Uploader.UrlCallback() {
            @Override
            public void onSuccess(final String videoUrl) {
                // Posting to the main looper runs the view update and the request start on the UI
                // thread, whichever thread delivers the upload result.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Must come before form.params(), because ServiceForm.fields reads
                        // i_video_file, so the posted form carries the uploaded URL.
                        UiHelper.setValueTextOnly(a, R.id.i_video_file, videoUrl);
                        UiHelper.postRequest(a, url, form.params(), new ApplyModCallback(a));
                    }
                });
            }
        });
    }
}
