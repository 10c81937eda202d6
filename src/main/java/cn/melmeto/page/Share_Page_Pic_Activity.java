/*
 * Shows a paged, pull-to-refresh list of share background pictures from the server, with a set
 * button and an optional clear button on each row. onCreate wires the refresh layout's refresh and
 * load-more listeners and makes the first loadList call. Each response either replaces the list
 * (page 1) or appends to it, then advances pageIndex and redraws the adapter. The inner adapter
 * and view holder read the activity's items field directly, and row clicks go to separate action
 * objects that receive the adapter and row position. A result for request code 1001 with result
 * code 1002 resets paging and reloads.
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

import app.action.ShareItemClickAction;
import app.action.SharePicClearAction;
import app.callback.JsonCallback;
import app.model.ShareItem;
import app.util.UiHelper;

import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Share_Page_Pic_Activity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used for the list request and for screen-width scaling
     * in the adapter.
     */
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public View listView;
    /**
     * Backing list for the adapter; a fresh list is assigned when a page-1 response arrives,
     * otherwise rows are appended.
     */
    public List<ShareItem> items;
    public SharePicAdapter adapter;
    /**
     * Next page to request, starting at 1; reset before a full reload and incremented after each
     * response, so once page 1 has loaded it holds 2.
     */
    public int pageIndex = 1;
    /**
     * Rows requested per page, sent as I_p_2.
     */
    public int pageSize = 10;

    /**
     * Closes the screen; the View parameter lets it serve as a click handler.
     */
    public void Back(View v) {
        finish();
    }

    // 处理子页面返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 1001/1002 pair triggers a reload; any other result leaves the list as it is.
        if (requestCode == 1001) {
            if (resultCode == 1002) {
                // 子页面操作成功，刷新列表
                pageIndex = 1;
                loadList();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_page_pic);
        
        // 初始化顶部标题栏
        UiHelper.setupTitleBar(this, "分享背景");

        context = this;
        // The list widgets sit inside the i_page container, so each one is looked up through that
        // container.
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        items = new ArrayList<>();
        adapter = new SharePicAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh restarts at page 1 so that the response replaces items instead of
        // appending to them.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadList();
            }
        });
        // Load-more keeps pageIndex as it is, because it already points past the last page that
        // loaded.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadList();
            }
        });

        loadList();
    }

    /**
     * Sends the current page number and size; the response handler decides between replacing and
     * appending from pageIndex as it stands when the response arrives.
     */
    public void loadList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(pageIndex));
        params.put("I_p_2", String.valueOf(pageSize));
        
        UiHelper.postRequest(context, "https://api.shop-app.example/BaseApiUser/ListSharePic", params,
            new JsonCallback() {
                @Override
                public void onResponse(JSONObject json) {
                    // 更新分页状态
                    UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, pageIndex, json.optDouble("I_p_1"), json.optDouble("I_p_2"), json.optDouble("I_p_3"));
                    
                    // Page 1 starts a new list object; the adapter reads the items field on every
                    // call, so it picks up the new list.
                    if (pageIndex <= 1)
                        items = new ArrayList<>();
                    // Advanced only after the replace check, so a page-1 response leaves 2 here
                    // for the next load-more.
                    pageIndex++;

                    // Each I_List element becomes one ShareItem built from its id, picture, name,
                    // status and intro fields.
                    JSONArray jArr = json.optJSONArray("I_List");
                    for (int i = 0; i < jArr.length(); i++)
                        items.add(new ShareItem(
                                jArr.optJSONObject(i).optString("id"),
                                jArr.optJSONObject(i).optString("i_pic"),
                                jArr.optJSONObject(i).optString("i_name"),
                                jArr.optJSONObject(i).optString("i_status"),
                                jArr.optJSONObject(i).optString("i_intr")
                        )
                    );
                    // A full redraw, because the whole list may have been replaced.
                    adapter.notifyDataSetChanged();
                }
            }
        );
    }

    /**
     * Binds each ShareItem to a row and hands its own instance plus the row position to the click
     * actions.
     */
    public class SharePicAdapter extends RecyclerView.Adapter<SharePicViewHolder> {
        public final Share_Page_Pic_Activity outer = Share_Page_Pic_Activity.this;

        // 为每个项创建 ViewHolder
        @Override
        public SharePicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View view = ViewHelper.inflate(parent, R.layout.activity_share_page_pic_item, parent, false);
            return new SharePicViewHolder(view);
        }

        // 将数据绑定到 ViewHolder
        @Override
        public void onBindViewHolder(SharePicViewHolder holder, int position) {
            ShareItem product = items.get(position);
            holder.nameView.setText(product.name);
            holder.introView.setText(product.intro);
            // Listeners are set again on every bind, so a recycled row never keeps the position of
            // its earlier item.
            holder.modButton.setOnClickListener(new ShareItemClickAction(SharePicAdapter.this, position));
            holder.delButton.setOnClickListener(new SharePicClearAction(SharePicAdapter.this, position));

            // Status "1" shows the clear button. Its label depends on the id: an item with id "1"
            // gets the first label and any other id gets the second. Every other status hides the
            // button.
            if (product.status.equals("1")) {
                holder.delButton.setVisibility(View.VISIBLE);
                ((TextView) holder.delButton.findViewById(R.id.i_titlegkun)).setText(product.id.equals("1") ? "默认" : "清空");
            }
            else
                holder.delButton.setVisibility(View.GONE);
            ((TextView) holder.modButton.findViewById(R.id.i_titlegkun)).setText("设置");
            // A row with a picture loads it through ViewHelper with the placeholder resource. A
            // row without one loads the placeholder itself, centre-cropped. Both paths resize to
            // 150 by 120 after screen-width scaling.
            if(!TextUtils.isEmpty(product.pic)){
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), product.pic, R.mipmap.space_product);
                int width = UiHelper.scaleByScreenWidth(context, 150);
                int height = UiHelper.scaleByScreenWidth(context, 120);
                request.resize(width, height);
                request.into(holder.image, null);
            }
            else {
                RequestCreator request = Picasso.get().load(R.mipmap.space_product);
                request.placeholder(R.mipmap.space_product);
                request.centerCrop();
                int width = UiHelper.scaleByScreenWidth(context, 150);
                int height = UiHelper.scaleByScreenWidth(context, 120);
                request.resize(width, height);
                request.into(holder.image, null);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the current items field, so the count follows the list that the latest
            // response assigned.
            return items.size();
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class SharePicViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameView;
        public TextView introView;
        public View modButton;
        public View delButton;

        public SharePicViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.i_pic);
            nameView = itemView.findViewById(R.id.i_name);
            introView = itemView.findViewById(R.id.i_intr);
            delButton = itemView.findViewById(R.id.i_del);
            modButton = itemView.findViewById(R.id.i_mod);
        }
    }
}
