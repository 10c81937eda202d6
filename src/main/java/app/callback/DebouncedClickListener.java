/*
 * Forwards a click to onDebouncedClick only if more than 1000 ms have passed since the last
 * forwarded one, so clicks at t, t+600 and t+1200 ms fire twice.
 */
package app.callback;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000) {
            onDebouncedClick();
            lastClickTime = currentTime;
        }
    }

    public abstract void onDebouncedClick();
}
