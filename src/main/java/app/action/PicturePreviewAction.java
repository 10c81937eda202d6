/*
 * On a debounced tap on a thumbnail, opens the media at that position in the screen's picMetaList:
 * the type from PictureMimeType picks the audio player, the video player or the full-screen image
 * preview.
 */
package app.action;

import android.app.Activity;
import android.content.Context;

import app.callback.DebouncedClickListener;
import app.callback.ImageLoader;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import cn.melmeto.R;
import cn.melmeto.page.View_Class_Activity.PicAdapter;

import java.util.List;

public class PicturePreviewAction extends DebouncedClickListener {

    public final PicAdapter owner;
    public final int position;

    public PicturePreviewAction(PicAdapter owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        // 点击图片查看
        Context context = owner.activity.context;
        List<com.luck.picture.lib.entity.LocalMedia> picMetaList = owner.activity.picMetaList;

        // An empty list makes the tap do nothing; otherwise position must be a valid index into
        // it.
        if (picMetaList.size() > 0) {
            // 判断媒体类型
            com.luck.picture.lib.entity.LocalMedia img = picMetaList.get(position);
            int style_type = 0;
            int media_type = PictureMimeType.getMimeType(img.getMimeType());
            // Type 3 sets style 3 and goes to the audio player, type 2 goes to the video player,
            // and any other value keeps 0 and falls through to the image preview.
            switch (media_type) {
                case 3:
                    style_type = 3;
                    break;
                case 2:
                    style_type = 2;
                    break;
            }

            if (style_type == 3) {
                PictureSelector.create((Activity) context)
                            .externalPictureAudio(img.getPath().startsWith("content://") ? img.getAndroidQToPath() : img.getPath());
                return;
            }

            if (style_type == 2) {
                PictureSelector.create((Activity) context)
                        .themeStyle(R.style.picture_default_style)
                        .externalPictureVideo(img.getPath());
                return;
            }

            // 查看图片
            PictureSelectionModel selectors = PictureSelector.create((Activity) context)
                    .themeStyle(R.style.picture_default_style);
            // These settings go on the selector's config before imageEngine and
            // openExternalPreview run, so they apply to this preview.
            selectors.setRequestedOrientation(1);
            // Downloading from the preview is turned off.
            selectors.isNotPreviewDownload(true);
            selectors.imageEngine(ImageLoader.getInstance());
            // The whole list is passed with the tapped index, so the preview opens on that item
            // and can page to the others.
            selectors.openExternalPreview(position, picMetaList);
        }
    }
}
