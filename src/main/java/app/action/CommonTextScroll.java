/*
 * A Runnable that, when run, scrolls the given ScrollView fully to its bottom using
 * View.FOCUS_DOWN.
 */
package app.action;

import android.view.View;
import android.widget.ScrollView;

import cn.melmeto.page.Common_Text_Activity;

public class CommonTextScroll implements Runnable {

    public final ScrollView scrollView;
    public CommonTextScroll(Common_Text_Activity activity, ScrollView scrollView) {
        this.scrollView = scrollView;
    }
    @Override
    public void run() {
        // Scroll to the bottom
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
