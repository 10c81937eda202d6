/*
 * On a debounced click, opens the product edit screen for the product at the stored index, passing
 * its id and the title 更新商品. The list activity waits for the result under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Video_Broad_Product_Act_Activity;
import cn.melmeto.page.Video_Broad_Product_List_Activity;

/**
 * 更新商品打开
 *
 */
public class ProductUpdateOpen extends DebouncedClickListener {
    public final Video_Broad_Product_List_Activity.ProductAdapter outer;
    public final int position;

    public ProductUpdateOpen(Video_Broad_Product_List_Activity.ProductAdapter inner, int position) {
        this.outer = inner; this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Video_Broad_Product_List_Activity activity = outer.activity;
        int p = position;
        Intent intent = new Intent(activity.context, Video_Broad_Product_Act_Activity.class);
        // The id is read at click time, so the index must still fall inside products.
        intent.putExtra("id", activity.products.get(p).id);
        intent.putExtra("i_title", "更新商品");
        activity.startActivityForResult(intent, 1001);
    }
}
