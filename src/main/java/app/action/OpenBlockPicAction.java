/*
 * On a debounced tap in the mini-site design list, opens the block picture editor with i_block "0"
 * and the item's id, started for request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.BlockPicItem;
import cn.melmeto.page.Mini_Set_Activity.DesignAdapter;
import cn.melmeto.page.Mini_Set_Block_Pic_1_Activity;

public class OpenBlockPicAction extends DebouncedClickListener {

    public final DesignAdapter owner;
    public final BlockPicItem item;

    public OpenBlockPicAction(DesignAdapter owner, BlockPicItem item) {

        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        Intent it = new Intent(owner.activity.context, Mini_Set_Block_Pic_1_Activity.class);
        it.putExtra("i_block", "0");
        // The id comes from the item captured when the listener was built, not from a list lookup
        // by position.
        it.putExtra("id", item.id);
        owner.activity.startActivityForResult(it, 1001);
    }
}
