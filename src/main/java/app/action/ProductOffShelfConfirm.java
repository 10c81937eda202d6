/*
 * On a debounced click, takes the product at the stored row index and opens a delist confirm
 * dialog. VideoDelistCallback gets the activity, product and index, and EmptyVideoListCallback
 * gets only the activity.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import core.shop.bean.ProductItem3;
import cn.melmeto.page.Video_Broad_Product_List_Activity;

/**
 * 带确认的下架商品
 *
 */
public class ProductOffShelfConfirm extends DebouncedClickListener {
    public final Video_Broad_Product_List_Activity.ProductAdapter outer;
    public final int position;

    public ProductOffShelfConfirm(Video_Broad_Product_List_Activity.ProductAdapter inner, int position) {
        this.outer = inner; this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Video_Broad_Product_List_Activity activity = outer.activity;
        int p = position;
        // The index is used at click time, so the products list must still hold that row.
        ProductItem3 product = activity.products.get(p);

        UiHelper.showConfirm(activity.context,"确定要下架此商品么？",new VideoDelistCallback(activity,product,p),new EmptyVideoListCallback(activity));
    }
}
