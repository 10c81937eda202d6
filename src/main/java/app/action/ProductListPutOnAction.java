/*
 * On a debounced tap, reads the product at the captured position from the broadcast product list
 * and asks the user to confirm putting it on sale. Confirming runs VideoBroadProductListingAction
 * with the product and position; cancelling runs VideoProductListCallback.
 */
package app.action;

import app.callback.DebouncedClickListener;
import core.shop.bean.ProductItem3;
import app.util.UiHelper;

import cn.melmeto.page.Video_Broad_Product_List_Activity;

public class ProductListPutOnAction extends DebouncedClickListener {
   public final Video_Broad_Product_List_Activity.ProductAdapter parent;
   public final int position;
   public ProductListPutOnAction(Video_Broad_Product_List_Activity.ProductAdapter parent, int position) {
      this.parent = parent;
      this.position = position;
   }
   @Override
   public void onDebouncedClick() {
      Video_Broad_Product_List_Activity pageCtx = parent.activity;
      int pos = position;
      // The lookup happens at click time, so position must still index the current products list.
      ProductItem3 item = pageCtx.products.get(pos);
      UiHelper.showConfirm(
         pageCtx.context, "确定要上架此商品么？", new VideoBroadProductListingAction(pageCtx, item, pos), new VideoProductListCallback(pageCtx)
      );
   }
}
