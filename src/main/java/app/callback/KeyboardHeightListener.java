/*
 * Resizes an activity's content view when the visible window area shrinks, such as while the soft
 * keyboard is open. The constructor reads the status bar height, tints the content frame and
 * registers a global layout listener. The first layout records the full height. Each layout then
 * calls computeUsableHeight, which shrinks the layout params to the visible area or restores the
 * recorded full height.
 */
package app.callback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardHeightListener {
    public View contentView;
    public FrameLayout.LayoutParams contentParams;
    public int fullHeight;
    public int lastVisibleHeight;
    public boolean firstLayout = true;
    public int statusBarHeight;

    public KeyboardHeightListener(Activity activity) {
        // 1. 拿状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the resource was not found, which leaves statusBarHeight at 0.
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }

        // 2. 找到根布局
        FrameLayout contentFrame = (FrameLayout) activity.findViewById(android.R.id.content);

        // 3. 改整个内容区域背景
        contentFrame.setBackgroundColor(Color.parseColor("#f2f2f2"));  // 浅灰

        // 4. 键盘弹出时调整内容高度
        contentView = contentFrame.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Only the first callback runs before any resizing, so it captures the
                        // unshrunk height that later restores use.
                        if (firstLayout) {
                            fullHeight = contentView.getHeight();
                            firstLayout = false;
                        }
                        computeUsableHeight();
                    }
                }
        );
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.bottom - r.top;
        // requestLayout below triggers another global layout; returning on an unchanged height
        // stops that from looping.
        if (visibleHeight == lastVisibleHeight) return;

        int rootHeight = contentView.getRootView().getHeight();
        int heightDiff = rootHeight - visibleHeight;

        // The view shrinks only when over a quarter of the root is hidden. With root 2000, visible
        // 1200 and status bar 60, diff 800 exceeds 500, so height becomes 2000 - 800 + 60 = 1260.
        // The status bar is added back because the visible frame's top starts below it.
        if (heightDiff > rootHeight / 4) {
            contentParams.height = rootHeight - heightDiff + statusBarHeight;
        } else {
            contentParams.height = fullHeight;
        }

        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }
}
