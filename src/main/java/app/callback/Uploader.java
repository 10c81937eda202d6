/*
 * Uploads local media through okhttp multipart POSTs and swaps local references for the remote
 * URLs the server returns. uploadImages sends one image per request: it finds the last item whose
 * url is local and whose path is set, posts that file and writes the returned URL back into the
 * list. It then calls itself again until no such item remains, and fires SuccessCallback at that
 * point. The item in flight is held in selectedIndex and selectedItem between a request and its
 * response, so each Uploader should run one batch at a time. uploadVideo sends a single file and
 * returns the remote URL.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.model.PicItem2;
import app.util.UiHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class Uploader {
    public interface UploadSink {
    }

    /**
     * Replaced by every upload; it holds the client for the most recent request.
     */
    public okhttp3.OkHttpClient client;
    /**
     * The list position of the item in flight, which the response handler uses to write back its
     * URL.
     */
    public int selectedIndex = 0;
    public PicItem2 selectedItem;

    /** 批量上传图片 */
    public void uploadImages(Context context, List<PicItem2> imageList, SuccessCallback callback) {
        Activity activity = (Activity) context;
        String filePath = "";
        // This local counter shadows the field; the field changes only when a matching item is
        // found.
        int selectedIndex=0;
        for (PicItem2 item : imageList) {
            // There is no break, so the last match wins. If items 1 and 2 are both local with
            // paths, item 2 is uploaded first.
            if (isLocalPath(item.url) && !TextUtils.isEmpty(item.path)) {
                filePath = item.path.replace("file://", "");
                this.selectedIndex = selectedIndex;
                this.selectedItem = item;
            }
            selectedIndex++;
        }

        // An empty filePath means nothing is left to send, which is also how the recursion ends:
        // loading is hidden and the callback fires.
        if (!TextUtils.isEmpty(filePath)) {
            int uploadedCount = 0;
            for (PicItem2 item : imageList) {
                // Counts every local url whether or not it has a path, so with 2 local items out
                // of 5 the label reads 上传2/5中.
                if (isLocalPath(item.url)) {
                    uploadedCount++;
                }
            }

            UiHelper.showLoading(activity, "上传" + uploadedCount + "/" + imageList.size() + "中");

            File file = new File(filePath);

            okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
            bodyBuilder.setType(okhttp3.MultipartBody.FORM);
            String fileName = file.getName();
            okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/octet-stream");
            bodyBuilder.addFormDataPart("File", fileName, okhttp3.RequestBody.create(file, mediaType));
            okhttp3.MultipartBody requestBody = bodyBuilder.build();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            // The query appends the selected item's two width and height pairs.
            requestBuilder.url("https://media.example/Upload_Pic?i_key=YOUR_API_KEY&i_w_1=" + selectedItem.width1
                    + "&i_h_1=" + selectedItem.height1 + "&i_w_2=" + selectedItem.width2
                    + "&i_h_2=" + selectedItem.height2);
            // the stand-in backend's host when one is set (system property melmeto.server)
            requestBuilder.url(UiHelper.serverUrl(requestBuilder.build().url().toString()));
            requestBuilder.post(requestBody);
            okhttp3.Request request = requestBuilder.build();

            okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient().newBuilder();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Connecting and reading each allow 50000 ms, that is 50 seconds.
            clientBuilder.connectTimeout(50000L, unit);
            clientBuilder.readTimeout(50000L, unit);
            // A new client is built for each upload and kept in client.
            okhttp3.Call call = (this.client = new okhttp3.OkHttpClient(clientBuilder)).newCall(request);

            okhttp3.Callback responseCallback = new okhttp3.Callback() {
                // A failed request hides the loading view and ends the batch; callback is not
                // called.
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    UiHelper.hideLoading(activity);
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    String result = response.body().string();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.getJSONObject(0).optString("msg").equals("Upload")) {
                            String imageUrl = jsonArray.getJSONObject(0).optString("i_file");

                            // The item now carries the server's URL, so the next pass skips it
                            // once that URL counts as remote.
                            selectedItem.url = imageUrl;
                            // Uploader.this.selectedIndex reads the field set for this item, not
                            // the method's local counter.
                            imageList.set(Uploader.this.selectedIndex, selectedItem);
                            // Runs only after a successful upload.
                            uploadImages(context, imageList, callback);
                        } else {
                            // Any msg other than Upload ends the batch silently: the loading view
                            // is hidden, and there is no alert and no callback.
                            UiHelper.hideLoading(activity);
                        }
                    } catch (JSONException e) {
                        UiHelper.hideLoading(activity);
                        e.printStackTrace();
                    }
                }
            };
            call.enqueue(responseCallback);
        } else {
            UiHelper.hideLoading(activity);
            callback.onSuccess();
        }
    }

    /** 上传视频 */
    public void uploadVideo(Context context, String localPath, UrlCallback callback) {
        Activity activity = (Activity) context;
        // Already remote or empty paths skip the upload. isLocalPath("") is false, so an empty
        // path is passed straight back as "".
        if (!isLocalPath(localPath)) {
            callback.onSuccess(localPath);
            return;
        }
        UiHelper.showLoading(activity, "视频上传中");

        File file = new File(localPath);

        okhttp3.Callback responseCallback = new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // On network failure the callback is never called.
                UiHelper.hideLoading((Activity) context);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String result = response.body().string();
                Log.e("result", "result" + result.toString());
                UiHelper.hideLoading((Activity) context);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray.getJSONObject(0).optString("msg").equals("Upload")) {
                        String videoUrl = jsonArray.getJSONObject(0).optString("i_file");
                        // On success the callback gets the returned i_file value.
                        callback.onSuccess(videoUrl);
                    } else if (jsonArray.getJSONObject(0).optString("msg").equals("Err_Normal")) {
                        String errorMsg = jsonArray.getJSONObject(0).optString("msg_word");
                        UiHelper.showAlert(context, errorMsg, new app.callback.dialog.SuccessCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    } else {
                        UiHelper.showAlert(context, "视频文件上传失败，原因未知！", new app.callback.dialog.SuccessCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    }
                } catch (JSONException e) {
                    UiHelper.showAlert(context, "视频文件上传失败，原因未知！", new app.callback.dialog.SuccessCallback() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                    e.printStackTrace();
                }
            }
        };

        okhttp3.MultipartBody.Builder bodyBuilder = new okhttp3.MultipartBody.Builder();
        bodyBuilder.setType(okhttp3.MultipartBody.FORM);
        String fileName = file.getName();
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse("application/octet-stream");
        bodyBuilder.addFormDataPart("File", fileName, okhttp3.RequestBody.create(file, mediaType));
        okhttp3.MultipartBody requestBody = bodyBuilder.build();

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url("https://media.example/upload/Upload_Video?i_key=YOUR_API_KEY");
        // The URL goes through the same serverUrl routing as image uploads.
        requestBuilder.url(UiHelper.serverUrl(requestBuilder.build().url().toString()));
        requestBuilder.post(requestBody);
        okhttp3.Request request = requestBuilder.build();

        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient().newBuilder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        clientBuilder.connectTimeout(50000L, unit);
        clientBuilder.readTimeout(50000L, unit);
        // As with images, each call builds and stores a fresh client.
        okhttp3.Call call = (this.client = new okhttp3.OkHttpClient(clientBuilder)).newCall(request);
        call.enqueue(responseCallback);
    }

    // 非空且尚未位于上传服务器上的路径
    public static boolean isLocalPath(String imageUrl) {
        // imageUrl must not be null, because toLowerCase runs first. "" gives false, a path
        // without the upload host gives true, and any URL containing that host in any letter case
        // gives false.
        return !imageUrl.toLowerCase().contains("media.example") && !TextUtils.isEmpty(imageUrl);
    }

    /** True when there is a file path to upload (a recorded voice note). */
    public static boolean hasText(String path) {
        return !TextUtils.isEmpty(path);
    }

    /**
     * Fires once, when no local item with a path remains in the list.
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Receives the remote URL, or the unchanged input when no upload was needed.
     */
    public interface UrlCallback {
        void onSuccess(String url);
    }
}
