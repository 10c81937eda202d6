/*
 * Handles an okhttp upload response: it reads the body, hides the loading view, and parses the
 * body as a JSON array whose first object carries a msg code. Upload passes the i_file value to
 * the sink through a TeacherApplyTask posted to the main thread. Err_Normal shows the server's
 * msg_word in an alert. Any other code, or a parse failure, shows a generic failure alert, and a
 * network failure only hides the loading view.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.action.TeacherApplyTask;
import app.action.TeacherServiceApplyCallback2;
import app.util.UiHelper;
import app.callback.dialog.SuccessCallback;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class UploadResponseHandler implements okhttp3.Callback {
    public final Activity activity;
    public final Uploader.UploadSink callback;   // 用于产生成功
    public final Context context;         // 用于弹错误

    /**
     * The Uploader argument is accepted but not stored.
     */
    public UploadResponseHandler(Uploader mgr, Activity act, Uploader.UploadSink cb, Context ctx) {
        activity = act;
        callback = cb;
        context = ctx;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // The body can be read only once, so result serves both the log and the parse.
        String result = response.body().string();
        Log.e("result", "result" + result.toString());
        // Loading is hidden before parsing, so every branch below, including a parse error, ends
        // with it hidden.
        UiHelper.hideLoading(activity);
        try {
            JSONArray jsonArray = new JSONArray(result);
            // An empty array makes getJSONObject(0) throw JSONException, which leads to the
            // generic alert.
            if (jsonArray.getJSONObject(0).optString("msg").equals("Upload")) {
                String videoUrl = jsonArray.getJSONObject(0).optString("i_file");
                // The sink must be a TeacherServiceApplyCallback2; any other UploadSink fails this
                // cast.
                TeacherServiceApplyCallback2 target = (TeacherServiceApplyCallback2) callback;
                Objects.requireNonNull(target);
                // onResponse runs on okhttp's background thread, so the task is posted to the main
                // looper to run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new TeacherApplyTask(target, videoUrl));
            } else if (jsonArray.getJSONObject(0).optString("msg").equals("Err_Normal")) {
                String errorMsg = jsonArray.getJSONObject(0).optString("msg_word");
                UiHelper.showAlert(context, errorMsg, new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            } else {
                UiHelper.showAlert(context, "文件上传失败，原因未知！", new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        } catch (JSONException e) {
            UiHelper.showAlert(context, "文件上传失败，原因未知！", new SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // A network failure shows no alert and never reaches the sink.
        UiHelper.hideLoading(activity);
    }
}
