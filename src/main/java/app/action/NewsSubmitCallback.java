/*
 * Runs after the uploader reports success for the news form. It maps each of the four picture
 * slots back to its uploaded URL, stops with an alert if any slot still holds a local path, and
 * otherwise posts the article. The activity's picture list is the shared state, and each of its
 * entries pairs a local path with the URL it received. The content list is flattened into one
 * string, and the image URLs are joined differently depending on the activity's picture count.
 */
package app.action;

import static app.callback.Uploader.isLocalPath;
import static app.util.UiHelper.getValueText;
import static app.util.UiHelper.postRequest;
import static app.util.UiHelper.showAlert;
import static app.helper.ViewHelper.newBuilder;
import static app.helper.ViewHelper.appendAndBuild;
import static app.helper.ViewHelper.putFieldAndValue;

import android.text.TextUtils;

import app.callback.Uploader;

import cn.melmeto.R;
import cn.melmeto.page.News_Add_Activity;

import app.model.ContentItem;
import app.model.PicItem2;

import java.util.HashMap;

public class NewsSubmitCallback implements Uploader.SuccessCallback{
    public final News_Add_Activity activity;

    public NewsSubmitCallback(final News_Add_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        final News_Add_Activity host = this.activity;
        String i_pic_url = "";
        // Finds the entry whose local path equals the text held by the i_pic view. If several
        // match, the last one wins, and with no match the URL stays empty.
        for (final PicItem2 picture : host.picList) {
            if (picture.path.equals(getValueText(host.context, R.id.i_pic))) {
                i_pic_url = picture.url;
            }
        }
        String i_pic_url_1 = "";
        for (final PicItem2 picture : host.picList) {
            if (picture.path.equals(getValueText(host.context, R.id.i_pic_1))) {
                i_pic_url_1 = picture.url;
            }
        }
        String i_pic_url_2 = "";
        for (final PicItem2 picture : host.picList) {
            if (picture.path.equals(getValueText(host.context, R.id.i_pic_2))) {
                i_pic_url_2 = picture.url;
            }
        }
        String i_pic_url_3 = "";
        for (final PicItem2 picture : host.picList) {
            if (picture.path.equals(getValueText(host.context, R.id.i_pic_3))) {
                i_pic_url_3 = picture.url;
            }
        }

        // Slots are checked in order, and only the first one still holding a local path raises the
        // alert. Each slot hands the dialog a different callback object built from the host.
        if (isLocalPath(i_pic_url)) {
            showAlert(host.context, "您有上传未成功的图片！", new NoopNewsAddCallback(host));
        } else if (isLocalPath(i_pic_url_1)) {
            showAlert(host.context, "您有上传未成功的图片！", new NewsAddSuccessCallback(host));
        } else if (isLocalPath(i_pic_url_2)) {
            showAlert(host.context, "您有上传未成功的图片！", new NewsAddSuccessCallback2(host));
        } else if (isLocalPath(i_pic_url_3)) {
            showAlert(host.context, "您有上传未成功的图片！", new NewsAddSuccessListener(host));
        } else {
            // 提交表单
            String i_content = "";
            // Entries with an empty value are skipped. Each kept entry is written as type|value,
            // with the "{|}" separator placed between entries, so two entries give
            // type|value{|}type|value.
            for (final ContentItem item : host.contentList) {
                if (!TextUtils.isEmpty(item.value)) {
                    i_content = (TextUtils.isEmpty(i_content) ? (new StringBuilder()) : (newBuilder(i_content, "{|}")))
                            .append(item.type).append("|").append(item.value).toString();
                }
            }

            // With one picture, the i_pic URL is sent as is. Otherwise it is replaced by the other
            // three URLs joined by |, skipping empty ones, so "", u2, u3 gives u2|u3.
            if (host.picNum != 1) {
                // 非单图时只拼接 i_pic_1 至 i_pic_3
                i_pic_url = "";
                if (!TextUtils.isEmpty(i_pic_url_1)) {
                    // The separator is empty only while nothing has been added yet, which keeps a
                    // leading | out of the result.
                    i_pic_url = appendAndBuild(newBuilder(i_pic_url), TextUtils.isEmpty(i_pic_url) ? "" : "|", i_pic_url_1);
                }

                if (!TextUtils.isEmpty(i_pic_url_2)) {
                    i_pic_url = appendAndBuild(newBuilder(i_pic_url), TextUtils.isEmpty(i_pic_url) ? "" : "|", i_pic_url_2);
                }

                if (!TextUtils.isEmpty(i_pic_url_3)) {
                    i_pic_url = appendAndBuild(newBuilder(i_pic_url), TextUtils.isEmpty(i_pic_url) ? "" : "|", i_pic_url_3);
                }
            }

            final HashMap<String, String> params = new HashMap<>();
            params.put("i_name", getValueText(host.context, R.id.i_name));
            params.put("i_intr", getValueText(host.context, R.id.i_intr));
            // Any value other than the exact text 1 is sent as 2.
            params.put("i_sort", getValueText(host.context, R.id.i_sort).equals("1") ? "1" : "2");
            // The i_url view, both field names and the chosen picture URL string are handed over
            // together.
            putFieldAndValue(host.context, R.id.i_url, params, "i_url", "i_pic", i_pic_url);
            params.put("i_pic_num", String.valueOf(host.picNum));
            params.put("i_content", i_content);
            params.put("i_page", getValueText(host.context, R.id.i_page));
            // The server reply goes to NewsAddResponse, which is given the host activity.
            postRequest(host.context, "https://api.service.example/BaseApiUser/ListNewsAdd", params, new NewsAddResponse(host));
        }
    }
}
