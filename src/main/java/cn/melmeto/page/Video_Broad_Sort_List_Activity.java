/*
 * Paged list of category entries. loadList posts pageNo and pageSize, and its callback either
 * replaces or extends items, advances pageNo and redraws through ListAdapter. Pull-to-refresh, and
 * a 1005 result from the add form, reset pageNo to 1 before loading; load-more sends the pageNo
 * already advanced by the last response. The header add button opens Video_Broad_Sort_Act_Activity
 * with id "0" under request code 1001.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.BroadSortUpdateClick;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.model.BrandItem;
import app.util.UiHelper;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Video_Broad_Sort_List_Activity extends BaseActivity {
    public Context context;

    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ListAdapter adapter;
    public View emptyView;
    public View contentView;

    /**
     * Replaced with a new list when page 1 arrives and appended to for later pages. The adapter
     * reads it directly.
     */
    public List<BrandItem> items;

    /**
     * The next page to request. It starts at 1 and is incremented after every response.
     */
    public int pageNo = 1;
    public int pageSize = 10;

    public void Back(View removeView) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only for the add form's request code 1001 returning result 1005.
        if (requestCode == 1001 && resultCode == 1005) { // 更新列表
            pageNo = 1;
            loadList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_broad_sort_list);
        UiHelper.setupTitleBar(Video_Broad_Sort_List_Activity.this, "预审类目");
        context = Video_Broad_Sort_List_Activity.this;

        View addBtn = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Video_Broad_Sort_Act_Activity.class);
                // An id of "0" opens the form for a new entry.
                intent.putExtra("id", "0");
                startActivityForResult(intent, 1001);
            }
        });

        // All list views are looked up inside the i_page include.
        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = (RecyclerView) findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        contentView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        items = new ArrayList<>();
        adapter = new ListAdapter();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                pageNo = 1;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadList();
            }
        });

        loadList();
    }

    public void loadList() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        // I_p_1 carries the page number and I_p_2 the page size.
        requestParams.put("I_p_1", String.valueOf(pageNo));
        requestParams.put("I_p_2", String.valueOf(pageSize));
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListVideoBroadSort", requestParams, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonData) {
                // Receives the pageNo as it was before the increment below, plus three numbers
                // from the response, to set the load-more and empty-view state.
                UiHelper.updateLoadMoreState(refreshLayout, contentView, emptyView, pageNo,
                        jsonData.optDouble("I_p_1"),
                        jsonData.optDouble("I_p_2"),
                        jsonData.optDouble("I_p_3"));

                // Example: the first load sends page 1, so items is replaced and pageNo becomes 2.
                // A load-more then sends 2 and appends its rows.
                if (pageNo <= 1) { // 如果是第1页，那就先清空
                    items = new ArrayList<>();
                }
                pageNo++;

                JSONArray JsonList = jsonData.optJSONArray("I_List");
                for (int i = 0; i < JsonList.length(); i++) {
                    BrandItem item = new BrandItem(JsonList.optJSONObject(i).optString("id"),
                            JsonList.optJSONObject(i).optString("i_name_1"),
                            JsonList.optJSONObject(i).optString("i_name_2"),
                            JsonList.optJSONObject(i).optString("i_name_3"),
                            JsonList.optJSONObject(i).optString("i_status"),
                            JsonList.optJSONObject(i).optString("i_status_name"),
                            JsonList.optJSONObject(i).optString("i_status_msg")
                    );
                    items.add(item);
                }
                // Redraws the whole list after each response, whether rows were appended or the
                // list was replaced.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public class ListAdapter extends RecyclerView.Adapter {
        /**
         * Reference to the enclosing activity, for code that receives this adapter.
         */
        public final Video_Broad_Sort_List_Activity activity = Video_Broad_Sort_List_Activity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_video_broad_sort_list_item, parent, false);
            return new ListViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ListViewHolder listHolder = (ListViewHolder) holder;
            BrandItem item = items.get(position);

            listHolder.statusNameView.setText(item.statusName);
            listHolder.nameView.setText(item.name1);
            // Shows name2, then " > ", then name3 in the second name view.
            ViewHelper.appendAndSetText(new StringBuilder().append(item.name2).append(" > "), item.name3, listHolder.name2View);

            ((TextView) listHolder.modView.findViewById(R.id.i_titlegkun)).setText("更新");
            // The update and action views are shown only for status "0" or "9".
            if (item.status.equals("0") || item.status.equals("9")) {
                listHolder.modView.setVisibility(View.VISIBLE);
                listHolder.actView.setVisibility(View.VISIBLE);
            } else {
                listHolder.modView.setVisibility(View.GONE);
                listHolder.actView.setVisibility(View.GONE);
            }
            // The listener gets this adapter and the position that was bound at this moment.
            listHolder.modView.setOnClickListener(new BroadSortUpdateClick(this, position));

            listHolder.statusMsgView.setText(item.statusMsg);
            // Hides the status message line when the message is empty.
            if (TextUtils.isEmpty(item.statusMsg)) {
                listHolder.statusMsgView.setVisibility(View.GONE);
            } else {
                listHolder.statusMsgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches the row's views once, so binding a row does no view lookups except for the update
     * button's title.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView name2View;
        public TextView statusNameView;
        public TextView statusMsgView;
        public View modView;
        public View actView;

        public ListViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.i_name_1);
            name2View = itemView.findViewById(R.id.i_name_2);
            statusNameView = itemView.findViewById(R.id.i_status_name);
            statusMsgView = itemView.findViewById(R.id.i_status_msg);
            modView = itemView.findViewById(R.id.i_mod);
            actView = itemView.findViewById(R.id.i_act);
        }
    }
}
