/*
 * Displays folder cover bitmaps from Glide with rounded corners; ImageLoader.loadFolderImage
 * creates one target per load. setResource replaces the default bitmap display with a
 * RoundedBitmapDrawable built from the context's resources.
 */
package app.callback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Wraps each loaded bitmap in a new RoundedBitmapDrawable and shows it in imageViewInternal, not the view
 * passed to super.
 */
public class RoundedImageTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    public final Context context;
    public final ImageView imageView;

    public RoundedImageTarget(ImageLoader imageLoader, ImageView imageView, Context context, ImageView imageViewInternal){
        super(imageView);
        this.context = context;
        this.imageView = imageViewInternal;
    }

    @Override
    public void setResource(Bitmap resourceBitmap) {
        // The Resources let the factory give the drawable the display's density.
        Resources res = context.getResources();
        // The corner radius set below is in pixels, not dp, so the corners look smaller on denser
        // screens.
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(res, resourceBitmap);
        // 圆角半径设为 8
        bitmapDrawable.setCornerRadius(8.0F);
        imageView.setImageDrawable(bitmapDrawable);
    }
}
