/*
 * Debounced click on a picture in Order_Mall_View_Activity that opens the picture selector at that
 * picture's index within expressPics.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import cn.melmeto.page.Order_Mall_View_Activity;

public class OrderMallViewPicPreviewAction extends DebouncedClickListener {
    public final Order_Mall_View_Activity.PicAdapter owner;
    public final int position;

    public OrderMallViewPicPreviewAction(Order_Mall_View_Activity.PicAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public void onDebouncedClick() {
        Order_Mall_View_Activity activity = owner.activity;
        // The position is fixed at construction, so it must still index expressPics when the click
        // arrives.
        UiHelper.openPictureSelector(activity.context, position, activity.expressPics);
    }
}
