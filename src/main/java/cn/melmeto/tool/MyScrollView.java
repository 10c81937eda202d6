/*
 * Passes each new vertical scroll offset to one optional listener, after the base scroll view has
 * handled the change.
 */
package cn.melmeto.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public interface OnScrollListener {
        void onVerticalScrolled(int scrollY);
    }

    public OnScrollListener scrollListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling still works with no listener set; t is the new top offset, passed on as
        // scrollY.
        if (scrollListener != null) {
            scrollListener.onVerticalScrolled(t);
        }
    }
}
