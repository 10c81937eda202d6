/*
 * Handles the clear button on a share-picture row. It takes the item at the row's position and
 * asks for confirmation before clearing.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.model.ShareItem;
import app.util.UiHelper;
import cn.melmeto.page.Share_Page_Pic_Activity;

/**
 * SharePicClearAction：分享图片列表项清空按钮的点击回调。
 * 弹出确认框给用户选择。
 */
public class SharePicClearAction extends DebouncedClickListener {
    public final Share_Page_Pic_Activity.SharePicAdapter owner;
    public final int position;

    public SharePicClearAction(Share_Page_Pic_Activity.SharePicAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Share_Page_Pic_Activity activity = owner.outer;
        int index = position;
        // position was captured when the listener was built and must still index an entry in
        // items.
        ShareItem item = activity.items.get(index);
        // The item itself is passed to the delete callback, so clearing acts on that object rather
        // than on an index.
        UiHelper.showConfirm(activity.context, "确定要清空图片么？", new SharePicDeleteCallback(activity, item), new SharePagePicDoneListener(activity));
    }
}
