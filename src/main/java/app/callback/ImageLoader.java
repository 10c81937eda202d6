package app.callback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.melmeto.R;

import java.util.Objects;

public class ImageLoader implements c.f.a.a.e1.a_2 {
    public static ImageLoader instance;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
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
     * Unlike c and d, this requests c.c.a.m.u.g.c_2 results instead of Drawable.
     */
    public void b(Context context, String url, ImageView imageView) {
        c.c.a.i requestManager = c.c.a.b_2.d(context);
        // Throws here if d returns null, before any request is built.
        Objects.requireNonNull(requestManager);
        c.c.a.h requestBuilder = requestManager.k(c.c.a.m.u.g.c_2.class).a(c.c.a.i.b);
        requestBuilder.F = url;
        requestBuilder.I = true;
        requestBuilder.x(imageView);
    }

    /**
     * Same as d, plus h(200, 200), b() and the picture_image_placeholder drawable.
     */
    public void c(Context context, String url, ImageView imageView) {
        c.c.a.i requestManager = c.c.a.b_2.d(context);
        Objects.requireNonNull(requestManager);
        c.c.a.h requestBuilder = requestManager.k(Drawable.class);
        requestBuilder.F = url;
        requestBuilder.I = true;
        ((c.c.a.h) ((c.c.a.h) requestBuilder.h(200, 200)).b()).a(new c.c.a.q.e_2().i(R.drawable.picture_image_placeholder)).x(imageView);
    }

    public void d(Context context, String url, ImageView imageView) {
        c.c.a.i requestManager = c.c.a.b_2.d(context);
        Objects.requireNonNull(requestManager);
        c.c.a.h requestBuilder = requestManager.k(Drawable.class);
        requestBuilder.F = url;
        requestBuilder.I = true;
        requestBuilder.x(imageView);
    }
}
