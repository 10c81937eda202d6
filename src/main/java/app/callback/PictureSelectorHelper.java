package app.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.picture.ImagePicker;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureSelectorHelper {

	/**
	 * Empty marker type, but CompressResultListener casts its instance to
	 * UiHelper.CompressHost.Listener, so an implementer must also implement that listener.
	 */
	public interface MarkerCallback {
	}

	public static void openSelector(Context context, ImagePicker picker, int type) {
		Activity activity = (Activity) context;
		PictureSelector selector = PictureSelector.create(activity);
		com.luck.picture.lib.PictureSelectionModel model = new com.luck.picture.lib.PictureSelectionModel(selector, 1);
		// 配置图片选择器
		model.imageEngine(ImageLoader.getInstance());
		model.theme(R.style.picture_default_style);
		model.isWeChatStyle(false);
		model.isUseCustomCamera(false);
		model.setLanguage(0);
		model.isPageStrategy(false);
		// Only maxSelectNum comes from the caller. Apart from hideBottomControls, the rest of this setup matches
		// openSelectorPaths.
		model.maxSelectNum(type);
		model.minSelectNum(1);
		model.maxVideoSelectNum(1);
		model.imageSpanCount(4);
		model.isReturnEmpty(false);
		model.setRequestedOrientation(1);
		model.isOriginalImageControl(true);
		model.selectionMode(2);
		model.isSingleDirectReturn(true);
		model.isPreviewImage(true);
		model.isPreviewVideo(true);
		model.isEnablePreviewAudio(true);
		model.isCamera(true);
		model.isZoomAnim(true);
		model.isEnableCrop(false);
		// With compression on, a result may or may not carry a compress path, which is why every
		// result handler falls back to getPath when getCompressPath is empty.
		model.isCompress(true);
		model.synOrAsy(true);
		model.withAspectRatio(5, 4);
		model.hideBottomControls(true);
		model.isGif(true);
		model.freeStyleCropEnabled(true);
		model.circleDimmedLayer(false);
		model.showCropFrame(false);
		model.showCropGrid(false);
		model.isOpenClickSound(false);
		model.cutOutQuality(90);
		model.minimumCompressSize(500);
		model.forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia>() {
			@Override
			public void onResult(List<com.luck.picture.lib.entity.LocalMedia> result) {
				for (com.luck.picture.lib.entity.LocalMedia media : result) {
					// Prefer the compress path when it is non-empty, so later readers of the path see it instead.
					media.setPath(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
					// Picked items are appended to the adapter's existing data rather than
					// replacing it, so opening the selector twice accumulates both selections.
					picker.getData().add(media);
				}
				// selectedList now refers to the same list object as getData, so later additions,
				// removals or drag swaps on one are seen through the other.
				picker.selectedList = picker.getData();
				// A full refresh is used because any number of items may have been appended in one
				// result.
				picker.notifyDataSetChanged();
			}

			@Override
			public void onCancel() {
			}
		});
	}

	public interface ListResultCallback {
		void onResult(List<String> imageUrls);
	}

	/**
	 * Unlike openSelector, this leaves the adapter untouched and hands the caller a fresh list of
	 * URIs in selection order; nothing is called back on cancel.
	 */
	public static void openSelectorPaths(Context context, int type, ListResultCallback callback) {
		Activity activity = (Activity) context;
		PictureSelector selector = PictureSelector.create(activity);
		com.luck.picture.lib.PictureSelectionModel model = new com.luck.picture.lib.PictureSelectionModel(selector, 1);
		// 配置图片选择器
		model.imageEngine(ImageLoader.getInstance());
		model.theme(R.style.picture_default_style);
		model.isWeChatStyle(false);
		model.isUseCustomCamera(false);
		model.setLanguage(0);
		model.isPageStrategy(false);
		model.maxSelectNum(type);
		model.minSelectNum(1);
		model.maxVideoSelectNum(1);
		model.imageSpanCount(4);
		model.isReturnEmpty(false);
		model.setRequestedOrientation(1);
		model.isOriginalImageControl(true);
		model.selectionMode(2);
		model.isSingleDirectReturn(true);
		model.isPreviewImage(true);
		model.isPreviewVideo(true);
		model.isEnablePreviewAudio(true);
		model.isCamera(true);
		model.isZoomAnim(true);
		model.isEnableCrop(false);
		model.isCompress(true);
		model.synOrAsy(true);
		model.withAspectRatio(5, 4);
		model.hideBottomControls(false);
		model.isGif(true);
		model.freeStyleCropEnabled(true);
		model.circleDimmedLayer(false);
		model.showCropFrame(false);
		model.showCropGrid(false);
		model.isOpenClickSound(false);
		model.cutOutQuality(90);
		model.minimumCompressSize(500);
		model.forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia>() {
			@Override
			public void onResult(List<com.luck.picture.lib.entity.LocalMedia> result) {
				List<String> imageUrls = new ArrayList<>();
				for (com.luck.picture.lib.entity.LocalMedia media : result) {
					imageUrls.add("file://" + (TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath()));
				}

				callback.onResult(imageUrls);
			}

			@Override
			public void onCancel() {
			}
		});
	}

	public interface SingleResultCallback {
		void onSuccess(String url);
	}
	
    /**
     * Fixes maxSelectNum and selectionMode at 1, unlike the two methods above, which take
     * maxSelectNum from the caller and set selectionMode to 2.
     */
    public static void selectSingleImage(Context context, SingleResultCallback callback) {
		Activity activity = (Activity) context;
		PictureSelector selector = PictureSelector.create(activity);
		com.luck.picture.lib.PictureSelectionModel model = new com.luck.picture.lib.PictureSelectionModel(selector, 1);
		// 配置图片选择器
		model.imageEngine(ImageLoader.getInstance());
		model.theme(R.style.picture_default_style);
		model.isWeChatStyle(false);
		model.isUseCustomCamera(false);
		model.setLanguage(0);
		model.isPageStrategy(false);
		model.maxSelectNum(1);
		model.minSelectNum(1);
		model.maxVideoSelectNum(1);
		model.imageSpanCount(4);
		model.isReturnEmpty(false);
		model.setRequestedOrientation(1);
		model.isOriginalImageControl(true);
		model.selectionMode(1);
		model.isSingleDirectReturn(true);
		model.isPreviewImage(true);
		model.isPreviewVideo(true);
		model.isEnablePreviewAudio(true);
		model.isCamera(true);
		model.isZoomAnim(true);
		model.isEnableCrop(false);
		model.isCompress(true);
		model.synOrAsy(true);
		model.withAspectRatio(5, 4);
		model.hideBottomControls(true);
		model.isGif(true);
		model.freeStyleCropEnabled(true);
		model.circleDimmedLayer(false);
		model.showCropFrame(false);
		model.showCropGrid(false);
		model.isOpenClickSound(false);
		model.cutOutQuality(90);
		model.minimumCompressSize(500);
		model.forResult(new com.luck.picture.lib.listener.OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia>() {
			@Override
			public void onResult(List<com.luck.picture.lib.entity.LocalMedia> result) {
				String path = "";
				for (com.luck.picture.lib.entity.LocalMedia media : result) {
					path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
				}
				callback.onSuccess("file://" + path);
			}

			@Override
			public void onCancel() {
	
			}
		});
	}

    /**
     * Does nothing when the adapter's list is empty; otherwise position indexes that list
     * directly, so the caller must pass a position within it.
     */
    public static void previewItem(Context context, ImagePicker picker, int position) {
		Activity activity = (Activity) context;
        List<com.luck.picture.lib.entity.LocalMedia> list = picker.getData();
        if (list.size() > 0) {
            com.luck.picture.lib.entity.LocalMedia media = list.get(position);
            // Branch 2 plays the path as video and branch 3 plays it as audio; every other type
            // opens the gallery preview at position over the whole list, so neighbouring items can
            // be swiped through.
            int mediaType = PictureMimeType.getMimeType(media.getMimeType());
            switch (mediaType) {
                case 2:
                    PictureSelector.create(activity)
                            .themeStyle(R.style.picture_default_style)
                            .externalPictureVideo(media.getPath());
                    break;
                case 3:
                    String path = media.getPath();
                    if (path.startsWith("content://")) {
                        path = media.getAndroidQToPath();
                    }
                    PictureSelector.create(activity)
                            .externalPictureAudio(path);
                    break;
                default:
                    com.luck.picture.lib.PictureSelectionModel preview = PictureSelector.create(activity).themeStyle(R.style.picture_default_style);
                    preview.setRequestedOrientation(1);
                    preview.isNotPreviewDownload(true);
                    preview.imageEngine(ImageLoader.getInstance());
                    preview.openExternalPreview(position, list);
                    break;
            }
        }
    }


    /**
     * Long-press drag reorders picker's data in place while swipes cause no data change. Items
     * whose view type is 1 are never faded, are never used as drop targets, and skip the refresh
     * on release.
     */
    public static void enableDragSort(ImagePicker picker, RecyclerView recyclerView) {
        androidx.recyclerview.widget.ItemTouchHelper drag = new androidx.recyclerview.widget.ItemTouchHelper(new androidx.recyclerview.widget.ItemTouchHelper.Callback() {

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int viewHolderType, float fromX, float fromY) {
                return super.getAnimationDuration(recyclerView, viewHolderType, fromX, fromY);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (viewHolder != null) {
                    viewHolder.getItemViewType();
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The dragged item fades to 0.1 alpha, and clearView restores 1.0 on release.
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(0.1f);
                }
                return 983055;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rebinding every row on release resyncs positions after the incremental
                // notifyItemMoved calls made during the drag.
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.clearView(recyclerView, viewHolder);
                    picker.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                //获取 当前位置索引 以及 将要移动到的位置索引
                try {
                    int fromIndex = srcHolder.getAdapterPosition(); //将要移动的位置
                    int toIndex = targetHolder.getAdapterPosition(); //移动到的当前位置

                    //目标项类型为1时不交换
                    if (targetHolder.getItemViewType() != 1) {

                        // Moving index 1 to 4 swaps (1,2), (2,3) and (3,4), carrying the item to
                        // index 4 and shifting the three between down by one, so the list matches
                        // what notifyItemMoved animates rather than a plain two-item swap.
                        if (fromIndex < toIndex) {
                            for (int i = fromIndex; i < toIndex; i++) {
                                Collections.swap(picker.getData(), i, i + 1);
                            }
                        } else {
                            for (int i = fromIndex; i > toIndex; i--) {
                                Collections.swap(picker.getData(), i, i - 1);
                            }
                        }

                        //更新 两位置交换
                        picker.notifyItemMoved(fromIndex, toIndex);
                    }
                } catch (Exception e) {
                    // Exceptions such as an out-of-range index in Collections.swap are printed,
                    // and the move is still reported as handled.
                    e.printStackTrace();
                }
                // Returning true tells ItemTouchHelper the move happened, even when the target was
                // type 1 and the list was left unchanged.
                return true;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                viewHolder.getItemViewType();
                // The default drawing translates the dragged view by dX and dY.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        });
        drag.attachToRecyclerView(recyclerView);
    }
}
