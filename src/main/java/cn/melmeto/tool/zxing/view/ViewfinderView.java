package cn.melmeto.tool.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: darkens all but a centred square frame (5/8 of the short side)
 * and moves a scan line down through it.
 */
public final class ViewfinderView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int laserOffset = 0;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height) * 5 / 8;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        int right = left + size;
        int bottom = top + size;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        paint.setColor(Color.parseColor("#399997"));
        canvas.drawRect(left, top + laserOffset, right, top + laserOffset + 4, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRect(left, top, right, bottom, paint);

        laserOffset = size > 4 ? (laserOffset + 6) % (size - 4) : 0;
        // Only the frame is redrawn for the moving line.
        postInvalidateDelayed(30L, left, top, right, bottom);
    }
}
