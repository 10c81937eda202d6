/*
 * Sizes a video view to whatever space the parent spec grants, and uses the stored video size only
 * for dimensions the parent leaves unspecified.
 */
package cn.melmeto.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public int videoWidth=1920,videoHeight=1080;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An AT_MOST width of 720 gives 720; only an UNSPECIFIED spec gives videoWidth.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
