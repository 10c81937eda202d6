/*
 * Tap handler for the class view. Outside small mode it shows the controller layout and resets
 * hideCountdown to 10; in small mode a tap does nothing.
 */
package app.action;

import cn.melmeto.page.View_Class_Activity;

public class ViewClassClickListener implements android.view.View.OnClickListener {
    public final View_Class_Activity activity;

    public ViewClassClickListener(View_Class_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) { if (!activity.smallMode) { activity.controllerLayout.setVisibility(android.view.View.VISIBLE); activity.hideCountdown = 10; } }
}
