package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import app.model.BlockPicItem;

import cn.melmeto.page.Mini_Set_Activity;
import cn.melmeto.page.Mini_Set_Block_Mall_List_Activity;

public class MiniSetBlockMallOpenAction extends DebouncedClickListener {
    public final Mini_Set_Activity.DesignAdapter owner;
    public final BlockPicItem block;

    public MiniSetBlockMallOpenAction(Mini_Set_Activity.DesignAdapter owner, BlockPicItem block) {
        this.owner = owner;
        this.block = block;
    }

    /**
     * Opens the mall list picker for this design block, passing its id, the block's key, as "i_block"; the
     * return arrives with request code 1001.
     */
    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(owner.activity.context, Mini_Set_Block_Mall_List_Activity.class);
        intent.putExtra("i_block", block.id);
        owner.activity.startActivityForResult(intent, 1001);
    }
}
