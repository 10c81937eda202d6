/* Stand-in for AndroidAutoSize (me.jessyan.autosize), a library that is not served. */
package me.jessyan.autosize;

import android.app.Activity;

/** Told before and after each activity (target) is adapted. */
public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
