/*
 * Opens the fourth block-picture editor from a row in the design list. It passes the row's item id
 * and a block flag of "0", and starts the editor for a result with request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.BlockPicItem;

import cn.melmeto.page.Mini_Set_Activity;
import cn.melmeto.page.Mini_Set_Block_Pic_4_Activity;

public class MiniSetBlockPicAction2 extends DebouncedClickListener {
   public final Mini_Set_Activity.DesignAdapter parent;
   public final BlockPicItem item;
   public MiniSetBlockPicAction2(Mini_Set_Activity.DesignAdapter parent, BlockPicItem item) {
      this.parent = parent;
      this.item = item;
   }
   @Override
   public void onDebouncedClick() {
      Intent intent = new Intent(parent.activity.context, Mini_Set_Block_Pic_4_Activity.class);
      // i_block is put as the String "0", not an int, so the receiving page must read it as a
      // String extra.
      intent.putExtra("i_block", "0");
      intent.putExtra("id", this.item.id);
      parent.activity.startActivityForResult(intent, 1001);
   }
}
