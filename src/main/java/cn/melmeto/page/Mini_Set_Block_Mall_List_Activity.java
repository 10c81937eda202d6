/*
 * Shows the products currently in one block in a pull-to-refresh RecyclerView, fetched with a
 * single POST keyed by the block id. loadProducts replaces the products list and records the
 * block's source style. The adapter reads both when binding, and both the remove action and the
 * add button appear only when that style is i_check. Adding goes through a separate selection
 * screen, and a 1002 result from it triggers a reload. Load-more is disabled, so the whole list
 * comes from one response.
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
import androidx.recyclerview.widget.SimpleItemAnimator;
import app.action.MiniBlockMallRemoveTask;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.model.ProductItem2;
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

public class Mini_Set_Block_Mall_List_Activity extends BaseActivity {

    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public List<ProductItem2> products;
    public RecyclerView mRecyclerView;
    public ProductAdapter adapter;
    public Context context;

    public String blockId = "0";
    /**
     * Source style of the block from the last response. It stays "0" until the first load, so the
     * remove actions are hidden before then.
     */
    public String sortStyle = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_mall_list);
        context = this;
        UiHelper.setupTitleBar(this, "查看商品");

        blockId = getIntent().getStringExtra("i_block");

        // The add button is shown here, then hidden again by loadProducts unless the block uses
        // manual selection.
        View header = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        header.setVisibility(View.VISIBLE);
        header.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                Intent intent = new Intent(context, Mini_Set_Block_Mall_List_Select_Activity.class);
                intent.putExtra("i_block", blockId);
                // Request code 1001 is the one matched in onActivityResult.
                startActivityForResult(intent, 1001);

            }
        });


        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Pulling reloads the full list. Load-more is off, and its listener below is empty.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout classicsHeader) {
                loadProducts(classicsHeader);
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout classicsFooter) {

            }
        });

        mRecyclerView = findViewById(R.id.PageReadListView);

        products = new ArrayList<>();
        adapter = new ProductAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // The first load was not started by a pull, so there is no refresh to finish and null is
        // passed.
        loadProducts(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Only result code 1002 from the selection screen reloads; any other result keeps the
            // current list.
            if (resultCode == 1002) {
                loadProducts(null);
            }
        }

    }

    /**
     * classicsHeader is the refresh layout whose pull must be finished, or null for loads not
     * started by a pull.
     */
    public void loadProducts(com.scwang.smart.refresh.layout.api.RefreshLayout classicsHeader) {
        HashMap<String, String> params = new HashMap<>();
        params.put("i_block", blockId);


        UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockMall", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // sortStyle is updated before notifyDataSetChanged so that rebound rows see the
                // new style.
                sortStyle = response.optString("i_style_sort");
                if (classicsHeader != null) {
                    classicsHeader.finishRefresh(true);
                }
                // A new list replaces the old one rather than clearing it. The adapter reads the
                // products field through the activity, so it picks up the new list.
                products = new ArrayList<>();

                JSONArray arr = response.optJSONArray("i_list");
                for (int i = 0; i < arr.length(); i++) {
                    ProductItem2 pro = new ProductItem2(
                            arr.optJSONObject(i).optString("id"),
                            arr.optJSONObject(i).optString("i_name"),
                            arr.optJSONObject(i).optString("i_price_0"),
                            arr.optJSONObject(i).optString("i_price_1"),
                            arr.optJSONObject(i).optString("i_good"),
                            arr.optJSONObject(i).optString("i_sort_name"),
                            arr.optJSONObject(i).optString("i_num"),
                            arr.optJSONObject(i).optString("i_hits"),
                            arr.optJSONObject(i).optString("i_sale"),
                            arr.optJSONObject(i).optString("i_pic"),
                            arr.optJSONObject(i).optString("i_new"),
                            arr.optJSONObject(i).optString("i_store_wxapp"));
                    products.add(pro);
                }
                // The i_null view is shown only when the response lists no items.
                if (products.size() == 0) {
                    findViewById(R.id.i_null).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_null).setVisibility(View.GONE);

                }

                // Products can only be added by hand when the block uses manual selection
                View header = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
                if (response.optString("i_style_sort").equals("i_check")) {
                    header.setVisibility(View.VISIBLE);
                } else {
                    header.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();


            }
        });
    }


    public class ProductAdapter extends RecyclerView.Adapter {
        public final Mini_Set_Block_Mall_List_Activity activity = Mini_Set_Block_Mall_List_Activity.this;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = ViewHelper.inflate(parent, R.layout.activity_mini_set_block_mall_list_item, parent, false);

            return new ProductViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            ProductItem2 item = products.get(position);

            holder.nameView.setText(item.name);

            ((TextView) holder.actionView.findViewById(R.id.i_titlegkun)).setText("移除");
            // The remove task is given this adapter and the row's position at bind time.
            holder.actionView.setOnClickListener(new MiniBlockMallRemoveTask(this, position));
            // Per-row remove actions follow the same i_check rule as the add button.
            if (sortStyle.equals("i_check")) {
                holder.actionView.setVisibility(View.VISIBLE);
            } else {
                holder.actionView.setVisibility(View.GONE);
            }


            // Equal prices show one amount, e.g. 9.9 gives 9.9元. Different prices show a range,
            // e.g. 9.9 and 19.9 give 9.9元 - 19.9元. The comparison is on strings, so 9.9 and 9.90
            // count as different.
            if (item.minPrice.equals(item.maxPrice)) {
                ViewHelper.appendAndSetText(new StringBuilder(), item.minPrice, "元", holder.priceView);
            } else {
                ViewHelper.appendAndSetText(new StringBuilder().append(item.minPrice).append("元 - "), item.maxPrice, "元", holder.priceView);

            }


            // The stats line reads 浏览{hits}次 | 销售{sales}件 | 库存{stock}件, e.g. 浏览120次 | 销售8件 |
            // 库存50件.
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("浏览").append(item.hits).append("次 | 销售").append(item.sales).append("件 | 库存"), item.stock, "件", holder.introView);


            if (!TextUtils.isEmpty(item.pic)) {
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), item.pic, R.mipmap.space_product);
                // Both sides use the same value, 80 scaled by screen width, so the image is
                // square. ViewHelper.resize also receives 10.
                int width = UiHelper.scaleByScreenWidth(context, 80);
                int height = UiHelper.scaleByScreenWidth(context, 80);
                ViewHelper.resize(request, width, height, 10);
                request.into(holder.picView, null);
            } else {
                // Cancel any load still pending for this recycled view so that an earlier row's
                // image cannot replace the placeholder set next.
                Picasso.get().cancelRequest(holder.picView);
                holder.picView.setImageResource(R.mipmap.space_product);
            }

        }


        @Override
        public int getItemCount() {
            return products.size();
        }


    }


    /**
     * Holds the five views of a row, looked up once when the row is created, so binding does not
     * search for them again.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView picView;
        public TextView introView;
        public View actionView;
        public TextView priceView;


        public ProductViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.i_name);
            picView = itemView.findViewById(R.id.i_pic);
            introView = itemView.findViewById(R.id.i_intr);
            actionView = itemView.findViewById(R.id.i_act);
            priceView = itemView.findViewById(R.id.i_price);


        }
    }
}
