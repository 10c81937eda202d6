/*
 * Called by Uploader on success. It uploads the product video, then on the main thread builds
 * delimited strings from the form's pictures, description entries, style names and price rows, and
 * posts them to the product-add endpoint. Every product picture and group image must already be a
 * remote URL. If any is still local, an alert is shown and nothing is posted. The video field is
 * rewritten with the uploaded URL before the form is read, so the final local-path check sees the
 * upload result.
 */
package app.action;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback.Uploader;
import app.helper.ViewHelper;
import app.model.ContentItem;
import app.model.GoodsItem;
import app.model.PicItem2;
import app.model.PriceItem;
import app.model.PriceStyleGroup;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Product_Add_Activity;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAddSubmitCallback implements Uploader.SuccessCallback {
    private final Product_Add_Activity activity;

    public ProductAddSubmitCallback(Product_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Stays empty when the video field has no path. Otherwise the field's value wins over its
        // path text, and the path is used only when the value is empty.
        String videoPath = "";
        if (!TextUtils.isEmpty(UiHelper.getPathText(this.activity.context, R.id.i_video_file))) {
            videoPath = TextUtils.isEmpty(UiHelper.getValueText(this.activity.context, R.id.i_video_file)) ? UiHelper.getPathText(this.activity.context, R.id.i_video_file) : UiHelper.getValueText(this.activity.context, R.id.i_video_file);
        }

        // Upload the video first, then build and submit the product form on the main thread
        new Uploader().uploadVideo(this.activity.context, videoPath, new Uploader.UrlCallback() {
            @Override
            public void onSuccess(final String videoUrl) {
                // Posting to the main looper runs the form building on the UI thread, where views
                // can be read and written, whatever thread the upload callback arrives on.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Written back into the field so that the local-path check on the video
                        // further down reads the uploaded URL.
                        UiHelper.setValueTextOnly(activity.context, R.id.i_video_file, videoUrl);
                        String picUrls = "";
                        for (com.luck.picture.lib.entity.LocalMedia picItem : activity.picAdapter.getData()) {
                            String skuPicUrl = "";
                            // Finds this picture's uploaded URL by matching paths in skus. If
                            // several match, the last one wins; no match leaves the URL empty.
                            for (PicItem2 item : activity.skus) {
                                if (item.path.equals(picItem.getPath())) {
                                    skuPicUrl = item.url;
                                }
                            }
                            // A URL that is still a local path means that picture's upload did not
                            // finish, so the submit stops here with an alert.
                            if (Uploader.isLocalPath(skuPicUrl)) {
                                UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new ProductAddCallback2(activity));
                                return;
                            }
                            // Pictures without a matching entry are skipped, and the rest are
                            // joined with "|": URLs a and b give "a|b".
                            if (!TextUtils.isEmpty(skuPicUrl)) {
                                if (TextUtils.isEmpty(picUrls)) {
                                    picUrls = skuPicUrl;
                                } else {
                                    picUrls = picUrls + "|" + skuPicUrl;
                                }
                            }
                        }
                        // Entries are "title|content", separated by "{|}"
                        String newContent = "";
                        for (ContentItem item2 : activity.descriptionItems) {
                            // Entries with an empty value are left out, so no empty pair reaches
                            // the server.
                            if (!TextUtils.isEmpty(item2.value)) {
                                StringBuilder sb;
                                if (TextUtils.isEmpty(newContent)) {
                                    sb = new StringBuilder();
                                } else {
                                    sb = ViewHelper.newBuilder(newContent, "{|}");
                                }
                                newContent = sb.append(item2.type).append("|").append(item2.value).toString();
                            }
                        }
                        String newComboItems = "";
                        // index only marks the first style, which is taken without a leading "$".
                        int index = 0;

                        // Style names are joined with "$" in list order, e.g. "S" and "M" give
                        // "S$M".
                        for (GoodsItem item3 : activity.styles) {
                            String styleName = ViewHelper.newBuilder("").append(item3.name).toString();
                            if (index == 0) {
                                newComboItems = styleName;
                            } else {
                                newComboItems = ViewHelper.join(newComboItems, "$", styleName);
                            }
                            index++;
                        }

                        String newPrices = "";
                        String pricePic = "";
                        // i1 numbers the spec groups and j numbers the rows inside each group.
                        // Both are written into every price row, and j restarts at 0 for each
                        // group.
                        int i1 = 0;
                        for (PriceStyleGroup item4 : activity.specs) {
                            int j = 0;
                            String skuImg = "";
                            for (PicItem2 picItem : activity.skus) {
                                // The group's picture path is matched against skus to find its
                                // uploaded image. If that image is still local, the submit stops
                                // with an alert.
                                if (picItem.path.equals(item4.picPath)) {
                                    skuImg = picItem.url;
                                    if (Uploader.isLocalPath(skuImg)) {
                                        UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new ProductAddDoneCallback(activity));
                                        return;
                                    }
                                }
                            }
                            // pricePic holds one "name|image" pair per group, joined with "$".
                            // Groups Red and Blue with images u1 and u2 give "Red|u1$Blue|u2".
                            String newSizeA = ViewHelper.join(ViewHelper.newBuilder("").append(item4.name).toString(), "|", skuImg);
                            if (TextUtils.isEmpty(pricePic)) {
                                pricePic = newSizeA;
                            } else {
                                pricePic = ViewHelper.join(pricePic, "$", newSizeA);
                            }
                            // Each price row is "group|row|name|price|num|normal price", rows separated by "$"
                            for (PriceItem priceItem : new ArrayList<>(item4.prices)) {
                                // For example, group 0, row 1, name "L", price "9.9", num "5",
                                // normal price "12" gives "0|1|L|9.9|5|12".
                                String newSizePrice = ViewHelper.newBuilder(ViewHelper.newBuilder(ViewHelper.newBuilder(ViewHelper.newBuilder(ViewHelper.newBuilder(ViewHelper.newBuilder("", "").append(String.valueOf(i1)).toString(), "|").append(String.valueOf(j)).toString(), "|").append(priceItem.name).toString(), "|").append(priceItem.price).toString(), "|").append(priceItem.num).toString(), "|").append(priceItem.normalPrice).toString();
                                if (TextUtils.isEmpty(newPrices)) {
                                    newPrices = newSizePrice;
                                } else {
                                    newPrices = ViewHelper.join(newPrices, "$", newSizePrice);
                                }
                                j++;
                            }
                            i1++;
                        }
                        // Checked after all the pictures, so an unfinished video blocks the submit
                        // only when every image has uploaded.
                        if (Uploader.isLocalPath(UiHelper.getValueText(activity.context, R.id.i_video_file))) {
                            UiHelper.showAlert(activity.context, "您有上传未成功的视频！", new ProductAddFinishCallback(activity));
                            return;
                        }

                        HashMap<String, String> params = new HashMap<>();
                        params.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
                        ViewHelper.putFieldAndValue(activity.context, R.id.i_name_sub, params, "i_name_sub", "i_content", newContent);
                        params.put("i_video_file", UiHelper.getValueText(activity.context, R.id.i_video_file));
                        params.put("i_num_sale_base", UiHelper.getValueText(activity.context, R.id.i_num_sale_base));
                        ViewHelper.putFieldAndValue(activity.context, R.id.i_sort, params, "i_sort", "i_price", newPrices);
                        // i_price_style_1 carries the group name and image pairs, i_price_style_2
                        // the style names and i_pic the picture URLs.
                        params.put("i_price_style_1", pricePic);
                        params.put("i_price_style_2", newComboItems);
                        params.put("i_pic", picUrls);
                        // ProductAddCallback handles the server's reply.
                        UiHelper.postRequest(activity.context, "https://api.appdemo.example/BaseApiUser/ListProductAdd", params, new ProductAddCallback(activity));
                    }
                });
            }
        });
    }
}
