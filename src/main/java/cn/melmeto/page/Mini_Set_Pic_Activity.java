/*
 * Lists the pictures of one page block, fetched by loadPics, in a RecyclerView whose rows offer
 * edit, delete, move-up and move-down actions. The list is reloaded on pull-to-refresh, when the
 * add page returns result 1002, and after a successful order change through sendOrder. Each load
 * also stores the block's suggested picture width and height, which the add button forwards to
 * Mini_Set_Pic_Add_Activity. Once anything has changed, resultCode becomes 1002, and finish
 * reports it to the caller.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import app.action.DeletePicAction;
import app.action.MiniPicModOpener;
import app.action.MiniSetPicDownTask;
import app.action.MiniSetPicUpTask;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import base.app.model.PicItem3;

import app.helper.ViewHelper;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mini_Set_Pic_Activity extends BaseActivity {
    public Context context;

    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;

    //选择标签
    public String block="0";

    //图片属性
    public String width = "0";
    /**
     * Width and height stay "0" until the first load returns, so tapping add before then passes
     * "0" for both.
     */
    public String height = "0";

    /**
     * Result handed back by finish: it is 0 while nothing has changed and becomes 1002 once the
     * add page reports a change or an order change succeeds; it is never reset.
     */
    public int resultCode=0;

    public RecyclerView recyclerView;
    public List<PicItem3> picList;
    public PicAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_pic);
        context=this;
        UiHelper.setupTitleBar(this, "图片管理");
        block=getIntent().getStringExtra("i_block");
        (findViewById(R.id.i_action_bar)).findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
        (findViewById(R.id.i_action_bar)).findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Request code 1001 is the one onActivityResult checks; the add page receives the
                // block plus the width and height stored by the last load.
                Intent actualPage = new Intent(context, Mini_Set_Pic_Add_Activity.class);
                actualPage.putExtra("i_block",block);
                actualPage.putExtra("i_width",width);
                actualPage.putExtra("i_height",height);
                startActivityForResult(actualPage, 1001);
            }
        });
        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is used; load-more is disabled and its listener is empty, so the
        // whole list arrives in one response.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Passing the layout lets loadPics stop the refresh spinner once the response
                // arrives.
                loadPics(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.PageReadListView);
        picList = new ArrayList<PicItem3>();
        adapter = new PicAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ((androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The first load passes null because no refresh gesture is running that would need to be
        // finished.
        loadPics(null);

    }

    @Override
    public void finish() {
        Intent actualPage = new Intent();
        setResult(resultCode, actualPage);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1002 for request 1001 counts as a change; any other result leaves the list
        // as it is.
        if (requestCode == 1001 && resultCode == 1002) {
            this.resultCode=1002;
            loadPics(null);
        }
    }
    /**
     * Posts an item id and an action string to the order endpoint. The change is recorded and the
     * list reloaded only once the success toast's callback fires, so the new order comes from the
     * server rather than from a local rearrangement.
     */
    public void sendOrder(String content1,String content2){
        HashMap<String, String> values = new HashMap<>();
        values.put("id", content1);
        values.put("i_act", content2);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetWXAPPPageBlockPicOrder", values, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                UiHelper.showSuccessToast(context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        resultCode=1002;
                        loadPics(null);
                    }
                });
            }
        });

    }

    public void loadPics(com.scwang.smart.refresh.layout.api.RefreshLayout r) {
        HashMap<String, String> values = new HashMap<>();
        values.put("i_block", block);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetWXAPPPageBlockPic", values, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // Suggested picture size for the add page; optString yields an empty string when a
                // key is absent.
                width = response.optString("i_width");
                height = response.optString("i_height");

                // Sorts i_pic_block_0 and i_pic_block_3 replace the server size with width 750 and
                // height 0. On the add page that width is not "0" but the height is, so no size
                // hint is shown, and the preview height scales to 0*240/750 = 0.
                if (response.optString("i_style_sort").equals("i_pic_block_0") || response.optString("i_style_sort").equals("i_pic_block_3") )
                {
                    width = "750";
                    height = "0";
                }


                // r is non-null only for a pull-to-refresh, which has to be ended here; loads
                // started from code pass null.
                if (r != null) {
                    r.finishRefresh(true);
                }

                // A fresh list replaces the old one; the adapter reads picList from the activity
                // on every call, so notifyDataSetChanged below picks up the new list.
                picList = new ArrayList<PicItem3>();
                JSONArray i_pic_list = response.optJSONArray("i_pic_list");
                for (int i = 0; i < i_pic_list.length(); i++) {
                    PicItem3 picItem = new PicItem3(i_pic_list.optJSONObject(i).optString("id"), i_pic_list.optJSONObject(i).optString("i_pic"), i_pic_list.optJSONObject(i).optString("i_link"));
                    picList.add(picItem);
                }


                // i_null is the empty-state view, shown only when the block has no pictures.
                if (picList.size() == 0) {
                    findViewById(R.id.i_null).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_null).setVisibility(View.GONE);
                }

                View addButton=(findViewById(R.id.i_action_bar)).findViewById(R.id.i_header_add);

                // For sort i_pic_block_0, the add button is hidden as soon as one picture exists,
                // so no second picture can be added from this page; in every other case the button
                // is shown.
                if (picList.size()>0 && response.optString("i_style_sort").equals("i_pic_block_0"))
                {
                    addButton.setVisibility(View.GONE);
                }
                else {
                    addButton.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }
    public class PicAdapter extends RecyclerView.Adapter {
        /**
         * Public reference to the enclosing activity; the row listeners below receive the adapter,
         * not the activity.
         */
        public final Mini_Set_Pic_Activity activity = Mini_Set_Pic_Activity.this;

        public PicAdapter() {
            super();
        }

        @Override
        public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = ViewHelper.inflate(parent, R.layout.activity_mini_set_pic_item, parent, false);
            return new PicViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PicViewHolder viewHolder = (PicViewHolder) holder;
            final PicItem3 picItem = picList.get(position);

            // Listeners are set on every bind because a recycled holder would otherwise keep the
            // actions of the item it showed before; each listener gets the adapter and this row's
            // item.
            viewHolder.modButton.setOnClickListener(new MiniPicModOpener(this, picItem));
            viewHolder.delButton.setOnClickListener(new DeletePicAction(this, picItem));
            viewHolder.upButton.setOnClickListener(new MiniSetPicUpTask(this, picItem));
            viewHolder.downButton.setOnClickListener(new MiniSetPicDownTask(this, picItem));

            // With a URL, Picasso shows the space placeholder until the picture loads. Without
            // one, any pending load for this recycled ImageView is cancelled so it cannot later
            // overwrite the placeholder.
            if (!TextUtils.isEmpty(picItem.pic)) {
                com.squareup.picasso.RequestCreator request = Picasso.get().load(picItem.pic);
                request.placeholder(R.mipmap.space);
                request.into(viewHolder.picImage, null);
            } else {
                Picasso.get().cancelRequest(viewHolder.picImage);
                viewHolder.picImage.setImageResource(R.mipmap.space);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the current picList, which loadPics swaps for a new list on each response.
            return picList.size();
        }
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        public TextView downButton;
        public TextView upButton;
        public TextView modButton;
        public TextView delButton;

        public ImageView picImage;

        public PicViewHolder(View itemView) {
            super(itemView);
            upButton = (TextView)itemView.findViewById(R.id.i_up);
            downButton = (TextView)itemView.findViewById(R.id.i_down);
            modButton = (TextView)itemView.findViewById(R.id.i_mod);
            delButton = (TextView)itemView.findViewById(R.id.i_del);

            picImage = (ImageView) itemView.findViewById(R.id.i_pic);
        }
    }
}
