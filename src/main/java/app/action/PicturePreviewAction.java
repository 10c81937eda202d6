package app.action;

import android.app.Activity;
import android.content.Context;

import app.callback.DebouncedClickListener;
import app.callback.ImageLoader;
import c.f.a.a.n0;
import c.f.a.a.o0;
import c.f.a.a.t0;
import cn.melmeto.R;
import cn.melmeto.page.View_Class_Activity.ViewClassHolder;

import java.util.List;

/**
 * Opens a preview for the tapped entry at position in the activity's picMetaList.
 */
public class PicturePreviewAction extends DebouncedClickListener {

    public final ViewClassHolder owner;
    public final int position;

    public PicturePreviewAction(ViewClassHolder owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // 点击图片查看
        Context context = owner.activity.context;
        List<c.f.a.a.f1.a_2> picMetaList = owner.activity.picMetaList;

        // An empty list shows nothing. Otherwise position must be a valid index into picMetaList.
        if (picMetaList.size() > 0) {
            // 判断媒体类型
            c.f.a.a.f1.a_2 img = picMetaList.get(position);
            int style_type = 0;
            int media_type = t0.G(img.j());
            // Only results 3 and 2 get their own viewer. Any other value leaves style_type at 0
            // and falls through to the picture preview below.
            switch (media_type) {
                case 3:
                    style_type = 3;
                    break;
                case 2:
                    style_type = 2;
                    break;
            }

            if (style_type == 3) {
                new o0((Activity) context)
                            .a(img.b.startsWith("content://") ? img.g : img.b);
                return;
            }

            if (style_type == 2) {
                new o0((Activity) context)
                        .d(R.style.picture_default_style)
                        .a(img.b);
                return;
            }

            // 查看图片
            n0 selectors = new o0((Activity) context)
                    .d(R.style.picture_default_style);
            // These settings go on the selector's a field before i and k run, so they apply to
            // this preview.
            c.f.a.a.b1.a_2 config = selectors.a;
            config.m = 1;
            config.u0 = true;
            selectors.i(ImageLoader.getInstance());
            selectors.k(position, picMetaList);
        }
    }
}
