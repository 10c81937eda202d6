/*
 * Debounced click on a design item of Mini_Set_Activity that opens Mini_Set_Block_Pic_2_Activity
 * for that item.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.BlockPicItem;
import cn.melmeto.page.Mini_Set_Activity;
import cn.melmeto.page.Mini_Set_Block_Pic_2_Activity;

public class StartBlockPic2Action extends DebouncedClickListener {
    public final Mini_Set_Activity.DesignAdapter owner;
    public final BlockPicItem item;

    public StartBlockPic2Action(Mini_Set_Activity.DesignAdapter owner, BlockPicItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override public void onDebouncedClick() {
        Intent intent = new Intent(owner.activity.context, Mini_Set_Block_Pic_2_Activity.class);
        intent.putExtra("i_block", "0");
        intent.putExtra("id", item.id);
        // The extras pass i_block "0" and the item's id. Request code 1001 sends the outcome to
        // Mini_Set_Activity's onActivityResult.
        owner.activity.startActivityForResult(intent, 1001);
    }
}
