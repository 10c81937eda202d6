package app.callback;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.PictureExternalPreviewActivity$b_2$a;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Shows a loaded bitmap in either longImageView or imageView. e and f instead write their drawable
 * to the view passed to super.
 */
public class LongImageTarget extends c.c.a.q.h.e_2 {
    public final c.f.a.a.h1.b_2 callback;
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    public LongImageTarget(ImageLoader imageLoader, ImageView imageView, c.f.a.a.h1.b_2 callback, SubsamplingScaleImageView longImageView, ImageView imageViewInternal){
        super(imageView);
        this.callback = callback;
        this.longImageView = longImageView;
        this.imageView = imageViewInternal;
    }

    @Override
    public void e(Drawable drawable) {
        l(null);
        ((ImageView) a).setImageDrawable(drawable);
        // callback may be null. When set, it must be a PictureExternalPreviewActivity$b_2$a, or
        // the cast throws.
        if (callback != null) {
            ((PictureExternalPreviewActivity$b_2$a) callback).this$1.this$0.y();
        }
    }

    @Override
    public void f(Drawable drawable) {
        l(null);
        ((ImageView) a).setImageDrawable(drawable);
        if (callback != null) {
            ((PictureExternalPreviewActivity$b_2$a) callback).this$1.this$0.I();
        }
    }

    @Override
    public void k(Object resource) {
        Bitmap resourceBitmap = (Bitmap) resource;
        if (callback != null) {
            ((PictureExternalPreviewActivity$b_2$a) callback).this$1.this$0.y();
        }
        if (resourceBitmap != null) {
            final int width = resourceBitmap.getWidth();
            final int height = resourceBitmap.getHeight();
            boolean isLongImg = false;
            // Zero or negative sizes are treated as a normal image.
            if (width > 0 && height > 0) {
                // Long means taller than three widths: 400 x 1300 is long, 400 x 1200 is not.
                if (height > width * 3) {
                    isLongImg = true;
                }
            }
            // Exactly one of the two views is visible after this.
            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
            if (isLongImg) { // 加载长图
                longImageView.setQuickScaleEnabled(true);
                longImageView.setZoomEnabled(true);
                longImageView.setPanEnabled(true);
                longImageView.setDoubleTapZoomDuration(100);
                longImageView.setMinimumScaleType(2);
                longImageView.setDoubleTapZoomDpi(2);
                longImageView.C(
                        new c.f.a.a.o1.f.e_2(resourceBitmap, false),
                        null,
                        new c.f.a.a.o1.f.f_2(0F, new PointF(0, 0), 0));
            } else {
                imageView.setImageBitmap(resourceBitmap);
            }
        }
    }
}
