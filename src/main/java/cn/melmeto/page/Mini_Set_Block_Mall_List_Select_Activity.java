/*
 * Shows a paged product list fetched from a server and lets the user add products from it, with a
 * row "添加" action per item. Every filter change (product type, keyword, category, sort column) and
 * every pull-to-refresh sets page to 1 and calls loadProducts. Load-more calls loadProducts with
 * the current page. Each response replaces or extends the shared products list that ProductAdapter
 * reads, and may also refill the category lists (sortOptions and sortGroups) that the search
 * panel's two-level picker uses. A sequence counter ensures that only the latest request's
 * response is applied.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import app.action.ConfirmAddProductAction;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.IntListener;
import app.callback.JsonCallback;
import app.model.OptionItem;
import app.model.ProductItem2;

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
import app.helper.ViewHelper;

public class Mini_Set_Block_Mall_List_Select_Activity extends BaseActivity {

    public Context context;
    public List<ProductItem2> products;
    public ProductAdapter adapter;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public View listView;
    /**
     * Next page number to request. It is set to 1 before any fresh load, and is raised by one only
     * after a response is accepted.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Incremented by each loadProducts call. A response is applied only when its captured value
     * still equals this field, so a slower, older request cannot overwrite newer results.
     */
    private int requestSeq = 0;
    /**
     * Product-type filter sent as i_type. It holds the id of one entry in typeOptions, and "1" is
     * the first option added in onCreate.
     */
    public String typeId = "1";
    /**
     * Category filter sent as i_sort. "0" is the id of the placeholder entry that loadProducts
     * puts first in both category levels, and the search icon and reset button treat "0" as "no
     * category chosen".
     */
    public String sortId = "0";
    /**
     * Sort code sent as i_order. applyOrder sets it to "0" for column a, toggles it between
     * "1"/"2" for b, "3"/"4" for c and "5"/"6" for d.
     */
    public String orderType = "0";
    public String keyword = ""; // 搜索关键词
    public String blockId = "0";
    /**
     * First level of the category picker, rebuilt by loadProducts. Index 0 is always the "请选择"
     * placeholder whenever the list is non-empty.
     */
    public ArrayList<OptionItem> sortOptions = new ArrayList<>();
    public ArrayList<OptionItem> typeOptions = new ArrayList<>();
    /**
     * Second level of the category picker, index-aligned with sortOptions. sortGroups.get(i) holds
     * the sub-items of sortOptions.get(i), and group 0 holds only the "0" placeholder.
     */
    public ArrayList<ArrayList<OptionItem>> sortGroups = new ArrayList<>();
    public View searchMask; // 搜索遮罩
    public View searchView; // 搜索对话框

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request/result code pair reloads the list from page 1. Any other
        // returning result leaves the current list untouched.
        if (requestCode == 1001 && resultCode == 1002){
            page = 1;
            loadProducts();
        }
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_mall_list_select);
        
        // 设置标题
        UiHelper.setupTitleBar(this, "选择商品");
        
        // Read from the launching intent. It is null when the extra is absent, because
        // getStringExtra returns null for missing keys.
        blockId = getIntent().getStringExtra("i_block");

        context = this;

        // 设置排序按钮监听
        findViewById(R.id.i_order_a).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                applyOrder("a");
            }
        });

        findViewById(R.id.i_order_b).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                applyOrder("b");
            }
        });

        findViewById(R.id.i_order_c).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                applyOrder("c");
            }
        });

        findViewById(R.id.i_order_d).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                applyOrder("d");
            }
        });

        // 初始化商品类型选项
        ViewHelper.addOption("1", "全部商品", typeOptions);
        ViewHelper.addOption("2", "推荐商品", typeOptions);
        ViewHelper.addOption("3", "新品商品", typeOptions);
        ViewHelper.addOption("4", "售罄商品", typeOptions);
        typeOptions.add(new OptionItem("5", "下架商品"));

        // 显示头部搜索图标
        View actionBar = findViewById(R.id.i_action_bar);
        View headerSearch = actionBar.findViewById(R.id.i_header_search);
        headerSearch.setVisibility(View.VISIBLE);
            searchMask = findViewById(R.id.i_search_mask);

            searchView = findViewById(R.id.i_search_view);
            View searchll = findViewById(R.id.i_serach_apply);
            final TextView search_cancel = searchll.findViewById(R.id.i_search_cancel);
            final TextView search_reset = searchll.findViewById(R.id.i_search_reset);
            final TextView search_goto = searchll.findViewById(R.id.i_search_goto);
            final ImageView searchImg = actionBar.findViewById(R.id.i_header_search_icon);
            findViewById(R.id.i_type_show_all).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    // Finds the index of the current typeId so the picker opens on it. If nothing
                    // matches, it falls back to index 0.
                    int selected = 0;
                    for (int i = 0; i < typeOptions.size(); i++) {
                        if (typeOptions.get(i).id.equals(typeId)) {
                            selected = i;
                        }
                    }
                    UiHelper.showOptionPicker(context, "选择商品", typeOptions, selected, "", new IntListener() {
                        @Override
                        public void onValue(int position) {
                            // Guards against a position outside the list before reading it.
                            if (typeOptions.size() > position) {
                                typeId = typeOptions.get(position).id;

                                TextView typeTextView = findViewById(R.id.i_type_show);
                                // The label drops the "商品" suffix, so "推荐商品" is shown as "推荐".
                                typeTextView.setText(typeOptions.get(position).name.replace("商品", ""));

                                page = 1;
                                loadProducts();
                            }
                        }
                    });
                }
            });

            // 设置确定按钮的点击事件
            search_goto.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    // 获取输入值
                    keyword = UiHelper.getValueText(context, R.id.i_serach_key);

                    UiHelper.hideWithAnimation(searchView, searchMask);

                    // The search icon switches to its highlighted image whenever a keyword or a
                    // non-placeholder category is active.
                    if (TextUtils.isEmpty(keyword) && sortId.equals("0")) {
                        searchImg.setImageResource(R.mipmap.search);
                    } else {
                        searchImg.setImageResource(R.mipmap.searchhot);
                    }
                    // 刷新数据
                    page = 1;
                    loadProducts();
                }
            });

            // 设置重置按钮的点击事件
            search_reset.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    // Clears both filters before the reload, so the icon check below always takes
                    // the plain-icon branch.
                    keyword = "";
                    sortId = "0";

                    UiHelper.hideWithAnimation(searchView, searchMask);

                    if (TextUtils.isEmpty(keyword) && sortId.equals("0")) {
                        searchImg.setImageResource(R.mipmap.search);
                    } else {
                        searchImg.setImageResource(R.mipmap.searchhot);
                    }
                    // 刷新数据
                    page = 1;
                    loadProducts();
                }
            });

            // 设置取消按钮的点击事件
            search_cancel.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            });

            // 添加遮罩点击事件，防止点击遮罩关闭对话框
            searchMask.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    // 空实现，防止点击事件穿透
                }
            });
        findViewById(R.id.i_serach_sort).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Both indices stay 0, the placeholder, when sortId matches no entry. When an id
                // matches, the last match found wins.
                int selected1 = 0;
                int selected2 = 0;
                for (int i = 0; i < sortGroups.size(); i++) {
                    for (int i2 = 0; i2 < sortGroups.get(i).size(); i2++) {
                        if (sortGroups.get(i).get(i2).id.equals(sortId)) {
                            selected1 = i;
                            selected2 = i2;
                        }
                    }
                }
                UiHelper.showTwoLevelPicker(context, "选择类目",
                        sortOptions, sortGroups, selected1, selected2, "清空", new DimensionsListener() {
                            @Override
                            public void onSize(int p1, int p2) {
                                // p1 is checked against both lists and p2 against the chosen
                                // group, so an index from a stale picker cannot throw. Only sortId
                                // and the row label change here.
                                if (sortOptions.size() > p1 && sortGroups.size() > p1 && sortGroups.get(p1).size() > p2) {
                                    sortId = sortGroups.get(p1).get(p2).id;
                                    UiHelper.bindNameAndValueSimple(context, R.id.i_serach_sort, sortGroups.get(p1).get(p2).name, "");
                                }
                            }
                        });
            }
        });
        // 绑定搜索事件
            headerSearch.setOnClickListener(new DebouncedClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onDebouncedClick() {
                // Acts as a toggle. When the panel is hidden it is refilled from the current
                // keyword and sortId and then shown; otherwise it is hidden.
                if (searchView.getVisibility() == View.GONE) {
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "商品名称检索");
                    // Resets the category row to its "请选择" prompt first. The loop below then
                    // overwrites it with the name of the category matching sortId, if one exists.
                    UiHelper.bindTitleNameValueVisible(context, R.id.i_serach_sort, "选择类目", "请选择", "");
                    for (int i = 0; i < sortGroups.size(); i++) {
                        for (int i2 = 0; i2 < sortGroups.get(i).size(); i2++) {
                            if (sortGroups.get(i).get(i2).id.equals(sortId)) {
                                UiHelper.bindNameAndValueSimple(context, R.id.i_serach_sort, sortGroups.get(i).get(i2).name, "");
                            }
                        }
                    }

                    // The reset button appears only while some filter is active, since resetting
                    // an unfiltered search would change nothing.
                    if (TextUtils.isEmpty(keyword) && sortId.equals("0")) {
                        search_reset.setVisibility(View.GONE);
                    } else {
                        search_reset.setVisibility(View.VISIBLE);
                    }
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });


        // 初始化RecyclerView
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        // The adapter reads this field through the outer instance on every bind. That is why
        // loadProducts can replace the list with a new one on page 1 and the adapter still sees
        // it.
        products = new ArrayList<>();
        adapter = new ProductAdapter();
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);


        // 设置刷新和加载监听
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadProducts();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Unlike refresh, this keeps page as the value left by the last accepted response,
                // so the next page is requested.
                loadProducts();
            }
        });

        loadProducts();
    }

    public void loadProducts() {
        // Captures this call's number. The callback compares it with requestSeq to drop responses
        // from superseded requests.
        final int seq = ++requestSeq;
        HashMap<String, String> param = new HashMap<>();
        param.put("I_p_1", String.valueOf(page));//页码
        param.put("I_p_2", String.valueOf(pageSize));
        param.put("i_type", typeId);//商品类型
        param.put("i_key", keyword);//搜索关键词
        param.put("i_sort", sortId);//商品类別
        param.put("i_order", orderType);
        // Asks the server for the category tree only while sortOptions is still empty. After one
        // response fills it, later requests send "0".
        param.put("i_pre", (sortOptions.size() == 0) ? "1" : "0");//是否需要类目

        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/ListProduct", param, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (seq != requestSeq) {
                    return;
                }
                // Runs before page is incremented, so it receives the page number this response
                // answers together with the three paging values from the response.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, jsonObject.optDouble("I_p_1"), jsonObject.optDouble("I_p_2"), jsonObject.optDouble("I_p_3"));

                // A first-page response starts a new list so results from earlier filters
                // disappear. Later pages are appended to the existing list.
                if (page <= 1) {
                    products = new ArrayList<>();
                }
                // Advanced only here, after an accepted response. A failed or dropped request
                // therefore leaves page unchanged, and load-more retries the same page.
                page++;

                JSONArray jsonArray = jsonObject.optJSONArray("I_List");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    // Each field is read with optString, which returns an empty string for a
                    // missing key. A missing price or count therefore shows as blank, not as an
                    // exception.
                    ProductItem2 product = new ProductItem2(
                            jsonArray.optJSONObject(i).optString("id"),
                            jsonArray.optJSONObject(i).optString("i_name"),
                            jsonArray.optJSONObject(i).optString("i_price_0"),
                            jsonArray.optJSONObject(i).optString("i_price_1"),
                            jsonArray.optJSONObject(i).optString("i_good"),
                            jsonArray.optJSONObject(i).optString("i_sort_name"),
                            jsonArray.optJSONObject(i).optString("i_num"),
                            jsonArray.optJSONObject(i).optString("i_hits"),
                            jsonArray.optJSONObject(i).optString("i_sale"),
                            jsonArray.optJSONObject(i).optString("i_pic"),
                            jsonArray.optJSONObject(i).optString("i_new"),
                            jsonArray.optJSONObject(i).optString("i_store_wxapp")
                    );
                    products.add(product);
                }

                adapter.notifyDataSetChanged();

                // Rebuilt only when the response carries a non-empty category array. Otherwise the
                // existing picker data stays as it is.
                if (jsonObject.optJSONArray("i_list_sort") != null && jsonObject.optJSONArray("i_list_sort").length() > 0) {
                    sortOptions.clear();
                    sortGroups.clear();
                    // The placeholder is added to both levels so that index i in sortOptions lines
                    // up with group i in sortGroups. For example, the first server category lands
                    // at index 1 in both lists.
                    sortOptions.add(new OptionItem("0", "请选择"));
                    ArrayList<OptionItem> item = new ArrayList<>();
                    ViewHelper.addOption("0", "请选择", item);
                    sortGroups.add(item);
                    JSONArray json = jsonObject.optJSONArray("i_list_sort");
                    for (int iii = 0; iii < json.length(); iii++) {
                        sortOptions.add(new OptionItem(json.optJSONObject(iii).optString("id"), json.optJSONObject(iii).optString("i_name")));
                        ArrayList<OptionItem> item2 = new ArrayList<>();
                        // Each server category contributes one group built from its nested i_list.
                        // Sub-item ids and names are read through ViewHelper.optNestedString by
                        // category and sub-item index.
                        for (int ii = 0; ii < json.optJSONObject(iii).optJSONArray("i_list").length(); ii++) {
                            OptionItem item1 = new OptionItem(ViewHelper.optNestedString(json, iii, "i_list", ii, "id"), ViewHelper.optNestedString(json, iii, "i_list", ii, "i_name"));
                            item2.add(item1);

                        }
                        sortGroups.add(item2);
                    }
                }
            }
        });
    }


    /**
     * 应用排序
     * @param type 排序类型：a、b、c、d
     */
    public void applyOrder(String type) {
        // 重置所有按钮状态
        TextView textA = findViewById(R.id.i_order_a_text);
        TextView textB = findViewById(R.id.i_order_b_text);
        TextView textC = findViewById(R.id.i_order_c_text);
        TextView textD = findViewById(R.id.i_order_d_text);
        
        ImageView iconB = findViewById(R.id.i_order_b_icon);
        ImageView iconC = findViewById(R.id.i_order_c_icon);
        ImageView iconD = findViewById(R.id.i_order_d_icon);
        
        // 重置所有文字颜色和样式
        textA.setTextColor(Color.parseColor("#666666"));
        textB.setTextColor(Color.parseColor("#666666"));
        textC.setTextColor(Color.parseColor("#666666"));
        textD.setTextColor(Color.parseColor("#666666"));

            textA.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textB.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textC.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textD.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        
        // 隐藏所有排序图标
        iconB.setVisibility(View.GONE);
        iconC.setVisibility(View.GONE);
        iconD.setVisibility(View.GONE);
        
        // 根据排序类型设置样式
        if (type.equals("a")) {
            // 默认排序
            orderType = "0";
            
            // 设置选中样式
            textA.setTextColor(Color.parseColor("#df3030"));
            textA.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            
        } else if (type.equals("b")) {
            // Tapping the same column again flips between its two codes. For example, the first
            // tap on b gives "1" with the down arrow and a second tap gives "2" with the up arrow.
            // Coming from another column, such as "3", always starts b at "1".
            if (orderType.equals("1")) {
                orderType = "2";
                iconB.setImageResource(R.mipmap.b_up);
            } else {
                orderType = "1";
                iconB.setImageResource(R.mipmap.b_down);
            }
            
            // 设置图标和选中样式
            iconB.setVisibility(View.VISIBLE);
            textB.setTextColor(Color.parseColor("#df3030"));
            textB.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            
        } else if (type.equals("c")) {
            if (orderType.equals("3")) {
                orderType = "4";
                iconC.setImageResource(R.mipmap.b_up);
            } else {
                orderType = "3";
                iconC.setImageResource(R.mipmap.b_down);
            }
            
            // 设置图标和选中样式
            iconC.setVisibility(View.VISIBLE);
            textC.setTextColor(Color.parseColor("#df3030"));
            textC.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            
        } else if (type.equals("d")) {
            if (orderType.equals("5")) {
                orderType = "6";
                iconD.setImageResource(R.mipmap.b_up);
            } else {
                orderType = "5";
                iconD.setImageResource(R.mipmap.b_down);
            }
            
            // 设置图标和选中样式
            iconD.setVisibility(View.VISIBLE);
            textD.setTextColor(Color.parseColor("#df3030"));
            textD.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        
        // 重置页码并刷新数据
        page = 1;
        loadProducts();
    }

    // 商品数据适配器
    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Exposes the activity instance as a public field. Code that receives this adapter can
         * reach the activity through it.
         */
        public final Mini_Set_Block_Mall_List_Select_Activity outer = Mini_Set_Block_Mall_List_Select_Activity.this;
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Each row is inflated from the item layout without attaching it to parent.
            // RecyclerView attaches the row itself.
            View view = ViewHelper.inflate(parent, R.layout.activity_mini_set_block_mall_list_item, parent, false);
            return new ProductViewHolder(view);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ProductViewHolder productHolder = (ProductViewHolder) holder;
            // Reads the outer products list directly. The position must be below products.size(),
            // which getItemCount reports.
            ProductItem2 product = products.get(position);

            productHolder.nameText.setText(product.name);

            TextView textView = productHolder.actionView.findViewById(R.id.i_titlegkun);
                textView.setText("添加");

            // A new listener is set on every bind, so a recycled row acts on its current position
            // and not on the one it was first bound to.
            productHolder.actionView.setOnClickListener(new ConfirmAddProductAction(this,position));

            StringBuilder builder;
            String price;
            // With equal prices the prefix stays empty and a single price is shown. Otherwise the
            // prefix holds the minimum, so min "10" and max "25" give "10元 - 25元".
            if (product.minPrice.equals(product.maxPrice)) {
                builder = new StringBuilder();
                price = product.minPrice;
            } else {
                builder = new StringBuilder();
                builder.append(product.minPrice);
                builder.append("元 - ");
                price = product.maxPrice;
            }
            ViewHelper.appendAndSetText(builder, price, "元", productHolder.priceView);

            // Builds a line such as "浏览12次 | 销售3件 | 库存" with the stock value and "件" added after
            // it, using the strings from the response as they are.
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("浏览").append(product.hits).append("次 | 销售").append(product.sales)
                    .append("件 | 库存"), product.stock, "件", productHolder.introText);
            // The image is requested at 80dp by 80dp, converted to pixels for the current screen
            // density, with space_product as the placeholder.
            if (!TextUtils.isEmpty(product.pic)) {
                RequestCreator ir7 = ViewHelper.loadImage(Picasso.get(), product.pic, R.mipmap.space_product);//加载图片
                int w = UiHelper.dpToPx(context, 80);
                int w2 = UiHelper.dpToPx(context, 80);
                ViewHelper.resize(ir7, w, w2, 10);
                ir7.into(productHolder.picView, null);
            } else {
                // Cancelling any pending Picasso load on this recycled ImageView stops an earlier
                // product's image from arriving after the placeholder is set.
                Picasso.get().cancelRequest(productHolder.picView);
                productHolder.picView.setImageResource(R.mipmap.space_product);
            }
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    // 商品视图容器
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView picView;
        public TextView introText;
        public View actionView;
        public TextView priceView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.i_name);
            picView = itemView.findViewById(R.id.i_pic);
            introText = itemView.findViewById(R.id.i_intr);
            actionView = itemView.findViewById(R.id.i_act);
            priceView = itemView.findViewById(R.id.i_price);
        }
    }
}
