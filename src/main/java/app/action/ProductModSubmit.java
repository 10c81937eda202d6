/*
 * Builds and posts the product edit form once picture uploads have finished. It first uploads the
 * video, then, on the main thread, stores the returned URL and serialises the carousel pictures,
 * detail content, price styles, style groups and per-group prices into delimited strings. Any step
 * that finds a value still pointing at a local file shows an alert and stops without posting. Only
 * when every check passes are the fields sent, with ProductModCallback4 handling the reply.
 */
package app.action;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback.Uploader;
import app.util.UiHelper;
import app.model.GoodsItem;
import app.model.ContentItem;
import app.model.PicItem2;
import app.model.PriceItem;
import app.model.PriceStyleGroup;
import app.helper.ViewHelper;
import com.luck.picture.lib.entity.LocalMedia;
import cn.melmeto.R;
import cn.melmeto.page.Product_Mod_Activity;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductModSubmit implements Uploader.SuccessCallback {
    private final Product_Mod_Activity activity;

    public ProductModSubmit(Product_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String filePath = "";
        // A video path is used only when the path text is non-empty; the value text, when set,
        // takes priority over it. With no path text, filePath stays empty.
        if (!TextUtils.isEmpty(UiHelper.getPathText(activity.context, R.id.i_video_file))) {
            filePath = TextUtils.isEmpty(UiHelper.getValueText(activity.context, R.id.i_video_file)) ?
                    UiHelper.getPathText(activity.context, R.id.i_video_file) : UiHelper.getValueText(activity.context, R.id.i_video_file);
        }

        // The upload is started even with an empty filePath; everything below runs only from its
        // success callback.
        new Uploader().uploadVideo(activity.context, filePath, new Uploader.UrlCallback() {
            @Override
            public void onSuccess(String videoUrl) {
                // Posting to the main looper runs the view reads and writes below on the UI
                // thread, whatever thread delivered the upload result.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The URL is written back before the checks, so the later local-path check
                        // on i_video_file sees the upload result, and an early return below still
                        // leaves it stored.
                        UiHelper.setValueTextOnly(activity.context, R.id.i_video_file, videoUrl);

                        // 轮播图片处理
                        String i_pic = "";
                        // Each carousel picture's uploaded URL is found by matching its path in
                        // skus, and the last match wins. A picture with no match gets an empty
                        // URL, which is skipped rather than rejected.
                        for (LocalMedia image : activity.picAdapter.getData()) {
                            String image_url = "";
                            for (PicItem2 picItem : activity.skus) {
                                if (picItem.path.equals(image.getPath())) {
                                    image_url = picItem.url;
                                }
                            }

                            if (Uploader.isLocalPath(image_url)) {
                                UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new ProductModCallback2(activity));
                                // Returning here abandons the whole submission, including the
                                // loops below, on the first picture whose URL is still local.
                                return;
                            }

                            // The first non-empty URL starts the string; later ones are passed to
                            // ViewHelper.join with "|" as the separator.
                            if (!TextUtils.isEmpty(image_url)) {
                                if (TextUtils.isEmpty(i_pic)) {
                                    i_pic = image_url;
                                } else {
                                    i_pic = ViewHelper.join(i_pic, "|", image_url);
                                }
                            }
                        }

                        // 商品详情处理
                        String i_content = "";
                        // Only entries with a non-empty value count; each adds its type and value
                        // separated by "|", and entries after the first are chained on through
                        // newBuilder with "{|}".
                        for (ContentItem contentItem : activity.contentItems) {
                            if (!TextUtils.isEmpty(contentItem.value)) {
                                i_content = (TextUtils.isEmpty(i_content) ? new StringBuilder() : ViewHelper.newBuilder(i_content, "{|}"))
                                        .append(contentItem.type)
                                        .append("|")
                                        .append(contentItem.value)
                                        .toString();
                            }
                        }

                        // 价格规格处理
                        String i_price_style_2 = "";
                        // The first style name becomes the string by itself; each later name is
                        // joined onto the running string with "$". With no styles the field is
                        // sent empty.
                        boolean isFirstStyle = true;
                        for (GoodsItem style : activity.priceStyles) {
                            String styleValue = ViewHelper.newBuilder("").append(style.name).toString();
                            if (!isFirstStyle) {
                                styleValue = ViewHelper.join(i_price_style_2, "$", styleValue);
                            }
                            i_price_style_2 = styleValue;
                            isFirstStyle = false;
                        }

                        // 主规格处理
                        String i_price_style_1 = "";
                        String i_price = "";
                        int groupIndex = 0;
                        // groupIndex counts style groups from zero and becomes the first field of
                        // each of that group's price entries; e.g. prices in the third group start
                        // with 2.
                        for (PriceStyleGroup group : activity.styleGroups) {
                            String groupStyleValue = "";
                            for (PicItem2 skuItem : activity.skus) {
                                // A group's picture URL comes from the sku whose path equals
                                // group.picPath. A still-local URL stops the whole submission; no
                                // match leaves the value empty.
                                if (skuItem.path.equals(group.picPath)) {
                                    groupStyleValue = skuItem.url;
                                    if (Uploader.isLocalPath(groupStyleValue)) {
                                        UiHelper.showAlert(activity.context, "您有上传未成功的图片！", new ProductModDoneListener(activity));
                                        return;
                                    }
                                }
                            }

                            String groupStyleEntry = ViewHelper.newBuilder("").append(group.name).toString();
                            // Each group contributes its name and picture URL joined by "|", and
                            // groups are chained with "$" in list order.
                            String groupStylePart = ViewHelper.join(groupStyleEntry, "|", groupStyleValue);
                            if (!TextUtils.isEmpty(i_price_style_1)) {
                                groupStylePart = ViewHelper.join(i_price_style_1, "$", groupStylePart);
                            }
                            i_price_style_1 = groupStylePart;

                            int priceIndex = 0;
                            // Each price becomes "group|price|name|price|stock|normal price", using
                            // zero-based indexes, e.g. "0|0|Red|10|5|12$0|1|Blue|12|3|15". The price
                            // index restarts for each group.
                            for (PriceItem priceItem : new ArrayList<>(group.prices)) {
                                String priceEntry = ViewHelper.newBuilder("", "").append(String.valueOf(groupIndex)).toString();
                                priceEntry = ViewHelper.newBuilder(priceEntry, "|").append(String.valueOf(priceIndex)).toString();
                                priceEntry = ViewHelper.newBuilder(priceEntry, "|").append(priceItem.name).toString();
                                priceEntry = ViewHelper.newBuilder(priceEntry, "|").append(priceItem.price).toString();
                                priceEntry = ViewHelper.newBuilder(priceEntry, "|").append(priceItem.num).toString();
                                priceEntry = ViewHelper.newBuilder(priceEntry, "|").append(priceItem.normalPrice).toString();

                                if (TextUtils.isEmpty(i_price)) {
                                    i_price = priceEntry;
                                } else {
                                    i_price = ViewHelper.join(i_price, "$", priceEntry);
                                }
                                priceIndex++;
                            }
                            groupIndex++;
                        }

                        // 视频处理
                        if (Uploader.isLocalPath(UiHelper.getValueText(activity.context, R.id.i_video_file))) {
                            UiHelper.showAlert(activity.context, "您有上传未成功的视频！", new ProductModCallback3(activity));
                            return;
                        }

                        // 提交处理
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", activity.productId);
                        params.put("i_name", UiHelper.getValueText(activity.context, R.id.i_name));
                        // The helper is given both the i_name_sub view field and the built
                        // i_content string with their keys; i_sort and i_price are passed the same
                        // way below.
                        ViewHelper.putFieldAndValue(activity.context, R.id.i_name_sub, params, "i_name_sub", "i_content", i_content);
                        params.put("i_video_file", UiHelper.getValueText(activity.context, R.id.i_video_file));
                        params.put("i_num_sale_base", UiHelper.getValueText(activity.context, R.id.i_num_sale_base));
                        ViewHelper.putFieldAndValue(activity.context, R.id.i_sort, params, "i_sort", "i_price", i_price);
                        params.put("i_price_style_1", i_price_style_1);
                        params.put("i_price_style_2", i_price_style_2);
                        params.put("i_pic", i_pic);

                        String apiUrl = "https://api.shop.example/BaseApiUser/ListProductMod";
                        UiHelper.postRequest(activity.context, apiUrl, params, new ProductModCallback4(activity));
                    }
                });
            }
        });
    }
}
