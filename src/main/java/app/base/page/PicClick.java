package app.base.page;

import android.view.View;

import app.util.UiHelper;

import cn.melmeto.page.Order_Service_View_Activity;

/**
 * Tap on an attachment picture of the order: previews all of them from that position.
 */
public class PicClick implements View.OnClickListener {
    public final Order_Service_View_Activity.PicAdapter owner;
    public final int position;

    public PicClick(Order_Service_View_Activity.PicAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Order_Service_View_Activity activity = (Order_Service_View_Activity) view.getContext();
        UiHelper.openPictureSelector(activity, position, activity.picItems);
    }
}
