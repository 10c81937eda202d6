/*
 * Runs when the accept-with-pictures dialog is confirmed. It first makes activity.items match the
 * grid's pictures, then uploads the items. It then joins the uploaded URLs in grid order and
 * passes them to accept. accept posts the order's next step and is shared with
 * AcceptNoPicsConfirm, which passes an empty list.
 */
package app.base.page;

import android.text.TextUtils;

import app.callback.Uploader;
import app.callback.dialog.SuccessCallback;
import app.helper.ViewHelper;
import app.model.PicItem2;
import app.util.UiHelper;
import base.app.handler.ApplyModCallback;

import cn.melmeto.R;
import cn.melmeto.page.Order_Service_View_Activity;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;

/**
 * Accepts the service order with the picked pictures: syncs the upload list (items) with the grid,
 * uploads, then posts the step with the stored paths joined by "|".
 */
public class AcceptWithPicsConfirm implements SuccessCallback {
    public final Order_Service_View_Activity activity;

    public AcceptWithPicsConfirm(Order_Service_View_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The grid's own list, read again after upload, so pictures and their order come from what
        // the user sees.
        List<LocalMedia> pictures = activity.picGridAdapter.getData();
        for (LocalMedia pic : pictures) {
            boolean isSelect = false;
            for (PicItem2 picItem : activity.items) {
                if (picItem.path.equals(pic.getPath())) { isSelect = true; }
            }
            if (!isSelect) {
                // A new item starts with its local path in both path and url; the later
                // isLocalPath check on url tells whether the upload replaced it.
                activity.items.add(new PicItem2(pic.getPath(), pic.getPath(), "750", "0", "0", "0"));
            }
        }
        // Drops items whose picture left the grid; i-- after remove re-checks the element that
        // shifted into index i, which would otherwise be skipped.
        for (int i = 0; i < activity.items.size(); i++) {
            boolean isSelect = false;
            for (LocalMedia pic : pictures) {
                if (activity.items.get(i).path.equals(pic.getPath())) { isSelect = true; }
            }
            if (!isSelect) {
                activity.items.remove(i);
                i--;
            }
        }
        new Uploader().uploadImages(activity.context, activity.items, new Uploader.SuccessCallback() {
            @Override
            public void onSuccess() {
                String picList = "";
                // Walks the grid rather than items, so the joined list follows the grid order,
                // which drag sorting can change.
                for (LocalMedia pic : activity.picGridAdapter.getData()) {
                    String picHost = "";
                    for (PicItem2 picItem : activity.items) {
                        if (picItem.path.equals(pic.getPath())) { picHost = picItem.url; }
                    }
                    // One url still pointing at a local file stops the whole step with an alert,
                    // and nothing is posted.
                    if (Uploader.isLocalPath(picHost)) {
                        UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new AcceptWithPicsCancel(activity));
                        return;
                    }
                    // Pictures with no matching item or an empty url add nothing; urls a then b
                    // give "a|b".
                    if (!TextUtils.isEmpty(picHost)) {
                        picList = TextUtils.isEmpty(picList) ? picHost : ViewHelper.join(picList, "|", picHost);
                    }
                }
                accept(activity, picList);
            }
        });
    }

    /**
     * Package-level so the no-pictures confirm can post the same request with an empty picture
     * list.
     */
    static void accept(Order_Service_View_Activity activity, String picList) {
        HashMap<String, String> input = new HashMap<>();
        input.put("i_sn", activity.orderSn);
        // The remark is sent only when its switch row reads "1", otherwise an empty string, so the
        // key is always present; the receipt notice below works the same way.
        input.put("i_Express_Remark", UiHelper.getValueText(activity.context, R.id.i_Express_Remark_open).equals("1")
                ? UiHelper.getValueText(activity.context, R.id.i_Express_Remark) : "");
        input.put("i_notice_msg_receipt", UiHelper.getValueText(activity.context, R.id.i_notice_msg_receipt_open).equals("1")
                ? UiHelper.getValueText(activity.context, R.id.i_notice_msg_receipt) : "");
        input.put("i_file", picList);
        UiHelper.postRequest(activity.context, "https://api.service-app.example/BaseApiUser/ListServiceOrderAct2To3", input, new ApplyModCallback(activity));
    }
}
