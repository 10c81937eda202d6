package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Mini_Set_Activity;
import cn.melmeto.page.Mini_Set_Pic_Activity;

import app.model.BlockPicItem;

public class MiniSetPicOpenAction extends DebouncedClickListener {
    public final Mini_Set_Activity.DesignAdapter owner;
    public final BlockPicItem block;

    public MiniSetPicOpenAction(Mini_Set_Activity.DesignAdapter owner, BlockPicItem block) {
        this.owner = owner;
        this.block = block;
    }

    /**
     * Opens the picture editor for one design block; the block's id travels as "i_block" and
     * returns with request code 1001.
     */
    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(owner.activity.context, Mini_Set_Pic_Activity.class);
        intent.putExtra("i_block", block.id);
        owner.activity.startActivityForResult(intent, 1001);
    }
}
