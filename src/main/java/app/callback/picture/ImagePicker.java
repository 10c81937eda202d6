/*
 * Drives the picture grid of a form field. The selected list backs every picture cell.
 * getItemCount and getItemViewType add one add cell while fewer than maxCount pictures are picked.
 * The add cell calls pickListener with pId. Tapping a picture's delete mark removes it from the
 * list and updates the grid in place. Taps and long presses on pictures go to whichever listeners
 * are set.
 */
package app.callback.picture;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ImageLoader;
import app.callback.ItemListeners;
import app.callback.recycler.ItemClickListener2;

import cn.melmeto.R;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of a form field: the picked pictures, each with a delete mark, and while fewer than
 * maxCount are picked an add cell (view type 1) that hands the field's pId to the pick listener,
 * which opens the selector (PictureSelectorHelper.openSelector) with this picker.
 */
public class ImagePicker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Gets this picker's pId so one listener can serve several grids and tell them apart.
     */
    public interface PickListener {
        void onPick(String pId);
    }

    public Context context;
    public PickListener pickListener;
    public String pId;
    /**
     * getData returns this same list, so callers that change it change the grid and must notify
     * the adapter.
     */
    public List<LocalMedia> selectedList = new ArrayList<>();
    /**
     * With the default of 9, a tenth cell is never shown; a smaller value also hides the add cell
     * once it is reached.
     */
    public int maxCount = 9;
    /* 点击图片 */
    public ItemListeners.ItemClickListener itemClickListener;
    /* 长按图片 */
    public ItemClickListener2 itemClickListener2;
    /**
     * Called on long press after itemClickListener2, so both can be set at once.
     */
    public ItemClickListener2 itemLongClickListener;

    public ImagePicker(Context context, PickListener pickListener, String pId) {
        this.context = context;
        this.pickListener = pickListener;
        this.pId = pId;
    }

    public List<LocalMedia> getData() {
        return selectedList;
    }

    @Override
    public int getItemCount() {
        // The add cell takes one extra slot only below maxCount: 3 of 9 picked gives 4 items, 9 of
        // 9 gives 9 and no add cell.
        return selectedList.size() < maxCount ? selectedList.size() + 1 : selectedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the last picture is the add cell; when the grid is full no
        // position equals size, so every slot is type 2.
        return position == selectedList.size() ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; onBindViewHolder tells them apart.
        View view = LayoutInflater.from(context).inflate(R.layout.image_picker_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView picView = holder.itemView.findViewById(R.id.i_pic);
        View delView = holder.itemView.findViewById(R.id.i_del);
        if (getItemViewType(position) == 1) {
            // The same views are reused for the add cell, so the delete mark must be hidden
            // explicitly.
            picView.setImageResource(R.mipmap.space_pic);
            delView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickListener.onPick(pId);
                }
            });
            // Clears a long-press listener left from when this recycled view showed a picture.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        LocalMedia media = selectedList.get(position);
        // Shows the compressed file when there is one, else the original path.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        ImageLoader.getInstance().loadGridImage(context, path, picView);
        delView.setVisibility(View.VISIBLE);
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current position at click time, because the bound position goes stale
                // after earlier removals; the bounds check skips holders already removed.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < selectedList.size()) {
                    selectedList.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the rows after the removed one so their handlers and images match
                    // their new positions.
                    notifyItemRangeChanged(index, selectedList.size());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes the current adapter position, not the one bound, for the same reason
                    // as delete.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener2 != null) {
                    itemClickListener2.onItemClick(holder, holder.getAdapterPosition(), v);
                }
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemClick(holder, holder.getAdapterPosition(), v);
                }
                // Returns true so the long press is consumed and no tap follows it.
                return true;
            }
        });
    }
}
