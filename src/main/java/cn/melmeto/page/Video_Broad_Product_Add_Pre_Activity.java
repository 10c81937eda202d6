/*
 * Shows a paged product list loaded from the server, which the user can filter by product type,
 * keyword and category and sort with four header buttons. Every control writes to shared fields
 * (typeId, keyword, sortId, orderType), resets page to 1 and calls loadProducts. loadProducts
 * posts those fields and applies only the newest response. That response replaces or extends
 * products, redraws the list and refreshes the two-level category options the search panel offers.
 * Tapping a row hands the adapter and the row position to VideoBroadProductAddAction, and a child
 * result of 1005 for request 1001 is passed back to this activity's caller before it closes.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.VideoBroadProductAddAction;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.IntListener;
import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.model.OptionItem;
import app.model.ProductItem2;
import app.util.UiHelper;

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

public class Video_Broad_Product_Add_Pre_Activity extends BaseActivity {

    public Context context;
    public List<ProductItem2> products;

    public RecyclerView recyclerView;
    public ProductAdapter adapter;
    public RefreshLayout pageRefresh;
    public View nullView, listView;

    /**
     * The defaults match the initial UI: typeId "1" is the first typeList entry, and sortId "0" is
     * the placeholder at index 0 of both category lists, meaning no category filter. orderType "0"
     * is the order that button a selects.
     */
    public String typeId = "1";
    public String sortId = "0";
    public String orderType = "0";
    public String keyword = "";
    public View searchMask, searchView;
    /**
     * The next page to request. Refresh and every filter change reset it to 1, and each accepted
     * response advances it by one, so load-more only has to call loadProducts again.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Incremented once per request so a response can tell whether a newer request has started
     * since it was sent.
     */
    private int requestSeq = 0;
    /**
     * sortList and sortChildList are parallel: sortList[i] is a top-level category and
     * sortChildList[i] holds its subcategories. Both stay empty until a response carries
     * categories.
     */
    public ArrayList<OptionItem> sortList = new ArrayList<>();
    public ArrayList<ArrayList<OptionItem>> sortChildList = new ArrayList<>();;
    public ArrayList<OptionItem> typeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_broad_product_act_pre);

        UiHelper.setupTitleBar(this, "商品添加"); // 设置页面标题

        context = this;

        // All four sort headers go through selectOrder, which restyles every header and reloads
        // from page 1.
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

        // These ids are sent as i_type. The names are shown in the picker and, with 商品 stripped,
        // in the type label.
        typeList.add(new OptionItem("1", "全部商品"));
        typeList.add(new OptionItem("2", "推荐商品"));
        typeList.add(new OptionItem("3", "新品商品"));
        typeList.add(new OptionItem("4", "售罄商品"));
        typeList.add(new OptionItem("5", "下架商品"));

        View headerSearch = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        headerSearch.setVisibility(View.VISIBLE);

        //初始化参数
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        TextView searchCancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView searchReset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView searchGoto = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView headerSearchIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);

        findViewById(R.id.i_type_show_all).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Finds the picker's starting row for the current typeId. The last match wins, and
                // 0 is used if nothing matches.
                int index = 0;
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).id.equals(typeId)) {
                        index = i;
                    }
                }
                UiHelper.showOptionPicker(context, "选择商品", typeList, index, "", new IntListener() {
                    @Override
                    public void onValue(int index) {
                        // Guards against an index outside typeList before applying it. For
                        // example, picking 推荐商品 sets typeId "2" and shows 推荐.
                        if (typeList.size() > index) {
                            //赋值
                            typeId = typeList.get(index).id;
                            TextView typeShow = findViewById(R.id.i_type_show);
                            typeShow.setText(typeList.get(index).name.replace("商品", ""));
                            //刷新页面
                            page=1;
                            loadProducts();
                        }
                    }
                });

            }
        });

        searchGoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The typed keyword is applied only here. The header icon takes its highlighted
                // form while a keyword or a category is active, for example keyword "" with sortId
                // "12".
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                UiHelper.hideWithAnimation(searchView, searchMask);
                if (!TextUtils.isEmpty(keyword) || !sortId.equals("0")) {
                    headerSearchIcon.setImageResource(R.mipmap.searchhot);
                } else {
                    headerSearchIcon.setImageResource(R.mipmap.search);
                }
                page = 1;
                loadProducts();
            }
        });

        searchReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clears both filters, so the icon check below falls to the plain search icon, and
                // the list reloads unfiltered.
                keyword = "";
                sortId = "0";
                UiHelper.hideWithAnimation(searchView, searchMask);
                if (!TextUtils.isEmpty(keyword) || !sortId.equals("0")) {
                    headerSearchIcon.setImageResource(R.mipmap.searchhot);
                } else {
                    headerSearchIcon.setImageResource(R.mipmap.search);
                }
                page = 1;
                loadProducts();
            }
        });

        searchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Hides the panel without reading the input, so the last applied keyword stays in
                // force. A category picked in the panel is already stored in sortId.
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        // Registering a listener makes the mask clickable, so taps on it stop there instead of
        // reaching the list behind it.
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 拦截遮罩层的点击
            }
        });

        View searchSortBtn = findViewById(R.id.i_serach_sort).findViewById(R.id.i_item);
        searchSortBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The category picker cannot open until a response has filled the category lists.
                if (sortList.size() <= 0) {
                    return;
                }
                // 默认选中项
                int titleIndex = 0;
                int subIndex=0;
                // Finds the starting column pair for the current sortId. It stays at 0,0, the
                // placeholder pair, when sortId is "0" or is not found.
                for (int i = 0; i < sortChildList.size(); i++) {
                    for (int j = 0; j < sortChildList.get(i).size(); j++) {
                        if (sortChildList.get(i).get(j).id.equals(sortId)) {
                            titleIndex = i;
                            subIndex = j;
                        }
                    }
                }
                UiHelper.showTwoLevelPicker(context, "选择类目", sortList, sortChildList, titleIndex, subIndex, "清空", new DimensionsListener() {
                    @Override
                    public void onSize(int titleIndex, int subIndex) {
                        // Both levels are bounds-checked before reading. Picking only updates
                        // sortId and the panel label; the list reloads when the search button
                        // applies the filter.
                        if (sortList.size() > titleIndex && sortChildList.size() > titleIndex) {
                            if (sortChildList.get(titleIndex).size() > subIndex) {
                                sortId = sortChildList.get(titleIndex).get(subIndex).id;
                                UiHelper.bindNameAndValueSimple(context, R.id.i_serach_sort,sortChildList.get(titleIndex).get(subIndex).name,"");
                            }
                        }
                    }
                });

            }
        });

        headerSearch.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // On opening, the panel is refilled from the applied keyword and sortId, so edits
                // abandoned with cancel do not reappear.
                if (searchView.getVisibility() == View.GONE) {

                    //初始化参数
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "商品名称检索");
                    UiHelper.bindTitleNameValueVisible(context, R.id.i_serach_sort, "选择类目", "请选择", "");
                    // Puts the name of the subcategory whose id equals sortId on the category row.
                    // With sortId "0" this matches the 请选择 placeholder in sortChildList[0].
                    for (int i = 0; i < sortChildList.size(); i++) {
                        for (int j = 0; j < sortChildList.get(i).size(); j++) {
                            if (sortChildList.get(i).get(j).id.equals(sortId)) {
                                UiHelper.bindNameAndValueSimple(context, R.id.i_serach_sort,sortChildList.get(i).get(j).name,"");
                            }
                        }
                    }
                    // The reset button is shown only when there is something to clear.
                    if (TextUtils.isEmpty(keyword) && sortId.equals("0")) {// 未选中任何内容
                        searchReset.setVisibility(View.GONE);
                    } else {// 已选中分类或者关键字
                        searchReset.setVisibility(View.VISIBLE);
                    }
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {//隐藏筛选框
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }

            }
        });

        //页面布局
        pageRefresh = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        nullView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        //初始化参数
        products = new ArrayList<>();
        //适配器参数
        adapter = new ProductAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //设置刷新参数并且加载第一页的数据
        pageRefresh.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadProducts();
            }
        });
        // Leaves page unchanged because the last accepted response already advanced it to the next
        // page.
        pageRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadProducts();
            }
        });

        // The first load uses the default filters. sortList is still empty, so i_pre goes out as
        // "1".
        loadProducts();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Relays the child's result: an empty intent with result code 1005 goes back to this
        // activity's caller, then the activity closes.
        if ( requestCode == 1001 && resultCode == 1005) {
            Intent resultIntent = new Intent();
            setResult(1005, resultIntent);
            finish();
        }
    }

    public class ProductAdapter extends RecyclerView.Adapter {
        public final Video_Broad_Product_Add_Pre_Activity activity = Video_Broad_Product_Add_Pre_Activity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_video_broad_product_act_pre_item, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,@SuppressLint("RecyclerView")
          final
            int position) {

            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            // Reads the outer products field on every bind, so the new list that loadProducts
            // assigns shows up once notifyDataSetChanged runs.
            ProductItem2 product = products.get(position);

            viewHolder.nameView.setText(product.name);
            // The action gets this adapter and the row position, not the product object.
            viewHolder.itemLayout.setOnClickListener(new VideoBroadProductAddAction(this,position));
            // Compares price strings. For example, "10" and "10" take the single-price form, while
            // "10" and "25" build the min price and 元 - first, then pass the max price and 元 to
            // the helper.
            if(product.minPrice.equals(product.maxPrice)) {
                ViewHelper.appendAndSetText(new StringBuilder(), product.minPrice, "元", viewHolder.priceView);
            }else{
                ViewHelper.appendAndSetText(new StringBuilder()
                        .append(product.minPrice)
                        .append("元 - "), product.maxPrice, "元", viewHolder.priceView);
            }
            // Builds the stats line in the order views, sales, then stock, with stock and its unit
            // passed to the helper last.
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("浏览")
                    .append(product.hits)
                    .append("次 | 销售")
                    .append(product.sales)
                    .append("件 | 库存"), product.stock, "件", viewHolder.introView);

            // Loads the picture with a placeholder, resized to an 80dp square converted to pixels
            // for this screen.
            if (!TextUtils.isEmpty(product.pic)) {// 如果有图片
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), product.pic, R.mipmap.space_product);
                int width = UiHelper.dpToPx(context, 80);
                int height = UiHelper.dpToPx(context, 80);
                ViewHelper.resize(request, width, height, 10);
                request.into(viewHolder.picView, null);
            } else {
                // A recycled row can still have a pending load for an earlier product. Cancelling
                // it stops that image from landing here before the placeholder is set.
                Picasso.get().cancelRequest(viewHolder.picView);
                viewHolder.picView.setImageResource(R.mipmap.space_product);
            }
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    /**
     * Looks up the row's views once so onBindViewHolder does not search the layout on every bind.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView picView;
        public TextView priceView;
        public TextView introView;
        public View itemLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.i_name);
            picView = itemView.findViewById(R.id.i_pic);
            introView = itemView.findViewById(R.id.i_intr);
            itemLayout = itemView.findViewById(R.id.i_item);
            priceView = (TextView) itemView.findViewById(R.id.i_price);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent resultIntent = new Intent();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    // 加载数据的方法，例如从服务器获取
    public void loadProducts() {
        // Captured per call. If selectOrder fires request 3 while request 2 is in flight, request
        // 2's response is ignored when it arrives.
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(page)); // 第几页
        params.put("I_p_2", String.valueOf(pageSize)); // 每页多少条


        params.put("i_type", typeId); // 商品分类查询
        params.put("i_key", keyword); // 关键字查询
        params.put("i_sort", sortId); // 商品分类查询

        params.put("i_order", orderType); // 排序
        // 无分类时预览
        params.put("i_pre",sortList.size()==0?"1":"0");


        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/ListProduct", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Drops stale responses so an older page or filter result cannot overwrite the
                // list the user last asked for.
                if (seq != requestSeq) {
                    return;
                }
                // Receives page before it is advanced, together with the response's I_p_1 to I_p_3
                // values, to set the refresh footer and choose between the list view and the empty
                // view.
                UiHelper.updateLoadMoreState(pageRefresh, listView, nullView, page, jsonObject.optDouble("I_p_1"), jsonObject.optDouble("I_p_2"), jsonObject.optDouble("I_p_3"));
                //初始化赋值商品项目
                if (page <= 1) {
                    products = new ArrayList<>();
                }
                page++;
                JSONArray jsonArray = jsonObject.optJSONArray("I_List");
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonArray.optJSONObject(i);
                    // Each row is read by key with optString, which yields an empty string for a
                    // missing key, so a product is added even when fields are absent.
                    ProductItem2 productItem = new ProductItem2(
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
                    products.add(productItem);
                }
                adapter.notifyDataSetChanged();


                //查询列队设置
                if (jsonObject.optJSONArray("i_list_sort") != null && jsonObject.optJSONArray("i_list_sort").length() > 0) {
                    sortList.clear();
                    sortChildList.clear();
                    //集合赋值一级
                    sortList.add(new OptionItem("0","请选择"));
                    ArrayList<OptionItem> sortChildList0 = new ArrayList<>();
                    sortChildList0.add(new OptionItem("0","请选择"));
                    sortChildList.add(sortChildList0);
                    //加载数据
                    JSONArray jsonArray1 = jsonObject.optJSONArray("i_list_sort");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        //集合赋值
                        sortList.add(new OptionItem(jsonArray1.optJSONObject(i).optString("id"),jsonArray1.optJSONObject(i).optString("i_name")));
                        //集合赋值
                        ArrayList<OptionItem> sortChildList1 = new ArrayList<>();
                        // Each category's i_list supplies its subcategories, read through the
                        // nested helper by category index i and subcategory index j.
                        for (int j = 0; j < jsonArray1.optJSONObject(i).optJSONArray("i_list").length(); j++) {
                            //集合赋值
                            sortChildList1.add(new OptionItem(ViewHelper.optNestedString(jsonArray1,i,"i_list",j,"id"),ViewHelper.optNestedString(jsonArray1,i,"i_list",j,"i_name")));
                        }
                        sortChildList.add(sortChildList1);
                    }
                }
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler, and simply finishes the activity.
     */
    public void Back(View view) {
        finish();
    }

    // 选择排序方式
    public void selectOrder(String orderId){
        TextView oa = findViewById(R.id.i_order_a_text);
        TextView ob = findViewById(R.id.i_order_b_text);
        TextView oc = findViewById(R.id.i_order_c_text);
        TextView od = findViewById(R.id.i_order_d_text);
        ImageView oo = findViewById(R.id.i_order_b_icon);
        ImageView op = findViewById(R.id.i_order_c_icon);
        ImageView oq = findViewById(R.id.i_order_d_icon);
        // 字体灰
        oa.setTextColor(Color.parseColor("#abffffff"));
        ob.setTextColor(Color.parseColor("#abffffff"));
        oc.setTextColor(Color.parseColor("#abffffff"));
        od.setTextColor(Color.parseColor("#abffffff"));
        // 设置默认字体
        oa.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ob.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        oc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        od.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // 默认隐藏
        oo.setVisibility(View.GONE);
        op.setVisibility(View.GONE);
        oq.setVisibility(View.GONE);

        // 逻辑判定
        if (orderId.equals("a")) {
            orderType = "0";
            oa.setTextColor(Color.parseColor("#ffffff"));
            oa.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (orderId.equals("b")) {
            // The pair is compared against the current orderType, so switching from c ("3") to b
            // always starts at "1".
            if(orderType.equals("1")){
                orderType = "2";
                oo.setImageResource(R.mipmap.b_up);
            }else{
                orderType = "1";
                oo.setImageResource(R.mipmap.b_down);
            }
            oo.setVisibility(View.VISIBLE);

            ob.setTextColor(Color.parseColor("#ffffff"));
            ob.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (orderId.equals("c")) {
            if(orderType.equals("3")){
                orderType = "4";
                op.setImageResource(R.mipmap.b_up);
            }else{
                orderType = "3";
                op.setImageResource(R.mipmap.b_down);
            }
            op.setVisibility(View.VISIBLE);
            oc.setTextColor(Color.parseColor("#ffffff"));
            oc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (orderId.equals("d")) {
            if(orderType.equals("5")){
                orderType = "6";
                oq.setImageResource(R.mipmap.b_up);
            }else{
                orderType = "5";
                oq.setImageResource(R.mipmap.b_down);
            }
            oq.setVisibility(View.VISIBLE);
            od.setTextColor(Color.parseColor("#ffffff"));
            od.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        //刷新页面
        page = 1;
        loadProducts();
    }
}
