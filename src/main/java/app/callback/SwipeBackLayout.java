/*
 * A frame layout that lets the user drag its content to the right from the left edge and closes
 * the activity when it is released far enough. Gestures qualify when they start in the left tenth
 * of the width, sit below the status bar plus a scaled top band, and move more across than up or
 * down. Such gestures are intercepted and scroll the content. On release a Scroller animates back
 * to zero or fully off screen, and computeScroll finishes the activity after a full-width exit.
 * The activity field must be set before touches arrive.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.util.UiHelper;

import cn.melmeto.R;

public class SwipeBackLayout extends FrameLayout {
    /**
     * Drives the release animation; computeScroll advances it on each frame.
     */
    public Scroller scroller;
    public int shadowWidth;
    public Drawable shadow;
    public boolean dragging = false;
    // Fields for onTouchEvent
    public int touchDownX;
    public int touchLastX;
    public int touchLastY;
    // Fields for onInterceptTouchEvent
    public int interceptDownX;
    public int interceptLastX;
    public int interceptLastY;
    public
    Activity activity;

    public SwipeBackLayout(Context context) {
        super(context, null, 0);
        scroller = new Scroller(context);
        shadow = getResources().getDrawable(R.drawable.left_shadow, null);
        // Density is cast to int before the multiply, so a density of 2.75 gives a 32-pixel
        // shadow.
        shadowWidth = (int) getResources().getDisplayMetrics().density * 16;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow is laid out at 0 to shadowWidth and then shifted left by its own width, so it
        // sits just outside the content's left edge and shows only while scrollX is negative.
        shadow.setBounds(0, 0, shadowWidth, getHeight());
        canvas.save();
        canvas.translate(-shadowWidth, 0);
        shadow.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int touchCurrentX = (int) motionEvent.getX();
        int touchCurrentY = (int) motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down position is stored here. After a release touchLastY is 0, so
                // dragging can begin no earlier than the second move event.
                touchDownX = touchCurrentX;
                break;
            case MotionEvent.ACTION_MOVE:
                int conditionDragX = touchCurrentX - touchLastX;
                int conditionDragY = touchCurrentY - touchLastY;
                // 仅当从屏幕左侧边缘、且在顶部区域以下横向滑动时开始拖动
                if (!dragging && (touchLastY > UiHelper.getStatusBarHeight(activity) + UiHelper.scaleByScreenWidth(activity, 120) && touchDownX < getWidth() / 10 && Math.abs(conditionDragX) > Math.abs(conditionDragY))) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving right gives a negative offset, and scrollBy then moves the
                    // content right. If scrollX is -50 and the finger moves 80 left, the sum 30 is
                    // at or past 0, so the content is clamped to its rest position.
                    int offsetX = touchLastX - (int) motionEvent.getX();
                    if (getScrollX() + offsetX >= 0) {
                        scrollTo(0, 0);
                    } else {
                        scrollBy(offsetX, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchLastY = 0;
                touchLastX = 0;
                touchDownX = 0;
                dragging = false;
                // Past a quarter of the width the content animates off to -width. With width 1080
                // and scrollX -300, 300 is at least 270, so dx = 300 - 1080 = -780 over 300 ms.
                // Otherwise dx = -scrollX brings it back to 0.
                if (-getScrollX() >= getWidth() / 4) {
                    scroller.startScroll(getScrollX(), 0, -getScrollX() - getWidth(), 0, 300);
                    invalidate();
                } else {
                    scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
                    invalidate();
                }
                return true;
            // Other actions return at once, without updating the last position.
            default:
                return true;
        }
        touchLastX = touchCurrentX;
        touchLastY = touchCurrentY;
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // postInvalidate keeps computeScroll running each frame until the scroller finishes.
            postInvalidate();
        } else {
            // Only an animation that ends a full width to the right finishes the activity; a
            // return to 0 does nothing here.
            if (-getScrollX() >= getWidth()) {
                activity.finish();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int interceptCurrentX = (int) motionEvent.getX();
        int interceptCurrentY = (int) motionEvent.getY();
        boolean isInterceptTouchEvent = false;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownX = interceptCurrentX;
                break;
            case MotionEvent.ACTION_MOVE:
                int conditionInterceptDragX = interceptCurrentX - interceptLastX;
                // The Y difference runs in the opposite order from onTouchEvent, but only its
                // absolute value matters.
                int conditionInterceptDragY = interceptLastY - interceptCurrentY;
                if (interceptLastY > UiHelper.getStatusBarHeight(activity) + UiHelper.scaleByScreenWidth(activity, 120) && interceptDownX < getWidth() / 10 && Math.abs(conditionInterceptDragX) > Math.abs(conditionInterceptDragY)) {
                    isInterceptTouchEvent = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                interceptLastY = 0;
                interceptLastX = 0;
                interceptDownX = 0;
                // isInterceptTouchEvent is still false here, so an up event is never intercepted.
                return isInterceptTouchEvent;
            default:
                return isInterceptTouchEvent;
        }
        // Interception keeps its own last position, separate from the fields onTouchEvent uses
        // once it owns the gesture.
        interceptLastX = interceptCurrentX;
        interceptLastY = interceptCurrentY;
        return isInterceptTouchEvent;
    }
}
