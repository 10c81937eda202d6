/*
 * Click handler that shows the controller layout, resets hideCountdown to 10 and requests the
 * opposite orientation: portrait when the activity's landscape flag is set, landscape otherwise.
 * The flag itself is not changed here.
 */
package app.action;

import cn.melmeto.page.View_Class_Activity;

public class ViewClassOrientationClickListener implements android.view.View.OnClickListener { public final View_Class_Activity activity;

    public ViewClassOrientationClickListener(View_Class_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) { activity.controllerLayout.setVisibility(android.view.View.VISIBLE); activity.hideCountdown=10; activity.setRequestedOrientation(activity.landscape? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); } }
