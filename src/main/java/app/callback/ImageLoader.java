/*
 * Supplies the picture-selector library's ImageEngine with Glide-based loading, shared through one
 * lazily created instance. Plain and grid loads request Drawables, and the GIF path requests GIF
 * results. Folder thumbnails go through RoundedImageTarget for rounded corners. The preview path
 * goes through LongImageTarget, which chooses between a normal view and a scrollable long-image
 * view and reports loading state to the library's callback.
 */
package app.callback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.melmeto.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.Objects;

public class ImageLoader implements com.luck.picture.lib.engine.ImageEngine {
    public static ImageLoader instance;

    /**
     * Creates the instance on the first call and checks again inside the class lock, so two
     * threads racing here don't each build one.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike loadGridImage and loadImage, this requests GifDrawable results instead of Drawable.
     */
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        RequestManager requestManager = Glide.with(context);
        // Throws here if Glide.with returns null, before any request is built.
        Objects.requireNonNull(requestManager);
        RequestBuilder requestBuilder = requestManager.asGif();
        requestBuilder = requestBuilder.load(url);
        requestBuilder.into(imageView);
    }

    /**
     * Same as loadImage, plus override(200, 200), centerCrop() and the picture_image_placeholder drawable.
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        RequestManager requestManager = Glide.with(context);
        Objects.requireNonNull(requestManager);
        RequestBuilder requestBuilder = requestManager.as(Drawable.class);
        requestBuilder = requestBuilder.load(url);
        ((RequestBuilder) ((RequestBuilder) requestBuilder.override(200, 200)).centerCrop()).apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        RequestManager requestManager = Glide.with(context);
        Objects.requireNonNull(requestManager);
        RequestBuilder requestBuilder = requestManager.as(Drawable.class);
        requestBuilder = requestBuilder.load(url);
        requestBuilder.into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // The same imageView serves as Glide's target view and as the view RoundedImageTarget
        // actually draws into.
        Glide.with(context).asBitmap().load(url).into(new RoundedImageTarget(this, imageView, context, imageView));
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The bitmap is requested rather than a Drawable because LongImageTarget measures its
        // width and height to pick a view; imageView again fills both view roles.
        Glide.with(context).asBitmap().load(url).into(new LongImageTarget(this, imageView, callback, longImageView, imageView));
    }
}
