/*
 * Shows the price specifications of one product in a pull-to-refresh list, fetched by the product
 * id passed in the "id" extra. onCreate wires the refresh layout and RecyclerView inside the
 * included page, then calls loadPrices. loadPrices posts the id, writes the reply's "i_name" into
 * the header text view, and rebuilds priceList from the "i_price" array. PriceAdapter reads the
 * activity's priceList field on every call, so swapping that field and then notifying is how new
 * data reaches the rows. Each row click goes to a ProductSeckillSetOpener holding that row's item,
 * and a matching activity result triggers a reload.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import app.helper.ViewHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import app.action.ProductSeckillSetOpener;
import app.callback.JsonCallback;
import app.model.SeckillProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product_Seckill_Product_Price_Activity extends BaseActivity {

    public Context context;
    public RecyclerView recyclerView;
    public List<SeckillProduct> priceList;
    public PriceAdapter adapter;
    public RefreshLayout refreshLayout;
    /**
     * onCreate replaces this default with the "id" extra; if that extra is absent, getStringExtra
     * returns null and null is what gets posted.
     */
    public String productId = "0";

    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both the request code and the result code match; any other result
        // leaves the list as it is.
        if (requestCode == 1001 && resultCode == 1002) {
            loadPrices();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_seckill_product_price);
        context = this;
        UiHelper.setupTitleBar(this, "选择规格");
        productId = getIntent().getStringExtra("id");
        // Both the refresh layout and the list are looked up inside the included i_page container,
        // not directly in the activity layout.
        refreshLayout = findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        refreshLayout.setEnableRefresh(true);
        // The load-more listener below also calls loadPrices, but load-more is switched off here,
        // and loadPrices sends no page parameter and replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        priceList = new ArrayList<>();
        adapter = new PriceAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Product_Seckill_Product_Price_Activity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadPrices();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadPrices();
            }
        });
        // The first load runs without a pull gesture.
        loadPrices();
    }

    /**
     * Fetches every price row for productId and rebuilds the list; pull-to-refresh, load-more and
     * the activity result all call this same method.
     */
    public void loadPrices() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", productId);
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/list_product_seckill_price", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                // Ends the refresh animation before the rows are parsed. The first load from
                // onCreate calls it too, when no refresh gesture is pending.
                refreshLayout.finishRefresh(true);
                TextView i_name = findViewById(R.id.i_name);
                i_name.setText(result.optString("i_name"));
                // A new list replaces the field instead of being appended to, so rows from earlier
                // loads never pile up.
                priceList = new ArrayList<>();
                JSONArray i_price = result.optJSONArray("i_price");
                // Fields are read with optString, so a missing key becomes "" rather than failing.
                // For example, an element {"id":"5"} yields an item whose other seven values are
                // all "".
                for (int i = 0; i < i_price.length(); i++) {
                    SeckillProduct priceItem = new SeckillProduct(
                            i_price.optJSONObject(i).optString("id"),
                            i_price.optJSONObject(i).optString("i_name"),
                            i_price.optJSONObject(i).optString("i_price"),
                            i_price.optJSONObject(i).optString("i_status"),
                            i_price.optJSONObject(i).optString("i_price_active"),
                            i_price.optJSONObject(i).optString("i_otime_begin"),
                            i_price.optJSONObject(i).optString("i_otime_end"),
                            i_price.optJSONObject(i).optString("i_num_buy")
                    );
                    priceList.add(priceItem);
                }
                // A full data-set change, because the whole list was replaced.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds priceList rows by position. Its item count is priceList.size(), so an empty reply
     * shows no rows.
     */
    public class PriceAdapter extends RecyclerView.Adapter<PriceViewHolder> {
        public final Product_Seckill_Product_Price_Activity activity = Product_Seckill_Product_Price_Activity.this;
        @Override
        public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_product_seckill_product_price_item, parent, false);
            return new PriceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PriceViewHolder holder, @SuppressLint("RecyclerView") int position) {
            holder.nameView.setText(priceList.get(position).nameStyle);
            ViewHelper.appendAndSetText(new StringBuilder(), priceList.get(position).price, "元", holder.priceView);
            ViewHelper.appendAndSetText(new StringBuilder(), priceList.get(position).priceActive, "元", holder.activePriceView);
            holder.beginTimeView.setText(priceList.get(position).timeBegin);
            holder.endTimeView.setText(priceList.get(position).timeEnd);
            // A purchase limit of "0" shows "不限制". Any other value, including "", is passed to
            // ViewHelper.appendAndBuild with "件".
            holder.buyCountView.setText(
                    priceList.get(position).numBuy.equals("0") ?
                            "不限制"
                            : ViewHelper.appendAndBuild(new StringBuilder(), priceList.get(position).numBuy, "件")
            );
            // A status of "0" hides the row's seckill block, and any other value, "" included,
            // shows it.
            holder.seckillLayout.setVisibility(
                    priceList.get(position).status.equals("0") ?
                            View.GONE : View.VISIBLE
            );
            // A new listener is made on every bind, so a recycled holder always clicks through to
            // the item now at its position.
            holder.itemLayout.setOnClickListener(new ProductSeckillSetOpener(this, priceList.get(position)));
        }

        @Override
        public int getItemCount() {
            return priceList.size();
        }
    }

    /**
     * Looks up each row's views once per holder so that binding only sets their text and
     * visibility.
     */
    public class PriceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView priceView;
        public TextView activePriceView;
        public TextView beginTimeView;
        public TextView endTimeView;
        public TextView buyCountView;
        public View itemLayout;
        public View seckillLayout;

        public PriceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.i_name);
            priceView = itemView.findViewById(R.id.i_price);
            activePriceView = itemView.findViewById(R.id.i_price_active);
            beginTimeView = itemView.findViewById(R.id.i_otime_begin);
            endTimeView = itemView.findViewById(R.id.i_otime_end);
            buyCountView = itemView.findViewById(R.id.i_num_buy);
            itemLayout = itemView.findViewById(R.id.i_item);
            seckillLayout = itemView.findViewById(R.id.i_seckill);
        }
    }
}
