/*
 * On a debounced click, opens the block-mall screen for this block's id with i_block set to "0".
 * The design adapter's activity waits for the result under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.BlockPicItem;
import cn.melmeto.page.Mini_Set_Activity;
import cn.melmeto.page.Mini_Set_Block_Mall_Activity;

/**
 * 小程序设计区块商城打开
 *
 */
public class MiniBlockMallOpen extends DebouncedClickListener {
    public final Mini_Set_Activity.DesignAdapter outer;
    public final BlockPicItem block;

    public MiniBlockMallOpen(Mini_Set_Activity.DesignAdapter inner, BlockPicItem block) {
        this.outer = inner; this.block = block;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(outer.activity.context, Mini_Set_Block_Mall_Activity.class);
        intent.putExtra("i_block","0");
        intent.putExtra("id",this.block.id);
        outer.activity.startActivityForResult(intent, 1001);
    }
}
