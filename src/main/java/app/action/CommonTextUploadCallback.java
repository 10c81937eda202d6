/*
 * Runs after the image uploader reports success on the rich text editor screen. On the main thread
 * it checks every image item against the uploaded pictures and stops with an alert if any still
 * maps to a local path. Otherwise it replaces each image item's value with its uploaded URL and
 * returns the whole item list as result 1099.
 */
package app.action;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.callback.Uploader;
import app.util.UiHelper;
import app.model.ContentItem;
import app.model.PicItem2;
import cn.melmeto.page.Common_Text_Activity;

public class CommonTextUploadCallback implements Uploader.SuccessCallback {
    public final Common_Text_Activity activity;

    public CommonTextUploadCallback(Common_Text_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Common_Text_Activity a = activity;

        // Posting to the main looper keeps the list checks, the alert and finish on the UI thread,
        // whatever thread onSuccess is called on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                for (ContentItem item : a.items) {
                    if (!item.type.equals("image")) {
                        continue;
                    }

                    // When several pictures share the item's path, the last matching picture's URL
                    // is the one checked.
                    String path = "";
                    for (PicItem2 pic : a.images) {
                        if (pic.path.equals(item.value)) {
                            path = pic.url;
                        }
                    }

                    if (Uploader.isLocalPath(path)) {
                        UiHelper.showAlert(a.context, "您有上传未成功的图片！", new CommonTextNoopCallback(a));
                        return;
                    }
                }

                // This second pass runs only once every image item has passed the check, so no
                // item is rewritten while the screen stays open after an alert.
                for (int index = 0; index < a.items.size(); index++) {
                    if (a.items.get(index).type.equals("image")) {
                        for (PicItem2 pic : a.images) {
                            if (pic.path.equals(a.items.get(index).value)) {
                                a.items.get(index).value = pic.url;
                            }
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("i_data", a.items);
                a.setResult(1099, intent);
                a.finish();
            }
        });
    }
}
