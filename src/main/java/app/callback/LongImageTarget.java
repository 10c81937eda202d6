/*
 * A Glide target for preview images that reports loading progress to an optional picture-selector
 * callback and routes the decoded bitmap by its shape. setResource treats an image as long when
 * its height exceeds three times its width. For long images it shows the subsampling view with
 * zoom and pan enabled and hides the plain view; for ordinary images it does the reverse.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Shows a loaded bitmap in either longImageView or imageView. onLoadStarted and onLoadFailed instead write their drawable
 * to the view passed to super.
 */
public class LongImageTarget extends com.bumptech.glide.request.target.ImageViewTarget {
    public final com.luck.picture.lib.listener.OnImageCompleteCallback callback;
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    public LongImageTarget(ImageLoader imageLoader, ImageView imageView, com.luck.picture.lib.listener.OnImageCompleteCallback callback, SubsamplingScaleImageView longImageView, ImageView imageViewInternal){
        super(imageView);
        this.callback = callback;
        this.longImageView = longImageView;
        this.imageView = imageViewInternal;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        // callback may be null.
        if (callback != null) {
            callback.onShowLoading();
        }
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        // Failure also hides the loading indicator, so the indicator doesn't outlive an error.
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void setResource(Object resource) {
        // The cast holds because ImageLoader creates this target only from an asBitmap request.
        Bitmap resourceBitmap = (Bitmap) resource;
        if (callback != null) {
            callback.onHideLoading();
        }
        if (resourceBitmap != null) {
            final int width = resourceBitmap.getWidth();
            final int height = resourceBitmap.getHeight();
            boolean isLongImg = false;
            // Zero-sized bitmaps count as ordinary. The comparison is strict: 1000 wide by 3001
            // tall is long, but 3000 tall is not.
            if (width > 0 && height > 0) {
                if (height > width * 3) {
                    isLongImg = true;
                }
            }
            // Exactly one of the two views ends up visible after each result.
            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
            if (isLongImg) { // 加载长图
                longImageView.setQuickScaleEnabled(true);
                longImageView.setZoomEnabled(true);
                longImageView.setPanEnabled(true);
                longImageView.setDoubleTapZoomDuration(100);
                longImageView.setMinimumScaleType(2);
                longImageView.setDoubleTapZoomDpi(2);
                // Passing null as the preview source means no low-resolution preview is shown
                // before the full bitmap.
                longImageView.setImage(
                        com.luck.picture.lib.widget.longimage.ImageSource.bitmap(resourceBitmap),
                        null,
                        new com.luck.picture.lib.widget.longimage.ImageViewState(0F, new PointF(0, 0), 0));
            } else {
                imageView.setImageBitmap(resourceBitmap);
            }
        }
    }
}
