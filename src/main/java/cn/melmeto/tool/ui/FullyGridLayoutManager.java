/*
 * Lets a grid RecyclerView take its size from its items instead of from the parent's bounds.
 * onMeasure measures an item for each index and keeps the last size, margins included, in
 * itemSizes. It then adds one cell per row or column to the totals. A dimension whose spec is
 * EXACTLY keeps the spec size; any other mode takes the computed total.
 */
package cn.melmeto.tool.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch array holding [0] width and [1] height with margins. It keeps its last values across
     * indices and calls, so a skipped or failed measurement reuses them.
     */
    public int[] itemSizes = new int[2];
    /**
     * In onMeasure the parameter of the same name hides this field, so the count checked there is
     * the one passed in.
     */
    public final RecyclerView.State state = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        // With zero items the loop never runs and both totals stay 0.
        final int itemCount = getItemCount();
        int totalWidth = 0, totalHeight = 0;
        final int SPAN_COUNT = getSpanCount();
        for (int index = 0; index < itemCount; index++) {
            // With an UNSPECIFIED parent spec, getChildMeasureSpec turns a fixed layout size into
            // EXACTLY and wrap or match into UNSPECIFIED, so the item is measured at its own
            // natural size.
            int widthSpec_ = View.MeasureSpec.makeMeasureSpec(index, View.MeasureSpec.UNSPECIFIED);
            int heightSpec_ = View.MeasureSpec.makeMeasureSpec(index, View.MeasureSpec.UNSPECIFIED);
            int[] itemSize = itemSizes;
            if (index < state.getItemCount()) {
                try {
                    // Each pass fetches the view for position 0, so every cell is sized like the
                    // first item; the view is recycled afterwards so layout can reuse it.
                    View view = recycler.getViewForPosition(0);
                    if (view != null) {
                        //获取item的layout属性，即width和height
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                        //为item构建measureSpec,通过它来measure
                        view.measure(ViewGroup.getChildMeasureSpec(
                                widthSpec_,
                                getPaddingLeft() + getPaddingRight(),
                                lp.width),
                                ViewGroup.getChildMeasureSpec(heightSpec_,
                                        getPaddingTop() + getPaddingBottom(),
                                        lp.height)
                        );
                        //计算宽度
                        itemSize[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                        ;
                        //计算高度
                        itemSize[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin
                        ;
                        //重新回收
                        recycler.recycleView(view);
                    }
                } catch (Exception e) {
                    // The error is printed and the previous itemSizes stand for this index.
                    e.printStackTrace();
                }
            }
            // One cell per row or column is added. For example, a vertical grid with span 3 and 7
            // items adds height at indices 0, 3 and 6, giving three rows; the width is one item's
            // width times the span count.
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (index % SPAN_COUNT == 0) {
                    totalWidth += itemSizes[0];
                }
                // A horizontal grid takes one item's height, not the span times it: with span 2,
                // five 100x40 items add width at indices 0, 2 and 4, giving 300 wide by 40 high.
                if (index == 0) {
                    totalHeight = itemSizes[1];
                }
            } else {
                if (index % SPAN_COUNT == 0) {
                    totalHeight += itemSizes[1];
                }
                if (index == 0) {
                    totalWidth = itemSizes[0] * SPAN_COUNT;
                }
            }
        }
        //设置itemLayout宽高
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : totalWidth,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : totalHeight);
    }
}
