/*
 * Debounced click handler for one picture cell on the score order view. It opens the picture
 * selector at the captured position over the activity's expressPics list and changes nothing else
 * itself.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;
import cn.melmeto.page.Order_Score_View_Activity;

public class ScoreOrderAction extends DebouncedClickListener {
    public final Order_Score_View_Activity.PicAdapter owner;
    public final int position;

    public ScoreOrderAction(Order_Score_View_Activity.PicAdapter _owner, int _position) {
        this.owner = _owner;
        this.position = _position;
    }

    @Override
    public void onDebouncedClick() {
        Order_Score_View_Activity.PicAdapter picAdapter = this.owner;
        UiHelper.openPictureSelector(picAdapter.activity.context, this.position, picAdapter.activity.expressPics);
    }
}
