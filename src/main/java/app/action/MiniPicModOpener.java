/*
 * Debounced click handler that opens the picture-edit screen for the item captured at
 * construction. It passes that item's id, plus the owning activity's width and height as i_width
 * and i_height, and launches the screen from that activity under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import base.app.model.PicItem3;
import cn.melmeto.page.Mini_Set_Pic_Activity;
import cn.melmeto.page.Mini_Set_Pic_Mod_Activity;

public class MiniPicModOpener extends DebouncedClickListener {
    public final Mini_Set_Pic_Activity.PicAdapter owner;
    public final PicItem3 item;

    public MiniPicModOpener(Mini_Set_Pic_Activity.PicAdapter _owner, PicItem3 _item) {
        this.owner = _owner;
        this.item = _item;
    }

    @Override
    public void onDebouncedClick() {
        Mini_Set_Pic_Activity.PicAdapter picAdapter = this.owner;
        PicItem3 picItem3 = this.item;
        Intent intent = new Intent(picAdapter.activity.context, Mini_Set_Pic_Mod_Activity.class);
        intent.putExtra("id", picItem3.id);
        intent.putExtra("i_width", picAdapter.activity.width);
        intent.putExtra("i_height", picAdapter.activity.height);
        picAdapter.activity.startActivityForResult(intent, 1001);
    }
}
