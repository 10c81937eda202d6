/*
 * Runs after uploads finish on the member edit screen. It finds the uploaded URL of the picture
 * shown in the i_pic field. If that URL is still a local path, it alerts and stops; otherwise it
 * posts the name, member id and picture URL, with MemberSetResponse handling the reply.
 */
package app.action;

import cn.melmeto.R;
import cn.melmeto.page.Member_Set_Activity;

import java.util.HashMap;

import app.callback.Uploader;
import app.util.UiHelper;
import app.model.PicItem2;

public class MemberSetSubmit implements Uploader.SuccessCallback {
    private final Member_Set_Activity activity;

    public MemberSetSubmit(Member_Set_Activity _outer) {
        this.activity = _outer;
    }

    @Override
    public void onSuccess() {
        // 取当前选中的图片地址
        String imgUrl = "";
        // No break is taken, so the last matching picture wins; with no match imgUrl stays empty
        // and is sent that way as i_face.
        for (PicItem2 pic : activity.selectedPics) {
            if (pic.path.equals(UiHelper.getValueText(activity.context, R.id.i_pic))) {
                imgUrl = pic.url;
            }
        }

        // 如果是本地未上传图片，弹出提示
        if (Uploader.isLocalPath(imgUrl)) {
            UiHelper.showAlert(activity.context, "您有上传未成功的图片！",
                    new MemberSetCallback(activity));
        } else {
            // 提交到服务器
            HashMap<String, String> params = new HashMap<>();
            params.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
            params.put("id", activity.memberId);
            params.put("i_face", imgUrl);

            String url = "https://api.shop.example/BaseApiUser/ListMemberMod";
            UiHelper.postRequest(activity.context, url, params, new MemberSetResponse(activity));
        }
    }
}
