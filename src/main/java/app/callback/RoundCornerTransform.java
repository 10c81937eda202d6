/*
 * Picasso transformation that returns a copy of the source bitmap clipped to a rounded rectangle.
 * It first paints an opaque rounded rectangle, then draws the source with SRC_ATOP so that source
 * pixels appear only inside that shape.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundCornerTransform implements com.squareup.picasso.Transformation {
	public int roundness;

	public RoundCornerTransform(int roundness) {
		this.roundness = roundness;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();

		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, width, height);
		RectF rectf = new RectF(rect);
		// The corner radii scale with size: roundness 10 on a 300x200 bitmap gives radii 30 and
		// 20. The division is integer division, so roundness must not be 0.
		canvas.drawRoundRect(rectf, width / roundness, height / roundness, paint);

		Paint imagePaint = new Paint();
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		canvas.drawBitmap(source, 0, 0, imagePaint);
		// Picasso expects the source to be recycled when a different bitmap is returned.
		source.recycle();
		return output;
	}

	@Override
	public String key() {
		// Including roundness in the key makes Picasso cache each radius setting separately.
		return "roundcorner" + roundness;
	}
}
