package app.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.adapter.ImagePicker;

import c.f.a.a.o0;
import c.f.a.a.t0;

import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureSelectorHelper {

	public interface MarkerCallback {
	}

	/**
	 * Context must be an Activity, or the cast throws. Picked media are appended to the picker's
	 * existing list instead of replacing it.
	 */
	public static void openSelector(Context context, ImagePicker picker, int type) {
		Activity activity = (Activity) context;
		o0 selector = new o0(activity);
		c.f.a.a.n0 model = new c.f.a.a.n0(selector, 1);
		// 配置图片选择器
		model.c(ImageLoader.getInstance());
		model.a.r = R.style.picture_default_style;
		cn.melmeto.R = false;
		model.g(false);
		model.a.N = 0;
		model.h(false);
		// Only t comes from the caller. Apart from a.n0, the rest of this setup matches
		// openSelectorPaths.
		model.a.t = type;
		model.a.u = 1;
		model.j(1);
		model.a.E = 4;
		model.a.s0 = false;
		model.a.m = 1;
		model.e(true);
		model.a.s = 2;
		model.f(true);
		model.a.a0 = true;
		model.a.b0 = true;
		model.a.c0 = true;
		model.a.W = true;
		model.a.T = true;
		model.a.f0 = false;
		model.a.U = true;
		model.a.r0 = true;
		model.l(5, 4);
		// openSelectorPaths sets this to false, and that is the only setting in which the two
		// methods differ.
		model.a.n0 = true;
		model.a.X = true;
		model.a.g0 = true;
		model.a.h0 = false;
		model.a.l0 = false;
		model.a.m0 = false;
		model.d(false);
		model.a.y = 90;
		model.a.D = 500;
		model.b(new c.f.a.a.h1.g_2<c.f.a.a.f1.a_2>() {
			@Override
			public void b(List<c.f.a.a.f1.a_2> result) {
				for (c.f.a.a.f1.a_2 media : result) {
					// Prefer e when it is non-empty, so later readers of b see that path instead.
					media.b = TextUtils.isEmpty(media.e) ? media.b : media.e;
					picker.getMediaList().add(media);
				}
				picker.selectedList = picker.getMediaList();
				// Refresh once, after the whole batch has been added.
				picker.notifyDataSetChanged();
			}

			@Override
			public void a() {
			}
		});
	}

	public interface ListResultCallback {
		void onResult(List<String> imageUrls);
	}

	public static void openSelectorPaths(Context context, int type, ListResultCallback callback) {
		Activity activity = (Activity) context;
		o0 selector = new o0(activity);
		c.f.a.a.n0 model = new c.f.a.a.n0(selector, 1);
		// 配置图片选择器
		model.c(ImageLoader.getInstance());
		model.a.r = R.style.picture_default_style;
		cn.melmeto.R = false;
		model.g(false);
		model.a.N = 0;
		model.h(false);
		model.a.t = type;
		model.a.u = 1;
		model.j(1);
		model.a.E = 4;
		model.a.s0 = false;
		model.a.m = 1;
		model.e(true);
		model.a.s = 2;
		model.f(true);
		model.a.a0 = true;
		model.a.b0 = true;
		model.a.c0 = true;
		model.a.W = true;
		model.a.T = true;
		model.a.f0 = false;
		model.a.U = true;
		model.a.r0 = true;
		model.l(5, 4);
		model.a.n0 = false;
		model.a.X = true;
		model.a.g0 = true;
		model.a.h0 = false;
		model.a.l0 = false;
		model.a.m0 = false;
		model.d(false);
		model.a.y = 90;
		model.a.D = 500;
		model.b(new c.f.a.a.h1.g_2<c.f.a.a.f1.a_2>() {
			@Override
			public void b(List<c.f.a.a.f1.a_2> result) {
				List<String> imageUrls = new ArrayList<>();
				for (c.f.a.a.f1.a_2 media : result) {
					imageUrls.add("file://" + (TextUtils.isEmpty(media.e) ? media.b : media.e));
				}

				callback.onResult(imageUrls);
			}

			@Override
			public void a() {
			}
		});
	}

	public interface SingleResultCallback {
		void onSuccess(String url);
	}
	
    /**
     * Fixes t and s at 1, unlike the two methods above, which take t from the caller and set s to
     * 2.
     */
    public static void selectSingleImage(Context context, SingleResultCallback callback) {
		Activity activity = (Activity) context;
		o0 selector = new o0(activity);
		c.f.a.a.n0 model = new c.f.a.a.n0(selector, 1);
		// 配置图片选择器
		model.c(ImageLoader.getInstance());
		model.a.r = R.style.picture_default_style;
		cn.melmeto.R = false;
		model.g(false);
		model.a.N = 0;
		model.h(false);
		model.a.t = 1;
		model.a.u = 1;
		model.j(1);
		model.a.E = 4;
		model.a.s0 = false;
		model.a.m = 1;
		model.e(true);
		model.a.s = 1;
		model.f(true);
		model.a.a0 = true;
		model.a.b0 = true;
		model.a.c0 = true;
		model.a.W = true;
		model.a.T = true;
		model.a.f0 = false;
		model.a.U = true;
		model.a.r0 = true;
		model.l(5, 4);
		model.a.n0 = true;
		model.a.X = true;
		model.a.g0 = true;
		model.a.h0 = false;
		model.a.l0 = false;
		model.a.m0 = false;
		model.d(false);
		model.a.y = 90;
		model.a.D = 500;
		model.b(new c.f.a.a.h1.g_2<c.f.a.a.f1.a_2>() {
			@Override
			public void b(List<c.f.a.a.f1.a_2> result) {
				String path = "";
				for (c.f.a.a.f1.a_2 media : result) {
					path = TextUtils.isEmpty(media.e) ? media.b : media.e;
				}
				callback.onSuccess("file://" + path);
			}

			@Override
			public void a() {
	
			}
		});
	}

    /**
     * An empty list does nothing. Otherwise position must be a valid index into the picker's list,
     * or get throws.
     */
    public static void previewItem(Context context, ImagePicker picker, int position) {
		Activity activity = (Activity) context;
        List<c.f.a.a.f1.a_2> list = picker.getMediaList();
        if (list.size() > 0) {
            c.f.a.a.f1.a_2 media = list.get(position);
            int mediaType = t0.G(media.j());
            switch (mediaType) {
                case 2:
                    new o0(activity)
                            .d(R.style.picture_default_style)
                            .a(media.b);
                    break;
                case 3:
                    String path = media.b;
                    if (path.startsWith("content://")) {
                        path = media.g;
                    }
                    new o0(activity)
                            .a(path);
                    break;
                default:
                    // Any other type previews the whole list, starting at position.
                    c.f.a.a.n0 preview = new o0(activity).d(R.style.picture_default_style);
                    preview.a.m = 1;
                    preview.a.u0 = true;
                    preview.i(ImageLoader.getInstance());
                    preview.k(position, list);
                    break;
            }
        }
    }


    /**
     * Items of view type 1 never fade, never act as drop targets, and are skipped when a drag
     * ends.
     */
    public static void enableDragSort(ImagePicker picker, RecyclerView recyclerView) {
        a.t.c.k drag = new a.t.c.k(new a.t.c.k.d_2() {

            @Override
            public long e(RecyclerView recyclerView, int viewHolderType, float fromX, float fromY) {
                return super.e(recyclerView, viewHolderType, fromX, fromY);
            }

            @Override
            public void k(RecyclerView.ViewHolder viewHolder, int direction) {
                if (viewHolder != null) {
                    viewHolder.getItemViewType();
                }
            }

            @Override
            public boolean h() {
                return true;
            }

            @Override
            public int f(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The dragged item fades to 0.1 alpha, and a restores 1.0 on release.
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(0.1f);
                }
                return 983055;
            }

            @Override
            public void l(RecyclerView.ViewHolder viewHolder, int actionState) {
            }

            @Override
            public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.a(recyclerView, viewHolder);
                    // Full refresh after the drop rebinds every position shifted by the moves.
                    picker.notifyDataSetChanged();
                }
            }

            @Override
            public boolean j(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                //获取 当前位置索引 以及 将要移动到的位置索引
                try {
                    int fromIndex = srcHolder.getAdapterPosition(); //将要移动的位置
                    int toIndex = targetHolder.getAdapterPosition(); //移动到的当前位置

                    //目标项类型为1时不交换
                    if (targetHolder.getItemViewType() != 1) {

                        // Stepwise swaps shift every item in between by one. For example, moving 1
                        // to 4 swaps (1,2), (2,3), (3,4), matching notifyItemMoved.
                        if (fromIndex < toIndex) {
                            for (int i = fromIndex; i < toIndex; i++) {
                                Collections.swap(picker.getMediaList(), i, i + 1);
                            }
                        } else {
                            for (int i = fromIndex; i > toIndex; i--) {
                                Collections.swap(picker.getMediaList(), i, i - 1);
                            }
                        }

                        //更新 两位置交换
                        picker.notifyItemMoved(fromIndex, toIndex);
                    }
                } catch (Exception e) {
                    // A stale position such as -1 makes swap throw. The move is then skipped and
                    // the stack trace printed.
                    e.printStackTrace();
                }
                // Returns true even when the target was type 1 and nothing moved.
                return true;
            }

            @Override
            public void i(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                viewHolder.getItemViewType();
            }
        });
        // Attaches the drag handling to recyclerView.
        drag.b(recyclerView);
    }
}
