/*
 * Lists pickup store addresses with paging, pull-to-refresh and a two-option sort toggle in the
 * header. onCreate wires the header add button, the two sort tabs and the refresh layout, then
 * calls selectSort. selectSort highlights the chosen tab, resets to page 1 and calls loadList.
 * Each loadList call takes a new sequence number, and its callback ignores any response whose
 * number is no longer the latest. Rows hand delete and edit to action objects that receive the
 * adapter and position, and a 1001/1002 result reloads from page 1.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.StoreAddressDeleteAction;
import app.action.StoreAddressModAction;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.model.StoreAddress;
import app.util.UiHelper;

import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store_Address_Activity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used for intents and requests.
     */
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View listView;
    public View emptyView;
    /**
     * Backing list for the adapter; a page-1 response replaces it with a new list, later pages
     * append to it.
     */
    public List<StoreAddress> items;
    public StoreAddressAdapter adapter;
    /**
     * Next page to request, starting at 1; reset by refresh, sort changes and child results, and
     * incremented only by a response that is applied.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Raised by every loadList call; only the response carrying the current value is applied. If
     * requests 3 and 4 are both pending, a late reply to 3 is dropped.
     */
    private int requestSeq = 0;
    /**
     * Either "1" or "0", set by the two tabs; sent as i_sort and compared with each header tab's
     * tag.
     */
    public String sortType = "1";


    // 处理子页面返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 1001/1002 pair reloads the list.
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
        setContentView(R.layout.activity_store_address);

        // 初始化顶部标题栏
        context = this;
        UiHelper.setupTitleBar(this, "自提门店");
        // Shows the header add button; the add screen is started for a result so its outcome comes
        // back through onActivityResult.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                startActivityForResult(new Intent(context, Store_Address_Add_Activity.class), 1001);
            }
        });
        // Both sort tabs go through selectSort, which also restarts the list at page 1.
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("1");
            }
        });
        findViewById(R.id.i_sort_0).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("0");
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        items = new ArrayList<>();
        adapter = new StoreAddressAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadList();
            }
        });

        // The first load runs through selectSort, so the tab highlight matches sortType from the
        // start.
        selectSort(sortType);
    }
    public void loadList() {
        // Captured per call so the callback can tell whether a newer request has been sent since.
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(pageIndex));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_sort", sortType);
        // The search key is always sent empty from this screen.
        params.put("i_key", "");

        UiHelper.postRequest(context, "https://api.shop-app.example/BaseApiUser/list_store_address", params,
            new JsonCallback() {
                @Override
                public void onResponse(JSONObject json) {
                    // A superseded response leaves pageIndex, items and the refresh state
                    // untouched.
                    if (seq != requestSeq) {
                        return;
                    }
                    // 更新分页状态
                    UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, pageIndex, json.optDouble("I_p_1"), json.optDouble("I_p_2"), json.optDouble("I_p_3"));
                    
                    // pageIndex is still the requested page here, so page 1 builds a new list; the
                    // adapter reads the field, so it sees the replacement.
                    if (pageIndex <= 1)
                        items = new ArrayList<>();
                    pageIndex++;

                    // Each I_List element becomes one StoreAddress built from its id, name, phone,
                    // address and open fields.
                    JSONArray jArr = json.optJSONArray("I_List");
                    for (int i = 0; i < jArr.length(); i++) {
                        StoreAddress address = new StoreAddress(
                            jArr.optJSONObject(i).optString("id"),
                            jArr.optJSONObject(i).optString("i_name"),
                            jArr.optJSONObject(i).optString("i_tel"),
                            jArr.optJSONObject(i).optString("i_address"),
                            jArr.optJSONObject(i).optString("i_open")
                        );
                        items.add(address);
                    }
                    // Full redraw, because the list may have been replaced wholesale.
                    adapter.notifyDataSetChanged();
                }
            }
        );
    }

    /**
     * Stores the sort value, then walks the header's children. Each child with at least two
     * children is treated as a tab, and its tag is compared with sortType. The match gets opaque
     * white text and the others semi-transparent white (#AB alpha). Finally it resets to page 1
     * and reloads.
     */
    public void selectSort(String sort) {
        this.sortType = sort;
        LinearLayout sorts = findViewById(R.id.i_header_sort);
        for (int i = 0; i < sorts.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) sorts.getChildAt(i);
            if (item.getChildCount() >= 2) {
                TextView textView1 = (TextView) item.getChildAt(0);
                TextView textView2 = (TextView) item.getChildAt(1);
                // Each tab with two or more children is expected to carry a tag, such as "1" or
                // "0", that is compared with the sort value.
                String color = item.getTag().equals(this.sortType) ? "#ffffff" : "#ABFFFFFF";
                ViewHelper.setTextColors(color, textView1, color, textView2);
            }
        }
        pageIndex = 1;
        loadList();
    }

    /**
     * Binds each StoreAddress to a row and gives the delete and edit actions this adapter and the
     * row position.
     */
    public class StoreAddressAdapter extends RecyclerView.Adapter<StoreAddressViewHolder> {
        public final Store_Address_Activity activity = Store_Address_Activity.this;

        // 为每个项创建 ViewHolder
        @Override
        public StoreAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_store_address_item, parent, false);
            return new StoreAddressViewHolder(view);
        }

        // 将数据绑定到 ViewHolder
        @Override
        public void onBindViewHolder(StoreAddressViewHolder holder, @SuppressLint("RecyclerView") int position) {
            StoreAddress address = items.get(position);
            holder.nameView.setText(address.name);
            holder.telView.setText(address.tel);
            holder.addressView.setText(address.address);

            holder.delButton.setOnClickListener(new StoreAddressDeleteAction(StoreAddressAdapter.this, position));
            holder.modButton.setOnClickListener(new StoreAddressModAction(StoreAddressAdapter.this, position));
        }

        // 获取项目数量
        @Override
        public int getItemCount() {
            // Follows the current items field, which each page-1 response reassigns.
            return items.size();
        }
    }

    /**
     * Holds the row's text views and two action buttons, looked up once per inflated row.
     */
    public class StoreAddressViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView telView;
        public TextView addressView;
        public View delButton;
        public View modButton;

        public StoreAddressViewHolder(View itemView) {
            super(itemView);
            delButton = itemView.findViewById(R.id.i_del_1);
            modButton = itemView.findViewById(R.id.i_mod);
            telView = itemView.findViewById(R.id.i_tel);
            nameView = itemView.findViewById(R.id.i_name);
            addressView = itemView.findViewById(R.id.i_address);
        }
    }
}
