/*
 * Shows a paged, sortable list of services that can be added to a block and loads pages on demand.
 * loadList posts the current page, page size, keyword and sort key. Its callback replaces or
 * extends the shared items list, advances page and notifies the adapter. A sequence counter lets
 * only the reply to the newest request take effect, so changing the sort or refreshing while a
 * load is in flight cannot mix in old results. selectSort, pull-to-refresh and a 1002 result for
 * request 1001 all reset page to 1 before loading, while load-more keeps the current page.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import base.common.action.AddClickListener;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import biz.app.model.ServiceItem;

import app.helper.ViewHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mini_Set_Block_Service_List_Select_Activity extends BaseActivity {

    public Context context;
    public String blockId = "0";

    /**
     * The next page to request, starting at 1; it is raised only after a reply has been applied.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Raised by each loadList call; a reply whose captured value no longer matches this counter is
     * ignored.
     */
    private int requestSeq = 0;
    /**
     * "0" at start; selectSort replaces it with "1" or "2" from the header buttons.
     */
    public String sortKey = "0";
    /**
     * Posted as "i_key"; nothing shown here changes it from "".
     */
    public String keyword = "";

    /**
     * Rebuilt when page 1 arrives and extended for later pages; the adapter reads this field on
     * every call.
     */
    public List<ServiceItem> items;
    public SelectServiceAdapter adapter;

    public com.scwang.smart.refresh.layout.api.RefreshLayout pageRefresh;
    public RecyclerView recyclerView;
    public View listContainer;
    public View emptyView;

    public Mini_Set_Block_Service_List_Select_Activity() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }


    public class SelectServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView picView;
        public TextView introView;
        public TextView priceView;
        public View actionView;


        public SelectServiceViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.i_name);
            this.picView = (ImageView) itemView.findViewById(R.id.i_pic);
            this.introView = (TextView) itemView.findViewById(R.id.i_intr);
            this.actionView = itemView.findViewById(R.id.i_act);
            this.priceView = (TextView) itemView.findViewById(R.id.i_price);
        }
    }

    public class SelectServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Rows are recycled, so every displayed value and the click listener are set again on each
         * bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SelectServiceViewHolder serviceHolder = (SelectServiceViewHolder) holder;
            ServiceItem serviceItem = items.get(position);

            serviceHolder.titleView.setText(serviceItem.name);
            ((TextView) serviceHolder.actionView.findViewById(R.id.i_titlegkun)).setText("添加");
            // The listener receives this adapter and the position at bind time.
            serviceHolder.actionView.setOnClickListener(new AddClickListener(this, position));

            // One amount when both prices match, otherwise a range; price0 "8" and price1 "12"
            // pass the prefix "8元 - " together with "12" and "元".
            if (serviceItem.price0.equals(serviceItem.price1)) {
                ViewHelper.appendAndSetText(new StringBuilder(), serviceItem.price0, "元", serviceHolder.priceView);
            } else {
                ViewHelper.appendAndSetText(new StringBuilder().append(serviceItem.price0).append("元 - "), serviceItem.price1, "元", serviceHolder.priceView);
            }

            ViewHelper.appendAndSetText(ViewHelper.newBuilder("浏览").append(serviceItem.hits).append("次 | 销售"), serviceItem.sale, "件", serviceHolder.introView);

            // Rows with no picture make no image request.
            if (TextUtils.isEmpty(serviceItem.pic) == false) {
                RequestCreator imageRequest = ViewHelper.loadImage(Picasso.get(), serviceItem.pic, R.mipmap.space_product);
                ViewHelper.resize(imageRequest, UiHelper.dpToPx(context, 80), UiHelper.dpToPx(context, 80), 10);
                imageRequest.into(serviceHolder.picView, null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ViewHelper.inflate(parent, R.layout.activity_mini_set_block_service_list_item, parent, false);
            SelectServiceViewHolder vh = new SelectServiceViewHolder(itemView);
            return vh;
        }
    }

    public void Back(View view) {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page, which also refreshes the sort counts.
        if (requestCode == 1001 && resultCode == 1002) {
            page = 1;
            loadList();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_service_list_select);

        UiHelper.setupTitleBar(this, "选择服务");

        blockId = getIntent().getStringExtra("i_block");
        context = this;

        // Each sort button reloads the list under its own key through selectSort.
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            public void onDebouncedClick() {
                selectSort("1");
            }
        });
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            public void onDebouncedClick() {
                selectSort("2");
            }
        });


        // All list views sit inside the i_page include, so they are looked up from it.
        pageRefresh = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = (RecyclerView) findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listContainer = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        items = new ArrayList<>();
        adapter = new SelectServiceAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        pageRefresh.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            // Pull-to-refresh starts again from page 1, so the reply replaces the list.
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout1) {
                page = 1;
                loadList();
            }
        });
        pageRefresh.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout1) {
                // Load-more leaves page unchanged, so it fetches the page after the last one
                // applied.
                loadList();
            }
        });


        // First load; with the initial "0", a header child is highlighted only if its tag is "0".
        selectSort(sortKey);
    }


    public void loadList() {
        // Captured so that the callback can tell whether a newer request has started since.
        final int seq = ++requestSeq;

        HashMap<String, String> map = new HashMap<>();
        map.put("I_p_1", String.valueOf(page));
        map.put("I_p_2", String.valueOf(pageSize));
        map.put("i_key", keyword);
        map.put("i_sort", sortKey);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListService", map, new JsonCallback() {
            public void onResponse(JSONObject jsonObject2) {
                // Example: choosing sort 1 sends seq 3, then sort 2 sends seq 4; when the reply to
                // 3 arrives requestSeq is already 4, so that reply is dropped and only the sort 2
                // reply is shown.
                if (seq != requestSeq) {
                    return;
                }
                // Passes the page just requested plus the reply's I_p_1, I_p_2 and I_p_3 as
                // doubles; optDouble gives NaN for a missing key.
                UiHelper.updateLoadMoreState(pageRefresh, listContainer, emptyView, page, jsonObject2.optDouble("I_p_1"), jsonObject2.optDouble("I_p_2"), jsonObject2.optDouble("I_p_3"));

                // The per-sort counts are refreshed only with the first page.
                if (page == 1) {
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText(jsonObject2.optString("i_sort_1_num"));
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(jsonObject2.optString("i_sort_2_num"));
                }

                // The first page replaces the list; later pages append to it.
                if (page <= 1) {
                    items = new ArrayList<>();
                }
                // Advanced before the entries are added, so after page 1 is applied page is 2 and
                // load-more asks for page 2.
                page++;


                JSONArray jsonArray = jsonObject2.optJSONArray("I_List");
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Missing fields become "" through optString.
                    ServiceItem serviceItem = new ServiceItem(
                            jsonArray.optJSONObject(i).optString("id"),
                            jsonArray.optJSONObject(i).optString("i_name"),
                            jsonArray.optJSONObject(i).optString("i_good"),
                            jsonArray.optJSONObject(i).optString("i_pic"),
                            jsonArray.optJSONObject(i).optString("i_price_0"),
                            jsonArray.optJSONObject(i).optString("i_price_1"),
                            jsonArray.optJSONObject(i).optString("i_hits"),
                            jsonArray.optJSONObject(i).optString("i_sale"));


                    items.add(serviceItem);

                }


                adapter.notifyDataSetChanged();


            }
        });

    }

    /**
     * Marks the header entry whose tag equals key, then reloads from page 1. Each child of
     * i_header_sort must be a LinearLayout. Only children with at least two views are recolored,
     * and their tag must be set because equals is called on it. Both texts of the matched entry
     * turn red; every other entry gets a dark title and a grey subtitle.
     */
    public void selectSort(String key) {
        sortKey = key;

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.i_header_sort);
        LinearLayout item;
        for (int j = 0; j < linearLayout.getChildCount(); j++) {
            item = (LinearLayout) linearLayout.getChildAt(j);
            if (item.getChildCount() >= 2) {
                TextView titleView = (TextView) item.getChildAt(0);
                TextView introView = (TextView) item.getChildAt(1);
                if (item.getTag().equals(sortKey)) {
                    titleView.setTextColor(Color.parseColor("#df3030"));
                    introView.setTextColor(Color.parseColor("#df3030"));
                } else {
                    titleView.setTextColor(Color.parseColor("#333333"));
                    introView.setTextColor(Color.parseColor("#999999"));
                }
            }
        }


        page = 1;
        loadList();
    }
}
