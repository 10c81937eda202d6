/*
 * Runs after uploads finish for a share picture. It maps the i_pic view's local path to its
 * uploaded URL and alerts if that URL is still a local path. Otherwise it posts the page id
 * together with the URL.
 */
package app.action;

import static app.callback.Uploader.isLocalPath;
import static app.util.UiHelper.getValueText;
import static app.util.UiHelper.postRequest;
import static app.util.UiHelper.showAlert;

import app.callback.Uploader;

import cn.melmeto.R;
import cn.melmeto.page.Share_Page_Pic_Act_Activity;

import app.model.PicItem2;

import java.util.HashMap;

public class SharePicSubmitCallback implements Uploader.SuccessCallback{
    public final Share_Page_Pic_Act_Activity activity;

    public SharePicSubmitCallback(final Share_Page_Pic_Act_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        final Share_Page_Pic_Act_Activity host = this.activity;
        String i_pic_url = "";
        // The last entry whose path equals the view text supplies the URL; with no match the URL
        // stays empty.
        for (final PicItem2 picture : host.picList) {
            if (picture.path.equals(getValueText(host.context, R.id.i_pic))) {
                i_pic_url = picture.url;
            }
        }

        if (isLocalPath(i_pic_url)) {
            // 提示
            showAlert(host.context, "您有上传未成功的图片！", new SharePicActNoopCallback(host));
        } else {
            // 提交表单
            final HashMap<String, String> params = new HashMap<>();
            // The page id comes from the activity's picId, and SharePicActFinish receives the
            // server reply.
            params.put("id", host.picId);
            params.put("i_pic", i_pic_url);
            postRequest(host.context, "https://api.service.example/BaseApiUser/ListSharePicAct", params, new SharePicActFinish(host));
        }
    }
}
