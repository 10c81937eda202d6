/*
 * Shows a paged, sortable list of the user's video-window products, fetched by POST from a list
 * endpoint and drawn in a RecyclerView inside a pull-to-refresh layout. onCreate wires the add
 * button, four sort tabs, pull-to-refresh and load-more, and every one of these paths ends in
 * loadList. loadList posts the current page, page size and sort key; its callback replaces the
 * list on page one or appends to it otherwise, then advances the page. The products list, page and
 * sortKey are shared by loadList, the adapter and the row actions, which receive the adapter and a
 * row position. A request counter makes only the most recently started request's response take
 * effect.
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

import app.util.UiHelper;

import app.action.ProductListPutOnAction;
import app.action.ProductOffShelfConfirm;
import app.action.ProductUpdateOpen;
import core.shop.bean.ProductItem3;
import app.callback.DebouncedClickListener;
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

// 视频橱窗商品列表
public class Video_Broad_Product_List_Activity extends BaseActivity {

  //调用返回
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1001, the add screen started below, together with result code 1005
    // triggers a reload; any other result leaves the list as it is. Setting page to 1 first makes
    // the response replace the list instead of appending to it.
    if (requestCode == 1001 && resultCode == 1005) {
      page = 1;
      loadList();
    }
  }

  //返回
  public void Back(View view) {
    finish();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_broad_product_list);

    UiHelper.setupTitleBar(Video_Broad_Product_List_Activity.this, "商品管理");
    context = this;

    // 添加按钮
    final View i_header_add = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
    i_header_add.setVisibility(View.VISIBLE);
    i_header_add.setOnClickListener(new DebouncedClickListener() {

      @Override
      public void onDebouncedClick() {
        final Intent i_state_add = new Intent(context, Video_Broad_Product_Add_Pre_Activity.class);
        i_state_add.putExtra("i_act", "i_add");
        // Request code 1001 is the value onActivityResult checks, so a successful add returns here
        // and reloads the first page.
        startActivityForResult(i_state_add, 1001);
      }
    });

    // 排序
    findViewById(R.id.i_order_a).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        // Each tab passes a letter that selectSort maps to a sort key: a to "5", b to "0", c to
        // "11" and d to "13".
        selectSort("a");
      }
    });

    findViewById(R.id.i_order_b).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        selectSort("b");
      }
    });

    findViewById(R.id.i_order_c).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        selectSort("c");
      }
    });

    findViewById(R.id.i_order_d).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick() {
        selectSort("d");
      }
    });

    // 下拉刷新控件,加载空页面,商品列表视图
    refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
    // The RecyclerView, the empty view and the list container are all looked up inside the i_page
    // include, as is the refresh layout.
    recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
    emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
    listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

    // 初始化列表和适配器
    products = new ArrayList<>();
    // products must exist before the adapter is attached, because getItemCount reads
    // products.size() directly.
    adapter = new ProductAdapter();

    final LinearLayoutManager layoutManager = new LinearLayoutManager(Video_Broad_Product_List_Activity.this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);

    // 下拉刷新回调.重置到第1页重新加载
    refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {

      @Override
      public void onRefresh(RefreshLayout layout) {
        // Resetting page to 1 before loading makes the response handler drop the old items instead
        // of appending to them.
        page = 1;
        loadList();
      }
    });

    // 上拉加载更多回调
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

      @Override
      public void onLoadMore(RefreshLayout layout) {
        // Load-more leaves page alone: the previous successful response already incremented it, so
        // this call fetches the next page.
        loadList();
      }
    });

    // 首次加载列表数据
    loadList();
  }

  /**
   * loadList replaces this list on page-1 responses and appends to it otherwise; the adapter reads
   * the field on every call, so a replaced list is picked up after notifyDataSetChanged.
   */
  public List<ProductItem3> products;// 当前页加载的商品数据列表

  public RefreshLayout refreshLayout;// 下拉刷新与加载更多布局

  public RecyclerView recyclerView;// 商品列表视图

  public View emptyView;// 空页面视图

  public View listView;// 列表容器视图

  public Context context;// 上下文对象

  // 商品列表适配器
  public class ProductAdapter extends RecyclerView.Adapter {
      /**
       * Gives code that holds only the adapter, such as the row actions built with it, a handle to
       * the outer activity.
       */
      public final Video_Broad_Product_List_Activity activity = Video_Broad_Product_List_Activity.this;

    @Override
    public int getItemCount() {
      return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
      final ProductViewHolder holder = (ProductViewHolder) viewHolder;

      // The on-shelf, off-shelf and update listeners below are rebuilt on every bind and capture
      // this position along with the adapter.
      final ProductItem3 item = products.get(position);// 根据pos获取当前项数据.绑定数据到holder视图组件

      holder.nameView.setText(item.name);

      // 设置按钮文字
      ((TextView) holder.onShelfButton.findViewById(R.id.i_titlegkun)).setText("上架");
      ((TextView) holder.offShelfButton.findViewById(R.id.i_titlegkun)).setText("下架");
      ((TextView) holder.updateButton.findViewById(R.id.i_titlegkun)).setText("更新");

      // 状态为"5"时显示下架按钮
      if (item.status.equals("5")) {
        // Both branches set visibility because holders are recycled; otherwise a row reused from a
        // status-"5" item would keep showing the button. An item whose status is neither "5" nor
        // "11" shows neither shelf button.
        holder.offShelfButton.setVisibility(View.VISIBLE);
      } else {
        holder.offShelfButton.setVisibility(View.GONE);
      }

      // 状态为"11"时显示上架按钮
      if (item.status.equals("11")) {
        holder.onShelfButton.setVisibility(View.VISIBLE);
      } else {
        holder.onShelfButton.setVisibility(View.GONE);
      }

      // 上架
      holder.onShelfButton.setOnClickListener(new ProductListPutOnAction(this, position));

      // 下架
      holder.offShelfButton.setOnClickListener(new ProductOffShelfConfirm(this, position));

      // 更新
      holder.updateButton.setOnClickListener(new ProductUpdateOpen(this, position));

      // The comparison is on strings: price "10" with original "10" shows "10元", while "8" with
      // "10" shows "8元 - 10元". "10" and "10.0" count as different and produce a range.
      if (item.price.equals(item.originalPrice)) {
        holder.priceView.setText(item.price + "元");
      } else {
        holder.priceView.setText(item.price + "元 - " + item.originalPrice + "元");
      }

      // 简介
      holder.introView.setText(item.statusMsg);
      // An empty status message hides the text view, so the row collapses instead of leaving a
      // blank line.
      if (TextUtils.isEmpty(item.statusMsg)) {
        holder.introView.setVisibility(View.GONE);
      } else {
        holder.introView.setVisibility(View.VISIBLE);
      }

      // 加载图片
      if (!TextUtils.isEmpty(item.pic)) {
        final RequestCreator request = ViewHelper.loadImage(Picasso.get(), item.pic, R.mipmap.space_product);
        // Width and height are both derived from 80 scaled by screen width, so the image is
        // requested at a square size.
        final int i_ScaleByScreenWidth = UiHelper.scaleByScreenWidth(Video_Broad_Product_List_Activity.this.context, 80);
        final int imageSize = UiHelper.scaleByScreenWidth(Video_Broad_Product_List_Activity.this.context, 80);
        ViewHelper.resize(request, i_ScaleByScreenWidth, imageSize, 10);
        request.into(holder.picView, null);
      } else {
        // Cancelling stops a load started for an earlier item bound to this recycled holder from
        // replacing the placeholder later.
        Picasso.get().cancelRequest(holder.picView);
        holder.picView.setImageResource(R.mipmap.space_product);
      }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches row views itself.
      final View list = ViewHelper.inflate(parent, R.layout.activity_video_broad_product_list_item, parent, false);
      final ProductViewHolder productViewHolder = new ProductViewHolder(list);

      return productViewHolder;
    }
  }

  // 商品视图持有者
  public class ProductViewHolder extends RecyclerView.ViewHolder {

    public ProductViewHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(R.id.i_name);// 商品名
      picView = (ImageView) itemView.findViewById(R.id.i_pic);// 商品图片
      introView = (TextView) itemView.findViewById(R.id.i_intr);// 商品简介
      priceView = (TextView) itemView.findViewById(R.id.i_price);// 商品价格
      onShelfButton = itemView.findViewById(R.id.i_del_0);// 上架
      offShelfButton = itemView.findViewById(R.id.i_del_1);// 下架
      updateButton = itemView.findViewById(R.id.i_mod);// 更新
    }

    public TextView nameView;// 商品名

    public ImageView picView;// 商品图片

    public TextView introView;// 商品简介

    public TextView priceView;// 商品价格

    public View onShelfButton;// 上架

    public View offShelfButton;// 下架

    public View updateButton;// 更新

  }

  public ProductAdapter adapter;// 商品列表适配器

  //页码.增加
  public int page = 1;// 当前页码

  //每页数量.增加
  public int pageSize = 10;// 每页显示数量
  /**
   * Incremented by every loadList. A response is applied only if the number it captured still
   * equals this field. For example, tapping tab b (request 2) and then tab c (request 3) means a
   * late reply to request 2 sees 2 != 3 and is ignored.
   */
  private int requestSeq = 0;// 最近一次列表请求的序号

  //选择排序
  public String sortKey = "5";// 当前排序键
  /**
   * Dims all four tab labels, then highlights the chosen one in white bold and sets sortKey. The
   * default key "5" matches tab a. An unknown letter leaves every tab dimmed and sortKey
   * unchanged, but the list still reloads from page 1.
   */
  public void selectSort(String order) {
    final TextView i_order_a_text = findViewById(R.id.i_order_a_text);
    final TextView i_order_b_text = findViewById(R.id.i_order_b_text);
    final TextView i_order_c_text = findViewById(R.id.i_order_c_text);
    final TextView i_order_d_text = findViewById(R.id.i_order_d_text);
    // "#abffffff" is an ARGB value: white with partial alpha, used for the unselected tabs.
    i_order_a_text.setTextColor(Color.parseColor("#abffffff"));
    i_order_b_text.setTextColor(Color.parseColor("#abffffff"));
    i_order_c_text.setTextColor(Color.parseColor("#abffffff"));
    i_order_d_text.setTextColor(Color.parseColor("#abffffff"));
    i_order_a_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    i_order_b_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    i_order_c_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    i_order_d_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    if (order.equals("a")) {
      sortKey = "5";
      i_order_a_text.setTextColor(Color.parseColor("#ffffff"));
      i_order_a_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    } else if (order.equals("b")) {
      sortKey = "0";
      i_order_b_text.setTextColor(Color.parseColor("#ffffff"));
      i_order_b_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    } else if (order.equals("c")) {
      sortKey = "11";
      i_order_c_text.setTextColor(Color.parseColor("#ffffff"));
      i_order_c_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    } else if (order.equals("d")) {
      sortKey = "13";
      i_order_d_text.setTextColor(Color.parseColor("#ffffff"));
      i_order_d_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
    // A new sort always starts again from the first page, so the response replaces the list rather
    // than mixing orderings.
    page = 1;
    loadList();
  }

  // 已发布的商品列表
  public void loadList() {
    // The number is captured before the asynchronous post, so the callback can tell whether a
    // newer request has started since.
    final int seq = ++requestSeq;
    //增加搜索参数
    final HashMap<String, String> params = new HashMap<>();
    // The page number and page size go out under the keys I_p_1 and I_p_2, and the sort key under
    // i_sort.
    params.put("I_p_1", String.valueOf(page));
    params.put("I_p_2", String.valueOf(pageSize));
    params.put("i_sort", sortKey);
    UiHelper.postRequest(this.context, "https://api.shop.example/BaseApiUser/ListVideoBroad", params, new JsonCallback() {

      @Override
      public void onResponse(final JSONObject response) {
        // Stale responses are dropped without touching page or products, so the newer request's
        // reply alone decides the list.
        if (seq != requestSeq) {
          return;
        }
        // Receives page before it is incremented below. optDouble yields NaN for any of the three
        // I_p fields the response lacks.
        UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, response.optDouble("I_p_1"), response.optDouble("I_p_2"), response.optDouble("I_p_3"));
        // 当页码超过1时,说明正在加载第2页及以后的数据,需要保留已有列表;否则创建新列表,重新开始加载第1页数据
        if (page <= 1) {
          // A fresh list is built instead of clearing the old one; the adapter reads the field, so
          // it switches to this list.
          products = new ArrayList<>();
        }

        // 每次成功加载一页数据后,页码自增1,为加载下一页数据做准备
        page++;

        // 解析服务器返回的商品数据列表,将每条数据封装为ProductItem3对象,并添加到当前商品列表中
        final JSONArray array = response.optJSONArray("I_List");
        for (int i = 0; i < array.length(); i++) {
          // optString returns an empty string for a missing key, so the status and price
          // comparisons in onBindViewHolder never see null from this parsing.
          final ProductItem3 item = new ProductItem3(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("i_name"), array.optJSONObject(i).optString("i_pic"), array.optJSONObject(i).optString("i_price_0"), array.optJSONObject(i).optString("i_price_1"), array.optJSONObject(i).optString("i_status"), array.optJSONObject(i).optString("i_status_msg"));
          // Items are appended after any earlier pages, which are kept whenever page was above 1
          // when this response arrived.
          products.add(item);
        }

        // 刷新列表
        adapter.notifyDataSetChanged();
      }
    });

  }

}
