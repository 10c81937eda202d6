/*
 * Runs after the user confirms deleting a share picture. It posts the picture's id to the delete
 * endpoint. On a response it shows a success toast, then reloads the list.
 */
package app.action;

import cn.melmeto.page.Share_Page_Pic_Activity;

import java.util.HashMap;

import org.json.JSONObject;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.model.ShareItem;
import app.util.UiHelper;

public class SharePicDeleteCallback implements SuccessCallback {

    public final Share_Page_Pic_Activity activity;
    public final ShareItem pageInfo;

    public SharePicDeleteCallback(Share_Page_Pic_Activity activity, ShareItem pageInfo) {
        this.activity = activity;
        this.pageInfo = pageInfo;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", pageInfo.id);

        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ListSharePicDel", param, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Setting pageIndex back to 1 before loadList makes the list load again
                        // from its first page after the delete, rather than from the page it had
                        // reached.
                        activity.pageIndex = 1;
                        activity.loadList();
                    }
                });
            }
        });
    }
}
