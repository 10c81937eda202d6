/*
 * Opens the block picture editor for one picture item when it is clicked. It passes the item's id
 * and an i_block extra of "0", and starts the editor under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.BlockPicItem;
import cn.melmeto.page.Mini_Set_Activity;
import cn.melmeto.page.Mini_Set_Block_Pic_0_Activity;

/**
 * 说明 入口：编辑图片
 */
public class MiniSetBlockPicAction extends DebouncedClickListener {
    public final Mini_Set_Activity.DesignAdapter owner;
    public final BlockPicItem item;

    public MiniSetBlockPicAction(Mini_Set_Activity.DesignAdapter owner, BlockPicItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(owner.activity.context, Mini_Set_Block_Pic_0_Activity.class);
        intent.putExtra("i_block", "0");
        intent.putExtra("id", item.id);
        // Started from the owning activity, so that activity's onActivityResult receives request
        // code 1001 when the editor closes.
        owner.activity.startActivityForResult(intent, 1001);
    }
}
