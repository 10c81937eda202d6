/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), a library that is not served.
 * It keeps the config and tells the adapt listener about each activity; it changes no density.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import me.jessyan.autosize.utils.AutoSizeLog;

public final class AutoSize {
    private AutoSize() {
    }

    /** Starts watching the app's activities; each one created is passed through the adapt listener. */
    public static void initCompatMultiProcess(Context context) {
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
                if (listener != null) listener.onAdaptBefore(activity, activity);
                if (listener != null) listener.onAdaptAfter(activity, activity);
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        AutoSizeLog.d("initCompatMultiProcess");
    }
}
