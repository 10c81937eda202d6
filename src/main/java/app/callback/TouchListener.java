package app.callback;

import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger is down on a view that can scroll its own content (a long text), its parents
 * (the refresh layout) may not take the gesture over; they get touches again once it lifts.
 */
public class TouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		boolean scrollable = v.canScrollVertically(1) || v.canScrollVertically(-1);
		v.getParent().requestDisallowInterceptTouchEvent(scrollable
				&& action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		return false;
	}
}
