package app.callback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Wraps each loaded bitmap in a new a.j.d.l.a_2 and shows it in imageViewInternal, not the view
 * passed to super.
 */
public class RoundedImageTarget extends c.c.a.q.h.b_2 {
    public final Context context;
    public final ImageView imageView;

    public RoundedImageTarget(ImageLoader imageLoader, ImageView imageView, Context context, ImageView imageViewInternal){
        super(imageView);
        this.context = context;
        this.imageView = imageViewInternal;
    }

    @Override
    public void k(Bitmap resourceBitmap) {
        Resources res = context.getResources();
        a.j.d.l.a_2 bitmapDrawable = new a.j.d.l.a_2(res, resourceBitmap);
        // 圆角半径设为 8
        if (bitmapDrawable.g != 8.0F) {
            bitmapDrawable.d.setShader(bitmapDrawable.e);
            bitmapDrawable.g = 8.0F;
            bitmapDrawable.invalidateSelf();
        }
        imageView.setImageDrawable(bitmapDrawable);
    }
}
