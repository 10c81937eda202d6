/*
 * Debounced click on a footer block row of the mini program settings screen. It opens the block
 * list screen for that block with the block's value as the i_block extra. The screen is started
 * for a result with request code 1001 through the adapter's activity.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.StyleBlock;

import cn.melmeto.page.Mini_Set_Activity;
import cn.melmeto.page.Mini_Set_Block_List_Activity;

public class BlockListOpenTask extends DebouncedClickListener {
    public final Mini_Set_Activity.FooterBlockAdapter holder;
    public final StyleBlock blockItem;

    public BlockListOpenTask(Mini_Set_Activity.FooterBlockAdapter holder, StyleBlock blockItem) {
        this.holder = holder;
        this.blockItem = blockItem;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(holder.activity.context, Mini_Set_Block_List_Activity.class);
        intent.putExtra("i_block", blockItem.value);
        holder.activity.startActivityForResult(intent, 1001);
    }
}
