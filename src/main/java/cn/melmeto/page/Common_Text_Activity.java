/*
 * Edits a list of ContentItem blocks kept in items and drawn by the inner ItemAdapter. Text blocks
 * are typed in an overlay panel whose target row is tracked by editMode and editIndex. Picture
 * blocks come from the picture selector. The header apply button collects every image block into
 * images and passes them to Uploader with CommonTextUploadCallback, which receives this activity.
 * Row buttons hand the adapter and row position to separate action classes for editing, moving and
 * deleting.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.CommonTextAction;
import app.action.CommonTextEditAction;
import app.action.CommonTextMoveAction;
import app.action.CommonTextRemoveAction;
import app.action.CommonTextScroll;
import app.action.CommonTextUploadCallback;
import app.action.ItemMoveUpAction;
import app.callback.DebouncedClickListener;
import app.callback.PictureSelectorHelper;
import app.callback.Uploader;
import app.model.ContentItem;
import app.model.PicItem2;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Rich description editor: a list of "text" and "image" blocks, each editable, movable and
 * removable. The list comes in under "i_data" and, once its pictures are uploaded, goes back
 * under "i_data" with result 1099.
 */
public class Common_Text_Activity extends BaseActivity {
    public Context context;
    /**
     * onCreate replaces this with the caller's i_data list, so callers must supply that extra.
     */
    public ArrayList<ContentItem> items = new ArrayList<>();
    /* 上传用图片，key为内容项中的路径 */
    public ArrayList<PicItem2> images = new ArrayList<>();
    public ItemAdapter adapter;
    /* 文字输入面板正在编辑的行，"add"为新增 */
    public int editIndex = 0;
    /**
     * Any value other than add makes the panel's apply overwrite items[editIndex].value instead of
     * appending a block.
     */
    public String editMode = "add";
    /**
     * CommonTextScroll is posted on this view after a block is appended, so it runs after the
     * current click handling and adapter update.
     */
    public ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_text);
        context = this;
        UiHelper.setupTitleBar(this, "内容编辑");
        // This replaces the field's initial empty list with the list the caller passed in.
        items = getIntent().getParcelableArrayListExtra("i_data");

        scrollView = findViewById(R.id.i_view);
        RecyclerView list = findViewById(R.id.i_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not pass scroll gestures on to a scrolling
        // parent.
        list.setNestedScrollingEnabled(false);
        adapter = new ItemAdapter();
        list.setAdapter(adapter);

        // The shared action bar's apply button is made visible and serves as the save action.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Every picture block is handed to the uploader; ones already on the server pass
                // through unchanged.
                images = new ArrayList<>();
                // The images list is rebuilt on every tap, so it holds only the blocks present
                // now.
                for (ContentItem item : items) {
                    // Text blocks are left out of the upload.
                    if (item.type.equals("image")) {
                        // The block's value goes in twice, as key and as path, matching the field
                        // comment that keys are content paths.
                        images.add(new PicItem2(item.value, item.value, "750", "0", "0", "0"));
                    }
                }
                new Uploader().uploadImages(context, images, new CommonTextUploadCallback(Common_Text_Activity.this));
            }
        });

        // 添加文字
        findViewById(R.id.i_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Setting add here makes the panel's apply append a block instead of overwriting
                // one.
                editMode = "add";
                ((TextView) findViewById(R.id.i_set_text_value)).setText("");
                // The input was cleared just before, so a new block starts empty.
                findViewById(R.id.i_set_text_act).setVisibility(View.VISIBLE);
            }
        });
        // 添加图片
        findViewById(R.id.i_pic_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Each returned path becomes an image block at the end of the list. It holds the
                // selector's path until the apply button uploads it.
                PictureSelectorHelper.openSelectorPaths(context, 9, new PictureSelectorHelper.ListResultCallback() {
                    @Override
                    public void onResult(List<String> paths) {
                        for (String path : paths) {
                            items.add(new ContentItem("image", path));
                        }
                        adapter.notifyDataSetChanged();
                        scrollView.post(new CommonTextScroll(Common_Text_Activity.this, scrollView));
                    }
                });
            }
        });

        // 文字输入面板
        View panel = findViewById(R.id.i_set_text_act);
        panel.findViewById(R.id.i_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Cancel hides the panel without touching items, editMode or editIndex.
                findViewById(R.id.i_set_text_act).setVisibility(View.GONE);
            }
        });
        panel.findViewById(R.id.i_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Empty text is accepted and stored as a block.
                String value = ((TextView) findViewById(R.id.i_set_text_value)).getText().toString();
                // For add, the block goes at the end and the view scrolls down. Otherwise
                // editIndex must still point at an existing row.
                if (editMode.equals("add")) {
                    items.add(new ContentItem("text", value));
                    scrollView.post(new CommonTextScroll(Common_Text_Activity.this, scrollView));
                } else {
                    items.get(editIndex).value = value;
                }
                adapter.notifyDataSetChanged();
                findViewById(R.id.i_set_text_act).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Draws one row per block in items. Each row has edit, up, down and delete buttons, and their
     * listeners are rebuilt on every bind with the current position.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
        /**
         * Gives code holding the adapter a reference to the enclosing screen.
         */
        public Common_Text_Activity activity = Common_Text_Activity.this;

        public class ItemHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public ImageView imageView;

            /**
             * Both block views are looked up once per holder; each bind shows only one of them.
             */
            public ItemHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.i_value_text);
                imageView = itemView.findViewById(R.id.i_value_img);
            }
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_common_text_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            ContentItem item = items.get(position);
            // Rows are recycled, so both views are reset before the block's own one is shown.
            holder.textView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            // Any type other than text is drawn as an image, so Glide receives the value as the
            // picture source.
            if (item.type.equals("text")) {
                holder.textView.setText(item.value);
                holder.textView.setVisibility(View.VISIBLE);
                // Edit uses a different action per type: CommonTextEditAction for text and
                // CommonTextAction for images.
                holder.itemView.findViewById(R.id.i_edit_set).setOnClickListener(new CommonTextEditAction(this, position));
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.value).into(holder.imageView);
                holder.itemView.findViewById(R.id.i_edit_set).setOnClickListener(new CommonTextAction(this, position));
            }
            // Listeners capture position at bind time, so after a move or delete the adapter must
            // be notified before rows get their new positions.
            holder.itemView.findViewById(R.id.i_edit_up).setOnClickListener(new ItemMoveUpAction(this, position));
            holder.itemView.findViewById(R.id.i_edit_down).setOnClickListener(new CommonTextMoveAction(this, position));
            holder.itemView.findViewById(R.id.i_edit_del).setOnClickListener(new CommonTextRemoveAction(this, position));
        }

        @Override
        public int getItemCount() {
            // Counts every block, text and image alike.
            return items.size();
        }
    }
}
