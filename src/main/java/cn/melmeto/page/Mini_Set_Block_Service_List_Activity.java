/*
 * Lists the services attached to one page block, whose id arrives as the "i_block" extra, and
 * reloads them on pull-to-refresh or after the picker screen returns. loadServices posts the block
 * id and rebuilds the shared items list from the response. The adapter reads that list and the
 * styleSort value on every bind. styleSort from the response decides whether the header add button
 * shows and whether each row's remove action shows; only "i_service_check" shows them. The add
 * button opens the select screen with request code 1001, and only a 1002 result for that request
 * triggers a reload.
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

import base.common.action.RemoveClickListener;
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

public class Mini_Set_Block_Service_List_Activity extends BaseActivity {

    /**
     * Set to the activity itself in onCreate; the adapter uses it for dp conversion and
     * loadServices uses it for the request.
     */
    public Context context;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Replaced in onCreate by the "i_block" extra, so it is null if the extra is absent; it is
     * forwarded to the select screen and posted as "i_block".
     */
    public String blockId = "0";

    /**
     * Swapped for a new list on each response rather than cleared, so the adapter must always read
     * this field and never a cached reference.
     */
    public List<ServiceItem> items;
    public ServiceAdapter adapter;
    /**
     * Holds the response's "i_style_sort"; optString yields "" when the key is missing, which
     * hides the row actions.
     */
    public String styleSort = "0";


    /**
     * Looks up the row's child views once per inflated row so that binding does not search the
     * view tree again.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView picView;
        public TextView introView;
        public TextView priceView;
        public View actionView;


        public ServiceViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.i_name);
            this.picView = (ImageView) itemView.findViewById(R.id.i_pic);
            this.introView = (TextView) itemView.findViewById(R.id.i_intr);
            this.actionView = itemView.findViewById(R.id.i_act);
            this.priceView = (TextView) itemView.findViewById(R.id.i_price);
        }
    }

    public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Fills one row from items at position; rows are reused, so every visible property is set
         * again on each bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ServiceViewHolder serviceHolder = (ServiceViewHolder) holder;
            ServiceItem serviceItem = items.get(position);

            serviceHolder.titleView.setText(serviceItem.name);
            ((TextView) serviceHolder.actionView.findViewById(R.id.i_titlegkun)).setText("移除");
            // The listener receives this adapter and the position as it stands at bind time.
            serviceHolder.actionView.setOnClickListener(new RemoveClickListener(this, position));

            // The row's remove action is shown only for the "i_service_check" style; any other
            // value, including "", hides it.
            if (styleSort.equals("i_service_check")) {
                serviceHolder.actionView.setVisibility(View.VISIBLE);
            } else {
                serviceHolder.actionView.setVisibility(View.GONE);
            }

            // Equal prices show one amount, otherwise a range; for example price0 "10" and price1
            // "20" hand the prefix "10元 - " to appendAndSetText together with "20" and the unit
            // "元".
            if (serviceItem.price0.equals(serviceItem.price1)) {
                ViewHelper.appendAndSetText(new StringBuilder(), serviceItem.price0, "元", serviceHolder.priceView);
            } else {
                ViewHelper.appendAndSetText(new StringBuilder().append(serviceItem.price0).append("元 - "), serviceItem.price1, "元", serviceHolder.priceView);
            }

            // The stats line starts from the view count, and the sale count is passed with the
            // unit "件".
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("浏览").append(serviceItem.hits).append("次 | 销售"), serviceItem.sale, "件", serviceHolder.introView);

            // No image request is made when pic is null or empty.
            if (TextUtils.isEmpty(serviceItem.pic) == false) {
                RequestCreator imageRequest = ViewHelper.loadImage(Picasso.get(), serviceItem.pic, R.mipmap.space_product);
                // The image is resized to 80dp by 80dp, converted to pixels for this device.
                ViewHelper.resize(imageRequest, UiHelper.dpToPx(context, 80), UiHelper.dpToPx(context, 80), 10);
                imageRequest.into(serviceHolder.picView, null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ViewHelper.inflate(parent, R.layout.activity_mini_set_block_service_list_item, parent, false);
            ServiceViewHolder vh = new ServiceViewHolder(itemView);
            return vh;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_service_list);
        context = this;

        UiHelper.setupTitleBar(this, "查看服务");

        blockId = getIntent().getStringExtra("i_block");

        // Shown before the first response arrives; loadServices then hides it unless the style is
        // "i_service_check".
        View addView = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        addView.setVisibility(View.VISIBLE);
        addView.setOnClickListener(new DebouncedClickListener() {
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Mini_Set_Block_Service_List_Select_Activity.class);
                intent.putExtra("i_block", blockId);
                // 1001 is the request code that onActivityResult checks.
                startActivityForResult(intent, 1001);
            }
        });

        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Passes the layout so that its refresh spinner is finished when the reply
                // arrives.
                loadServices(refreshLayout);

            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.PageReadListView);
        items = new ArrayList<>();
        adapter = new ServiceAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Initial load; null means there is no refresh indicator to finish.
        loadServices(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the picker launched with 1001 ends with result code 1002; any other
        // result leaves the list as it is.
        if (requestCode == 1001 && resultCode == 1002) {
            loadServices(null);
        }
    }

    /**
     * The parameter shadows the field. It is null for the initial load and after a picker result,
     * so finishRefresh runs only for pull-to-refresh.
     */
    public void loadServices(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        HashMap<String, String> map = new HashMap<>();
        map.put("i_block", blockId);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetWXAPPPageBlockService", map, new JsonCallback() {
            public void onResponse(JSONObject jsonObject) {
                styleSort = jsonObject.optString("i_style_sort");
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }

                // A fresh list replaces the old one on each reply, so entries removed on the
                // server disappear here too.
                items = new ArrayList<>();
                JSONArray serviceLists = jsonObject.optJSONArray("i_list");
                for (int i = 0; i < serviceLists.length(); i++) {
                    // Each array entry is read with optString, so a missing field becomes "".
                    ServiceItem serviceItem = new ServiceItem(
                            serviceLists.optJSONObject(i).optString("id"),
                            serviceLists.optJSONObject(i).optString("i_name"),
                            serviceLists.optJSONObject(i).optString("i_good"),
                            serviceLists.optJSONObject(i).optString("i_pic"),
                            serviceLists.optJSONObject(i).optString("i_price_0"),
                            serviceLists.optJSONObject(i).optString("i_price_1"),
                            serviceLists.optJSONObject(i).optString("i_hits"),
                            serviceLists.optJSONObject(i).optString("i_sale"));
                    items.add(serviceItem);
                }

                // The i_null view shows when the response has no entries.
                if (items.size() == 0) {
                    findViewById(R.id.i_null).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_null).setVisibility(View.GONE);
                }

                View addView = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
                if (jsonObject.optString("i_style_sort").equals("i_service_check")) {
                    addView.setVisibility(View.VISIBLE);
                } else {
                    addView.setVisibility(View.GONE);
                }

                // Full rebind, because the whole list was replaced.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
