package base.app.listener;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.base.listener.ServiceForm;
import app.callback.Uploader;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Service_Mod_Activity;

import java.util.HashMap;

/**
 * Runs once the cover has uploaded on the edit screen: uploads the video, then posts the service
 * form with its id to ListServiceMod and closes the screen on success.
 */
public class ServiceModPicSaveCallback implements Uploader.SuccessCallback {
    public final Service_Mod_Activity activity;

    public ServiceModPicSaveCallback(Service_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        final Service_Mod_Activity a = activity;
        String videoPath = TextUtils.isEmpty(UiHelper.getValueText(a.context, R.id.i_video_file)) ? UiHelper.getPathText(a.context, R.id.i_video_file) : UiHelper.getValueText(a.context, R.id.i_video_file);
        new Uploader().uploadVideo(a.context, videoPath, new Uploader.UrlCallback() {
            @Override
            public void onSuccess(final String videoUrl) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        UiHelper.setValueTextOnly(a.context, R.id.i_video_file, videoUrl);
                        HashMap<String, String> params = ServiceForm.fields(a, a.contentItems, a.reserveMode);
                        params.put("id", a.serviceId);
                        params.put("i_pic", a.pics.isEmpty() ? "" : a.pics.get(0).url);
                        params.put("i_price", ServiceForm.prices(a.prices));
                        UiHelper.postRequest(a.context, "https://api.example/BaseApiUser/ListServiceMod", params, json ->
                                UiHelper.showSuccessToast(a.context, "", () -> {
                                    a.setResult(1002, new Intent());
                                    a.finish();
                                }));
                    }
                });
            }
        });
    }
}
