/*
 * Opens the product action page for the product at the bound row, passing its id and a fixed
 * title, and waits for the result with request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Video_Broad_Product_Act_Activity;
import cn.melmeto.page.Video_Broad_Product_Add_Pre_Activity;

public class VideoBroadProductAddAction extends DebouncedClickListener {
    public final Video_Broad_Product_Add_Pre_Activity.ProductAdapter owner;
    public final int position;

    public VideoBroadProductAddAction(Video_Broad_Product_Add_Pre_Activity.ProductAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Video_Broad_Product_Add_Pre_Activity activity = owner.activity;
        int index = position;
        Intent intent = new Intent(activity.context, Video_Broad_Product_Act_Activity.class);
        // The id is read from products at click time, so the list must still have an entry at this
        // index.
        intent.putExtra("id", activity.products.get(index).id);
        intent.putExtra("i_title", "添加商品");
        activity.startActivityForResult(intent, 1001);
    }
}
