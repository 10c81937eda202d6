/*
 * Submits shipping details for a mall order after a dialog confirms. It first makes
 * activity.unusedList match the pictures in the adapter, uploads that list, then joins the
 * uploaded URLs in adapter order and posts them with the order number, express company, express
 * number and optional remark; OrderMallViewResponse handles the reply.
 */
package app.action;

import android.text.TextUtils;

import app.callback.dialog.SuccessCallback;
import app.callback.Uploader;
import app.helper.ViewHelper;
import app.model.PicItem2;
import app.util.UiHelper;
import com.luck.picture.lib.entity.LocalMedia;
import cn.melmeto.R;
import cn.melmeto.page.Order_Mall_View_Activity;

import java.util.HashMap;
import java.util.List;

public class OrderMallSubmitCallback implements SuccessCallback {
    private final Order_Mall_View_Activity activity;
    public OrderMallSubmitCallback(Order_Mall_View_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        // Pictures are matched to upload entries by their local path (getPath()).
        List<LocalMedia> pictures = activity.picAdapter.getData();
        // 新选的图片加入上传列表
        for (LocalMedia pic : pictures) {
            // Entries already in unusedList are left untouched, so a kept picture keeps whatever
            // url its entry already holds.
            boolean isSelect = false;
            for (PicItem2 picItem : activity.unusedList) {
                if (picItem.path.equals(pic.getPath())) { isSelect = true; }
            }
            if (!isSelect) {
                // A new entry starts with its local path as both path and url.
                PicItem2 item = new PicItem2(pic.getPath(), pic.getPath(), "750", "0", "0", "0");
                activity.unusedList.add(item);
            }
        }
        // 移除已不再选中的图片
        for (int i = 0; i < activity.unusedList.size(); i++) {
            boolean isSelect = false;
            for (LocalMedia pic : pictures) {
                if (activity.unusedList.get(i).path.equals(pic.getPath())) { isSelect = true; }
            }
            if (!isSelect) {
                activity.unusedList.remove(i);
                // Stepping i back after remove keeps the loop on the element that shifted into
                // slot i, so consecutive removals are not skipped.
                i--;
            }
        }
        Uploader uploader = new Uploader();
        uploader.uploadImages(activity.context, activity.unusedList, new Uploader.SuccessCallback() {
            @Override
            public void onSuccess() {
                // Paths are built in adapter order, with "|" passed as the separator to
                // ViewHelper.join. A picture with no matching entry leaves picHost empty and is
                // skipped.
                String picList = "";
                for (LocalMedia pic : activity.picAdapter.getData()) {
                    String picHost = "";
                    for (PicItem2 picItem : activity.unusedList) {
                        if (picItem.path.equals(pic.getPath())) { picHost = picItem.url; }
                    }
                    // Any picture whose url is still judged local stops the whole submission and
                    // shows an alert instead; nothing is posted.
                    if (Uploader.isLocalPath(picHost)) {
                        UiHelper.showAlert(activity.context, "您有上传未成功的图片！",new OrderMallSuccessListener(activity));
                        return;
                    }
                    if (!TextUtils.isEmpty(picHost)) {
                        // The first URL starts the list, so no leading separator appears; URLs a,
                        // b and c yield a|b|c.
                        if (TextUtils.isEmpty(picList)) {
                            picList = picHost;
                        } else {
                            picList = ViewHelper.join(picList, "|", picHost);
                        }
                    }
                }
                HashMap<String, String> input = new HashMap<>();
                input.put("i_sn", activity.orderSn);
                input.put("i_Express_Company", UiHelper.getValueText(activity.context,R.id.i_Express_Company));
                input.put("i_Express_Sn", UiHelper.getValueText(activity.context,R.id.i_Express_Sn));
                // The remark is sent only when the i_Express_Remark_open view's text is "1";
                // otherwise an empty string is sent.
                input.put("i_Express_Remark",
                        UiHelper.getValueText(activity.context,R.id.i_Express_Remark_open).equals("1")
                                ? UiHelper.getValueText(activity.context,R.id.i_Express_Remark) : "");
                input.put("i_file", picList);
                // The form is posted only once every picture has passed the local-path check.
                UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ListProductOrderAct2To3", input, new OrderMallViewResponse(activity));
            }
        });

    }
}
