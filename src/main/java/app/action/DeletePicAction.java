/*
 * Debounced click handler for a picture row that asks the user to confirm deleting that picture.
 */
package app.action;

import static app.util.UiHelper.showConfirm;

import app.callback.DebouncedClickListener;

import base.app.model.PicItem3;

import cn.melmeto.page.Mini_Set_Pic_Activity;

public class DeletePicAction extends DebouncedClickListener {
    public final Mini_Set_Pic_Activity.PicAdapter owner;
    public final PicItem3 picture;

    public DeletePicAction(final Mini_Set_Pic_Activity.PicAdapter owner, final PicItem3 picture) {
        this.owner = owner;
        this.picture = picture;
    }
    @Override
    public void onDebouncedClick() {
        final Mini_Set_Pic_Activity host = this.owner.activity;
        final String picId = this.picture.id;
        // The confirm dialog gets two callbacks built here: one holds the host and the picture id,
        // the other holds only the host.
        showConfirm(host.context, "确定要删除此图片么？", new MiniSetPicDeleteCallback(host, picId), new MiniSetPicListener(host));
    }
}
