/*
 * Shows a paged product list fetched from a server endpoint and lets the user narrow it with a
 * product-type picker, a search panel holding a keyword and a two-level category choice, and four
 * sort buttons. Every filter change sets page back to 1 and calls loadProducts, which posts the
 * shared filter fields and, on reply, replaces or extends products, advances page and rebuilds the
 * category options. A request counter makes only the newest reply count. A row tap hands the
 * adapter and row position to a click handler, and a matching result from a screen started here is
 * passed on to this screen's caller before it closes.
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

import app.action.SeckillPriceClick;
import app.model.OptionItem;
import app.model.ProductItem2;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.IntListener;
import app.callback.JsonCallback;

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

public class Product_Seckill_Product_Activity extends BaseActivity {

    /** Search mask overlay */
    public View searchMask;
    /** Search panel view */
    public View searchPanel;

    /** Go back */
    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result code pair is handled: the same result code is forwarded to
        // whoever started this screen, with an empty intent, and this screen then finishes too.
        if (requestCode == 0x3E9 && resultCode == 0x3ED) {
            Intent intent = new Intent();
            setResult(0x3ED, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_seckill_product);
        UiHelper.setupTitleBar(this, "选择商品");

        // Kept in a field because the anonymous listeners, the adapter and loadProducts all pass
        // it to the helpers.
        context = this;

        // Bind sorting listeners
        findViewById(R.id.i_order_a).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectOrder("a");
            }
        });
        findViewById(R.id.i_order_b).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectOrder("b");
            }
        });
        findViewById(R.id.i_order_c).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectOrder("c");
            }
        });
        findViewById(R.id.i_order_d).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectOrder("d");
            }
        });

        // Build product type options
        ViewHelper.addOption("1", "全部商品", typeList);
        ViewHelper.addOption("2", "推荐商品", typeList);
        ViewHelper.addOption("3", "新品商品", typeList);
        ViewHelper.addOption("4", "售罄商品", typeList);
        // The type options carry ids "1" to "5" in this order, so the default typeId "1" matches
        // the first entry and the picker opens on it.
        typeList.add(new OptionItem("5", "下架商品"));

        // Bind search controls
        View i_action_bar = findViewById(R.id.i_action_bar);
        // The header search button starts hidden and is only shown on this screen; it opens and
        // closes the search panel.
        final View view = i_action_bar.findViewById(R.id.i_header_search);
        view.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchPanel = findViewById(R.id.i_search_view);
        View i_serach_apply = findViewById(R.id.i_serach_apply);
        final TextView cancelView = i_serach_apply.findViewById(R.id.i_search_cancel);
        final TextView resetView = i_serach_apply.findViewById(R.id.i_search_reset);
        final TextView gotoView = i_serach_apply.findViewById(R.id.i_search_goto);
        final ImageView searchIcon = i_action_bar.findViewById(R.id.i_header_search_icon);

        // Open product type picker
        findViewById(R.id.i_type_show_all).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Finds the picker start position by matching typeId; with no match it stays 0,
                // and if ids repeated the last match would win.
                int selectedIndex = 0;
                for (int i = 0; i < typeList.size(); i ++) {
                    if (typeList.get(i).id.equals(typeId)) selectedIndex = i;
                }
                UiHelper.showOptionPicker(context, "选择商品", typeList, selectedIndex, "", new IntListener() {
                    @Override
                    public void onValue(int position) {
                        // Guards against a position outside the option list before reading it.
                        if (typeList.size() > position) {
                            typeId = typeList.get(position).id;
                            ((TextView) findViewById(R.id.i_type_show)).setText(typeList.get(position).name.replace("商品", ""));
                            page = 1;
                            loadProducts();
                        }
                    }
                });
            }
        });

        // Apply search filters
        gotoView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The keyword is read from the panel input only when applying, so text typed and
                // then cancelled is not kept.
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                UiHelper.hideWithAnimation(searchPanel, searchMask);
                // The header icon switches to its highlighted form when a keyword or a category
                // other than "0" is set; type and sort order do not affect it.
                if (TextUtils.isEmpty(keyword) && sortId.equals("0")) {
                    searchIcon.setImageResource(R.mipmap.search);
                } else {
                    searchIcon.setImageResource(R.mipmap.searchhot);
                }
                page = 1;
                loadProducts();
            }
        });

        // Reset search filters
        resetView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clearing both filters here means the check below always picks the plain icon;
                // type and sort order are left unchanged.
                keyword = "";
                sortId = "0";
                UiHelper.hideWithAnimation(searchPanel, searchMask);
                if (TextUtils.isEmpty(keyword) && sortId.equals("0")) {
                    searchIcon.setImageResource(R.mipmap.search);
                } else {
                    searchIcon.setImageResource(R.mipmap.searchhot);
                }
                page = 1;
                loadProducts();
            }
        });

        // Close search panel
        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchPanel, searchMask);
            }
        });

        // Consume clicks on the mask without closing the panel
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
            }
        });

        // Select category
        findViewById(R.id.i_serach_sort).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The category options are empty until a reply has carried a non-empty category
                // array, so the picker does not open before then.
                if (sortList.size() <= 0) return;
                int idx_1 = 0;
                int idx_2 = 0;
                // Locates the current sortId in the sub-lists to set the picker's start pair; with
                // no match it stays at (0,0), the placeholder whose id is "0".
                for (int i = 0; i < subSortLists.size(); i ++) {
                    for (int j = 0; j < subSortLists.get(i).size(); j ++) {
                        if (subSortLists.get(i).get(j).id.equals(sortId)) {
                            idx_1 = i;
                            idx_2 = j;
                        }
                    }
                }
                // Picking only updates sortId and the row label; the list is not reloaded until
                // the apply button is tapped.
                UiHelper.showTwoLevelPicker(context, "选择类目", sortList, subSortLists, idx_1, idx_2, "清空", new DimensionsListener() {
                    @Override
                    public void onSize(int pos1, int pos2) {
                        // Checks both indexes against both levels, since the top list and the
                        // sub-lists are read separately.
                        if (sortList.size() > pos1 && subSortLists.size() > pos1 && subSortLists.get(pos1).size() > pos2) {
                            sortId = subSortLists.get(pos1).get(pos2).id;
                            UiHelper.bindNameAndValueSimple(context, R.id.i_serach_sort, subSortLists.get(pos1).get(pos2).name, "");
                        }
                    }
                });
            }
        });

        // Toggle search panel
        view.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // Opening refills the inputs from the current keyword and sortId: the category row
                // first gets its placeholder, then the name of any matching sub-option overwrites
                // it.
                if (searchPanel.getVisibility() == View.GONE) {
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "商品名称检索");
                    UiHelper.bindTitleNameValueVisible(context, R.id.i_serach_sort, "选择类目", "请选择", "");
                    for (int i = 0; i < subSortLists.size(); i ++) {
                        for (int j = 0; j < subSortLists.get(i).size(); j ++) {
                            if (subSortLists.get(i).get(j).id.equals(sortId)) {
                                UiHelper.bindNameAndValueSimple(context, R.id.i_serach_sort, subSortLists.get(i).get(j).name, "");
                            }
                        }
                    }
                    // The reset button is shown only while a keyword or a non-"0" category is
                    // active.
                    if (TextUtils.isEmpty(keyword) && sortId.equals("0")) {
                        resetView.setVisibility(View.GONE);
                    } else {
                        resetView.setVisibility(View.VISIBLE);
                    }
                    UiHelper.showWithAnimation(searchPanel, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchPanel, searchMask);
                }
            }
        });

        // Bind products list
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        // The list, empty view and list container all come from the included page layout, which
        // updateLoadMoreState switches between.
        productList = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listContainer = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        // The product list must exist before the adapter is set, because getItemCount reads it.
        products = new ArrayList<>();
        adapter = new ProductAdapter();
        LinearLayoutManager productListManager = new LinearLayoutManager(this);
        productList.setLayoutManager(productListManager);
        productList.setAdapter(adapter);

        // Pull-to-refresh starts again from page 1, so the next reply replaces products rather
        // than appending.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadProducts();
            }
        });

        // Load-more sends the current page, which the previous reply already advanced, so it asks
        // for the next page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadProducts();
            }
        });

        // Load data
        loadProducts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Custom fields
    /** Context */
    public Context context;

    /** Products adapter */
    public ProductAdapter adapter;

    /** Products list */
    public RecyclerView productList;

    /** Refresh view */
    public RefreshLayout refreshLayout;

    /** Empty view */
    public View emptyView;

    /** List container view */
    public View listContainer;

    /** Current page */
    public int page = 1;

    /** Page size */
    public int pageSize = 10;

    /** Number of the latest list request */
    private int requestSeq = 0;

    /** Products */
    public List<ProductItem2> products;

    /** Product type filter id */
    public String typeId = "1";

    /** Category filter id */
    public String sortId = "0";

    /** Sort order */
    public String order = "0";

    /** Search keyword */
    public String keyword = "";

    /** Category options (top level) */
    public ArrayList<OptionItem> sortList = new ArrayList<>();

    /** Product type options */
    public ArrayList<OptionItem> typeList = new ArrayList<>();

    /** Category options (sub level) */
    public ArrayList<ArrayList<OptionItem>> subSortLists = new ArrayList<>();

    /**
     * Reads the activity's products field on each call rather than holding its own copy, so a
     * fresh list set by loadProducts is seen once notifyDataSetChanged runs.
     */
    public class ProductAdapter extends RecyclerView.Adapter {
        /**
         * Gives code holding the adapter a reference to the activity.
         */
        public final Product_Seckill_Product_Activity outer = Product_Seckill_Product_Activity.this;

        @Override
        public int getItemCount() {
            return products.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            ProductItem2 item = products.get(position);
            holder.nameText.setText(item.name);
            // A new listener is made on each bind and holds the position of that bind, so it
            // follows whichever item this row currently shows.
            holder.itemLayout.setOnClickListener(new SeckillPriceClick(this, position));

            // The two prices are compared as strings: min "9.9" and max "19.9" give "9.9元 -
            // 19.9元", equal values give one price followed by "元", and "10" against "10.00" would
            // still show a range.
            if (item.minPrice.equals(item.maxPrice)) {
                ViewHelper.appendAndSetText(new StringBuilder(), item.minPrice, "元", holder.priceText);
            } else {
                ViewHelper.appendAndSetText(new StringBuilder().append(item.minPrice).append("元 - "), item.maxPrice, "元", holder.priceText);
            }

            // The second line joins hits, sales and stock counts into one text, each with its own
            // label and unit.
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("浏览").append(item.hits).append("次 | 销售").append(item.sales).append("件 | 库存"), item.stock, "件", holder.introText);
            // Rows with no image cancel any Picasso load still pending for this recycled view, so
            // an earlier item's picture cannot replace the placeholder later.
            if (!TextUtils.isEmpty(item.pic)) {
                RequestCreator img = ViewHelper.loadImage(
                        Picasso.get(),
                        item.pic,
                        R.mipmap.space_product
                );
                // Both sides are scaled from the same 80 base value, so the cover is resized to a
                // square.
                int width = UiHelper.scaleByScreenWidth(context, 80);        // Target width
                int height = UiHelper.scaleByScreenWidth(context, 80);       // Target height
                ViewHelper.resize(img, width, height, 10);
                img.into(holder.coverImage, null);
            } else {
                Picasso.get().cancelRequest(holder.coverImage);
                holder.coverImage.setImageResource(R.mipmap.space_product);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_video_broad_product_act_pre_item, parent, false);
            return new ProductViewHolder(view);
        }
    }

    /**
     * Looks up the row's child views once when the row is created, so each bind only sets values
     * on them.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public ImageView coverImage;

        public TextView introText;

        public TextView priceText;

        public View itemLayout;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.i_name);
            coverImage = itemView.findViewById(R.id.i_pic);
            introText = itemView.findViewById(R.id.i_intr);
            itemLayout = itemView.findViewById(R.id.i_item);
            priceText = itemView.findViewById(R.id.i_price);
        }
    }

    /** Load products */
    public void loadProducts() {
        // Each call takes a new number; a reply whose number no longer matches the latest is
        // dropped. For example, if requests 3 and 4 are in flight and 3 answers last, 3 != 4 and
        // it is ignored.
        final int seq = ++requestSeq;
        HashMap<String, String> map = new HashMap<>();
        // Every filter field is sent on each call, so a request always reflects the current type,
        // keyword, category and order together.
        map.put("I_p_1", String.valueOf(page));
        map.put("I_p_2", String.valueOf(pageSize));
        map.put("i_type", typeId);
        map.put("i_key", keyword);
        map.put("i_sort", sortId);
        map.put("i_order", order);
        // Sends 1 while no categories have been stored and 0 once a reply has filled them.
        map.put("i_pre", ""+(sortList.size() == 0 ? 1 : 0));

        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/ListProduct", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (seq != requestSeq) return;
                // This call receives the page of this request, before the increment below,
                // together with three numbers from the reply.
                UiHelper.updateLoadMoreState(refreshLayout, listContainer, emptyView, page, jsonObject.optDouble("I_p_1"), jsonObject.optDouble("I_p_2"), jsonObject.optDouble("I_p_3"));

                // Bind Products
                if (page <= 1) products = new ArrayList<>();
                // Page advances only after a reply is accepted: a page-1 reply replaces products
                // and moves page to 2, and the next load-more sends 2 and appends.
                page ++;
                JSONArray list = jsonObject.optJSONArray("I_List");
                for (int i = 0; i < list.length(); i ++) {
                    ProductItem2 productItem = new ProductItem2(
                            list.optJSONObject(i).optString("id"),
                            list.optJSONObject(i).optString("i_name"),
                            list.optJSONObject(i).optString("i_price_0"),
                            list.optJSONObject(i).optString("i_price_1"),
                            list.optJSONObject(i).optString("i_good"),
                            list.optJSONObject(i).optString("i_sort_name"),
                            list.optJSONObject(i).optString("i_num"),
                            list.optJSONObject(i).optString("i_hits"),
                            list.optJSONObject(i).optString("i_sale"),
                            list.optJSONObject(i).optString("i_pic"),
                            list.optJSONObject(i).optString("i_new"),
                            list.optJSONObject(i).optString("i_store_wxapp")
                    );
                    products.add(productItem);
                }
                // Redraws the whole list, because products may now be a new list object rather
                // than the one extended.
                adapter.notifyDataSetChanged();

                JSONArray sorts = jsonObject.optJSONArray("i_list_sort");
                // A missing or empty category array leaves the existing lists as they are.
                if (sorts != null && sorts.length() > 0) {
                    // Both levels are rebuilt together so index i of sortList always matches index
                    // i of subSortLists.
                    sortList.clear();
                    subSortLists.clear();
                    // Index 0 of both levels is a placeholder with id "0", so the default and
                    // reset sortId "0" maps to picker position (0,0).
                    sortList.add(new OptionItem("0", "请选择"));
                    ArrayList<OptionItem> subSortList = new ArrayList<>();
                    ViewHelper.addOption("0", "请选择", subSortList);
                    subSortLists.add(subSortList);
                    for (int i = 0; i < sorts.length(); i ++) {
                        sortList.add(new OptionItem(sorts.optJSONObject(i).optString("id"), sorts.optJSONObject(i).optString("i_name")));
                        ArrayList<OptionItem> tempList = new ArrayList<>();
                        // Each category's nested array becomes its sub-list, read in reply order.
                        for (int j = 0; j < sorts.optJSONObject(i).optJSONArray("i_list").length(); j ++) {
                            tempList.add(new OptionItem(ViewHelper.optNestedString(sorts, i, "i_list", j, "id"), ViewHelper.optNestedString(sorts, i, "i_list", j, "i_name")));
                        }
                        subSortLists.add(tempList);
                    }
                }
            }
        });
    }

    /** Select sort option */
    public void selectOrder(String order) {
        TextView i_order_a_text = findViewById(R.id.i_order_a_text);
        TextView i_order_b_text = findViewById(R.id.i_order_b_text);
        TextView i_order_c_text = findViewById(R.id.i_order_c_text);
        TextView i_order_d_text = findViewById(R.id.i_order_d_text);

        ImageView i_order_b_icon = findViewById(R.id.i_order_b_icon);
        ImageView i_order_c_icon = findViewById(R.id.i_order_c_icon);
        ImageView i_order_d_icon = findViewById(R.id.i_order_d_icon);

        // All four labels are first dimmed to semi-transparent white with normal weight and every
        // arrow icon is hidden, so only the chosen button ends up highlighted.
        i_order_a_text.setTextColor(Color.parseColor("#abffffff"));
        i_order_b_text.setTextColor(Color.parseColor("#abffffff"));
        i_order_c_text.setTextColor(Color.parseColor("#abffffff"));
        i_order_d_text.setTextColor(Color.parseColor("#abffffff"));

        i_order_a_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        i_order_b_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        i_order_c_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        i_order_d_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        i_order_b_icon.setVisibility(View.GONE);
        i_order_c_icon.setVisibility(View.GONE);
        i_order_d_icon.setVisibility(View.GONE);

        // Button "a" sets order "0"; "b", "c" and "d" switch between "1"/"2", "3"/"4" and "5"/"6".
        // For example, from "0" tapping "b" gives "1" with the down icon, tapping "b" again gives
        // "2" with the up icon, and tapping "c" then gives "3".
        if (order.equals("a")) {
            this.order = "0";
            i_order_a_text.setTextColor(Color.parseColor("#ffffff"));
            i_order_a_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (order.equals("b")) {
            if (this.order.equals("1")) {
                this.order = "2";
                i_order_b_icon.setImageResource(R.mipmap.b_up);
            } else {
                this.order = "1";
                i_order_b_icon.setImageResource(R.mipmap.b_down);
            }
            i_order_b_icon.setVisibility(View.VISIBLE);
            i_order_b_text.setTextColor(Color.parseColor("#ffffff"));
            i_order_b_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (order.equals("c")) {
            if (this.order.equals("3")) {
                this.order = "4";
                i_order_c_icon.setImageResource(R.mipmap.b_up);
            } else {
                this.order = "3";
                i_order_c_icon.setImageResource(R.mipmap.b_down);
            }
            i_order_c_icon.setVisibility(View.VISIBLE);
            i_order_c_text.setTextColor(Color.parseColor("#ffffff"));
            i_order_c_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (order.equals("d")) {
            if (this.order.equals("5")) {
                this.order = "6";
                i_order_d_icon.setImageResource(R.mipmap.b_up);
            } else {
                this.order = "5";
                i_order_d_icon.setImageResource(R.mipmap.b_down);
            }
            i_order_d_icon.setVisibility(View.VISIBLE);
            i_order_d_text.setTextColor(Color.parseColor("#ffffff"));
            i_order_d_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Any sort change restarts from page 1, so the reply replaces the current products.
        page = 1;
        loadProducts();
    }
}
