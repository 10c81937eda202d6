/*
 * Shows store statistics: six summary figures, a list of users and a list of products, all filled
 * from one POST request whose only parameter is the chosen time range. onCreate wires four range
 * buttons, two RecyclerViews and a pull-to-refresh layout, then loads once. Pulling to refresh
 * reruns loadStoreData with the current sortType, and so does picking a range through
 * selectSortOrder. Each response replaces the users and products fields with fresh lists and then
 * notifies both adapters, which read those fields on every bind and count.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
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

import app.action.StoreDataOpenMemberAction;
import app.action.StoreMiniProgramTask;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.model.ProductItem2;
import app.model.UserItem;
import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store_Data_Activity extends BaseActivity {

    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView userListView;
    public UserAdapter userAdapter;
    public List<UserItem> users;                // 用户列表

    public RecyclerView productListView;
    public ProductAdapter productAdapter;
    public List<ProductItem2> products;             // 商品列表

    /**
     * Sent to the server as i_sort. Only selectSortOrder changes it, translating a button index
     * into one of these values.
     */
    public String sortType = "0";                  // 排序类型 0今日 1昨日 7近7日 30近30日

    // 微信 API
    public IWXAPI wxApi;

    /**
     * 返回
     */
    public void Back(View view) {
        finish();
    }

    /**
     * 生命周期
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_data);

        // 样式
        UiHelper.setupTitleBar(this,"店铺数据");

        // The adapters and loadStoreData read this field, so it is set before the first load at
        // the end of onCreate.
        this.context = this;

        // 控件
        findViewById(R.id.i_order_0).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSortOrder("0");
            }
        });
        findViewById(R.id.i_order_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSortOrder("1");
            }
        });
        findViewById(R.id.i_order_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSortOrder("2");
            }
        });
        findViewById(R.id.i_order_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSortOrder("3");
            }
        });
        // 用户
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        userListView = findViewById(R.id.i_list_user);
        // The adapters hold no list of their own and read users and products from the activity on
        // each call, so these empty lists only make the first layout show zero rows until a
        // response arrives.
        users = new ArrayList<>();
        userAdapter = new UserAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        userListView.setLayoutManager(layoutManager);
        userListView.setAdapter(userAdapter);
        // 商品
        productListView = (RecyclerView) findViewById(R.id.i_list_product);
        products = new ArrayList<>();
        productAdapter = new ProductAdapter();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        productListView.setLayoutManager(layoutManager2);
        productListView.setAdapter(productAdapter);


        // 刷新
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Load more is switched off, so only pull-to-refresh reaches a listener. Both listeners
        // would run the same full reload, with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadStoreData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadStoreData();
            }
        });
        // The first load uses the default sortType "0" without going through selectSortOrder, so
        // button styles and the title start as the layout defines them.
        loadStoreData();
    }

    /**
     * 获取店铺数据
     */
    public void loadStoreData() {
        // 请求
        HashMap<String, String> params = new HashMap<>();
        params.put("i_sort", sortType);
        // The refresh layout is handed to the request helper along with the params. Values are
        // read with optString, so a missing key shows as an empty string instead of throwing.
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.shop-demo.example/BaseApiUser/list_store_date", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject responseJson) {
                // 赋值
                ((TextView)findViewById(R.id.i_num_money)).setText(responseJson.optString("i_num_money"));
                ((TextView)findViewById(R.id.i_num_user)).setText(responseJson.optString("i_num_user"));
                ((TextView)findViewById(R.id.i_num_user_class)).setText(responseJson.optString("i_num_user_class"));
                ((TextView)findViewById(R.id.i_num_order)).setText(responseJson.optString("i_num_order"));
                ((TextView)findViewById(R.id.i_num_hits)).setText(responseJson.optString("i_num_hits"));
                ((TextView)findViewById(R.id.i_num_order_re)).setText(responseJson.optString("i_num_order_re"));
                // 用户列表
                JSONArray i_list_user = responseJson.optJSONArray("i_list_user");
                // Fresh lists are assigned instead of clearing the old ones. Both are reset before
                // either array is read, so the previous range's rows never mix with new ones.
                users = new ArrayList<>();
                products = new ArrayList<>();
                // Inside this loop the local named userAdapter hides the adapter field. Once the
                // loop ends, the name refers to the RecyclerView adapter again, which is the one
                // notified at the end.
                for (int i=0; i<i_list_user.length(); i++) {
                    // 创建用户
                    final UserItem userAdapter = new UserItem(
                            i_list_user.optJSONObject(i).optString("id"),
                            i_list_user.optJSONObject(i).optString("i_name"),
                            i_list_user.optJSONObject(i).optString("i_pic"),
                            i_list_user.optJSONObject(i).optString("i_intr_1"),
                            i_list_user.optJSONObject(i).optString("i_intr_2")
                    );
                    users.add(userAdapter);
                }
                // 商品列表
                JSONArray i_list_product = responseJson.optJSONArray("i_list_product");
                // Product entries also carry i_store_wxapp, which is stored in the item that the
                // row's click task receives.
                for (int i=0; i<i_list_product.length(); i++) {
                    // 创建商品
                    final ProductItem2 productAdapter = new ProductItem2(
                            i_list_product.optJSONObject(i).optString("id"),
                            i_list_product.optJSONObject(i).optString("i_name"),
                            i_list_product.optJSONObject(i).optString("i_pic"),
                            i_list_product.optJSONObject(i).optString("i_intr_1"),
                            i_list_product.optJSONObject(i).optString("i_intr_2"),
                            i_list_product.optJSONObject(i).optString("i_store_wxapp")
                    );
                    products.add(productAdapter);
                }
                // 重置数据
                userAdapter.notifyDataSetChanged();
                // Notifying both adapters only after both lists are rebuilt lets each adapter see
                // its new field when it rebinds. A full data-set change is used because the lists
                // are replaced wholesale.
                productAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 筛选排序
     */
    public void selectSortOrder(String order) {
        // 获取排序按钮并重置样式
        TextView orderText0 = (TextView) findViewById(R.id.i_order_0_text);
        TextView orderText1 = (TextView) findViewById(R.id.i_order_1_text);
        TextView orderText2 = (TextView) findViewById(R.id.i_order_2_text);
        TextView orderText3 = (TextView) findViewById(R.id.i_order_3_text);
        TextView i_sort_title = (TextView) findViewById(R.id.i_sort_title);
        orderText0.setTextColor(Color.parseColor("#ABFFFFFF"));
        orderText1.setTextColor(Color.parseColor("#ABFFFFFF"));
        orderText2.setTextColor(Color.parseColor("#ABFFFFFF"));
        orderText3.setTextColor(Color.parseColor("#ABFFFFFF"));
        orderText0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        orderText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        orderText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        orderText3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // 高亮选中项并设置排序
        if (order.equals("0")) {
            sortType = "0";
            orderText0.setTextColor(Color.parseColor("#ffffff"));
            orderText0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            i_sort_title.setText("今日新增数据");
        }
        if (order.equals("1")) {
            sortType = "1";
            orderText1.setTextColor(Color.parseColor("#ffffff"));
            orderText1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            i_sort_title.setText("昨日新增数据");
        }
        else if (order.equals("2")) {
            // Button index "2" asks the server for the last 7 days, so sortType becomes "7" rather
            // than "2".
            sortType = "7";
            orderText2.setTextColor(Color.parseColor("#ffffff"));
            orderText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            i_sort_title.setText("近7日内新增数据");
        }
        else if (order.equals("3")) {
            // Likewise index "3" maps to the 30-day value "30".
            sortType = "30";
            orderText3.setTextColor(Color.parseColor("#ffffff"));
            orderText3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            i_sort_title.setText("近30日内新增数据");
        }
        // 更新数据
        loadStoreData();
    }


    public class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {
        /**
         * Keeps a reference to the enclosing activity on the adapter.
         */
        public final Store_Data_Activity activity = Store_Data_Activity.this;
        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_store_data_item_user, parent, false);
            return new UserViewHolder(view);
        }
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            // Always reads the activity's current users list, so it sees whatever list
            // loadStoreData last assigned.
            UserItem e = users.get(position);
            holder.nameView.setText(e.name);           // 用户名
            holder.intr1View.setText(e.intr1);           // 用户简介1
            holder.intr2View.setText(e.intr2);           // 用户简介2

            // 如果用户头像不为空的就加载，否则取消加载并显示默认图
            if (!TextUtils.isEmpty(e.pic)) {
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), e.pic, R.mipmap.space_member);
                // The avatar is requested as a square, with 50 scaled to the screen width on both
                // sides.
                int width = UiHelper.scaleByScreenWidth(context, 50);
                int height = UiHelper.scaleByScreenWidth(context, 50);
                ViewHelper.resize(request, width, height, 1);
                request.into(holder.picView,null);
            } else {
                // A recycled holder may still have a pending Picasso load for an earlier row.
                // Cancelling it stops that image from later replacing the default picture set
                // here.
                Picasso.get().cancelRequest(holder.picView);
                holder.picView.setImageResource(R.mipmap.space_member);
            }

            // 点击事件
            holder.itemView.setOnClickListener(new StoreDataOpenMemberAction(UserAdapter.this, e));
        }
        @Override
        public int getItemCount() {
            // Row count follows the current users field, matching what onBindViewHolder indexes
            // into.
            return users.size();
        }
    }
    public class UserViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameView;
        public ImageView picView;
        public TextView intr1View;
        public TextView intr2View;
        public UserViewHolder(View itemView) {
            super(itemView);
            // This itemView is the i_item child inside the inflated row, and it hides the base
            // ViewHolder.itemView. The click listener set in onBindViewHolder is therefore
            // attached to that child, not to the row root.
            this.itemView = itemView.findViewById(R.id.i_item);
            nameView = itemView.findViewById(R.id.i_name);
            picView = itemView.findViewById(R.id.i_pic);
            intr1View = itemView.findViewById(R.id.i_intr_1);
            intr2View = itemView.findViewById(R.id.i_intr_2);
        }
    }

    public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
        public final Store_Data_Activity activity = Store_Data_Activity.this;
        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_store_data_item_product, parent, false);
            return new ProductViewHolder(view);
        }
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position) {
            // Reads the activity's current products list, which is replaced on each load.
            ProductItem2 e = products.get(position);
            holder.nameView.setText(e.name);           // 商品名
            holder.intr1View.setText(e.intr1);           // 商品简介1
            holder.intr2View.setText(e.intr2);           // 商品简介2

            // 如果商品图片不为空的就加载，否则取消加载并显示默认图
            if (!TextUtils.isEmpty(e.pic)) {
                // Same 50-unit square sizing as user avatars, but with the product placeholder and
                // a different last argument to resize.
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), e.pic, R.mipmap.space_product);
                int width = UiHelper.scaleByScreenWidth(context, 50);
                int height = UiHelper.scaleByScreenWidth(context, 50);
                ViewHelper.resize(request, width, height, 10);
                request.into(holder.picView,null);
            } else {
                // Cancelling here keeps a stale load from a recycled row from overwriting the
                // default product image.
                Picasso.get().cancelRequest(holder.picView);
                holder.picView.setImageResource(R.mipmap.space_product);
            }

            // 点击事件
            holder.itemView.setOnClickListener(new StoreMiniProgramTask(ProductAdapter.this, e));
        }
        @Override
        public int getItemCount() {
            // Row count tracks the current products field.
            return products.size();
        }
    }
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameView;
        public ImageView picView;
        public TextView intr1View;
        public TextView intr2View;
        public ProductViewHolder(View itemView) {
            super(itemView);
            // As in the user holder, this hides the base itemView, so product clicks go to the
            // i_item child.
            this.itemView = itemView.findViewById(R.id.i_item);
            nameView = itemView.findViewById(R.id.i_name);
            picView = itemView.findViewById(R.id.i_pic);
            intr1View = itemView.findViewById(R.id.i_intr_1);
            intr2View = itemView.findViewById(R.id.i_intr_2);
        }
    }
}
