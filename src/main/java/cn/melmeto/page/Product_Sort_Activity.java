/*
 * Shows a two-level list of product categories from the server and lets the user add, edit, delete
 * and reorder them. loadSorts posts a list request and rebuilds sortList from the JSON, where each
 * top-level row carries its own nested i_list of children. FirstLevelAdapter renders the top-level
 * rows, and each row holds a nested RecyclerView driven by a SecondLevelAdapter over that row's
 * children. Tapping a child's action view stores its id in arrListItemMid and shows a shared
 * action sheet, whose up, down and edit buttons send that stored id before hiding the sheet. The
 * add and edit screens are started with request code 1001, and the list reloads when they return
 * result code 1002.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import app.action.ProductSortCallback;
import app.action.ProductSortDeleteListener;
import app.action.ProductSortAddChildAction;
import app.action.ProductSortNoopCallback;
import app.action.ProductSortRefreshCallback;
import app.action.ProductSortShowTask;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import b.a.c.SortItem;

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

public class Product_Sort_Activity extends BaseActivity{

    /**
     * Set to this activity in onCreate before the adapter is attached, because the inner holders
     * and adapters read it when they are created.
     */
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Reassigned to a fresh list on every successful load. FirstLevelAdapter reads this field
     * directly on each call, so notifyDataSetChanged is enough to show the new data.
     */
    public List<SortItem> sortList;
    public FirstLevelAdapter adapter;
    /**
     * Id of the child category whose action view was last tapped. The up, down and edit buttons of
     * the action sheet read it.
     */
    public String arrListItemMid;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code for both the add and edit screens. The list is reloaded only
        // when they finish with 1002, so a plain back press leaves it as it was.
        if (requestCode == 1001 && resultCode == 1002){
            loadSorts();
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_product_sort);
        context = this;
        UiHelper.setupTitleBar(this, "商品类目");
        final View pi_header = this.findViewById(R.id.i_action_bar);
        View Header_News_Add = pi_header.findViewById(R.id.i_header_add);
        // The header add button passes i_sort "0", which the add screen stores as its sortId, and
        // waits for the result under code 1001.
        Header_News_Add.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent iPCA = new Intent(context, Product_Sort_Add_Activity.class);
                iPCA.putExtra("i_sort", "0");
                startActivityForResult(iPCA,1001);
            }
        });
        Header_News_Add.setVisibility(View.VISIBLE);
        final View pi_page = this.findViewById(R.id.i_page);
        refreshLayout = (RefreshLayout) pi_page.findViewById(R.id.Page_Refresh_Main);
        refreshLayout.setEnableRefresh(true);
        // Load-more is disabled, so pull-to-refresh is the only gesture that reloads. loadSorts
        // sends no paging parameters and fetches the whole tree in one request.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = pi_page.findViewById(R.id.PageListView);
        pi_page.findViewById(R.id.i_page_null);
        pi_page.findViewById(R.id.i_page_list);
        sortList = new ArrayList<>();
        adapter = new FirstLevelAdapter();
        LinearLayoutManager l = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(l);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh re-fetches the full list. loadSorts ends the refresh indicator with
        // finishRefresh when the response arrives.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadSorts();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadSorts();
            }
        });
        View del = this.findViewById(R.id.i_act_del);
        del.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Delete asks for confirmation first. The sheet is hidden right away, not after
                // the user answers the dialog.
                UiHelper.showConfirm(context,
                        "确定要删除此类目么？",
                        new ProductSortDeleteListener(Product_Sort_Activity.this),
                        new ProductSortNoopCallback(Product_Sort_Activity.this));
                hideActionPage();
            }
        });
        View up = this.findViewById(R.id.i_act_up);
        up.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Posts the selected id with i_act "up" to the order endpoint. The sheet closes at
                // once without waiting for the response.
                HashMap<String, String> params = new HashMap<>();
                params.put("id", arrListItemMid);
                params.put("i_act", "up");
                UiHelper.postRequest(
                        context,
                        "https://api.shop.example/BaseApiUser/ListProductSortOrder",
                        params, new ProductSortCallback(Product_Sort_Activity.this));
                hideActionPage();
            }
        });

        View down = this.findViewById(R.id.i_act_down);
        down.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Same order request with i_act "down". Its response goes to
                // ProductSortRefreshCallback instead of ProductSortCallback.
                HashMap<String, String> params = new HashMap<>();
                params.put("id", arrListItemMid);
                params.put("i_act", "down");
                UiHelper.postRequest(
                        context,
                        "https://api.shop.example/BaseApiUser/ListProductSortOrder",
                        params, new ProductSortRefreshCallback(Product_Sort_Activity.this));
                hideActionPage();
            }
        });

        View mod = this.findViewById(R.id.i_act_mod);
        mod.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Passes the selected id as the "id" extra, which the edit screen posts to its
                // load endpoint. Reusing 1001 lets onActivityResult reload after a save.
                Intent iPCA = new Intent(context, Product_Sort_Mod_Activity.class);
                iPCA.putExtra("id", arrListItemMid);
                startActivityForResult(iPCA,1001);
                hideActionPage();
            }
        });

        View cancel = this.findViewById(R.id.i_act_cancel);
        cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                hideActionPage();
            }
        });

        // Initial load. The same method also serves pull-to-refresh and the return from the add or
        // edit screen.
        loadSorts();
    }

    /**
     * Every sheet button (delete, up, down, edit, cancel) calls this after dispatching its action.
     */
    public void hideActionPage() {
        this.findViewById(R.id.i_act_page).setVisibility(View.GONE);
    }

    /**
     * Posts an empty parameter map and rebuilds the whole tree from the reply. Each object in the
     * outer i_list gives id, i_name and i_pic plus its own i_list of children with the same three
     * fields. For example, two parents with 3 and 0 children yield a sortList of size 2 whose
     * items hold 3 and 0 SortItems. optString turns a missing field into an empty string, which
     * the binders treat as no picture.
     */
    public void loadSorts() {
        HashMap<String, String> params = new HashMap<>();
        UiHelper.postRequest(
                context,
                "https://api.shop.example/BaseApiUser/ListProductSortList",
                params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // The refresh indicator is ended as soon as the response arrives, before parsing.
                refreshLayout.finishRefresh(true);
                sortList = new ArrayList<SortItem>();
                JSONArray rows = json.optJSONArray("i_list");
                for (int i = 0; i < rows.length(); i++) {
                    // Children are collected first so they can be passed to the parent SortItem's
                    // constructor.
                    List<SortItem> pic_list = new ArrayList<SortItem>();
                    JSONArray act_rows = rows.optJSONObject(i).optJSONArray("i_list");
                    for (int j = 0; j < act_rows.length(); j++) {
                        SortItem picItem = new SortItem(
                                act_rows.optJSONObject(j).optString("id"),
                                act_rows.optJSONObject(j).optString("i_name"),
                                act_rows.optJSONObject(j).optString("i_pic"));
                        pic_list.add(picItem);
                    }
                    SortItem sortItem = new SortItem(
                            rows.optJSONObject(i).optString("id"),
                            rows.optJSONObject(i).optString("i_name"),
                            rows.optJSONObject(i).optString("i_pic"),
                            pic_list);
                    sortList.add(sortItem);
                }
                // A full notify is used because the list was replaced as a whole rather than
                // edited in place.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds the top-level categories from sortList. On every bind, each holder's nested
     * SecondLevelAdapter is pointed at that row's child list.
     */
    public class FirstLevelAdapter extends RecyclerView.Adapter {
        public final Product_Sort_Activity outer = Product_Sort_Activity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.
                    activity_product_sort_item, parent, false);
            return new FirstLevelHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            FirstLevelHolder firstHolder = (FirstLevelHolder) holder;
            SortItem item = sortList.get(position);
            firstHolder.nameView.setText(item.name);
            List<SortItem> secondList = item.items;
            // Holders are recycled, so the child list is swapped on each bind. Setting the adapter
            // again makes the nested list rebind for the new items.
            firstHolder.secondAdapter.items = secondList;
            firstHolder.secondList.setAdapter(firstHolder.secondAdapter);
            // The add and action listeners are created again on each bind, so they capture this
            // row's position and item rather than those of a row the holder showed earlier.
            firstHolder.addView.setOnClickListener(new ProductSortAddChildAction(this, position));
            firstHolder.actView.setOnClickListener(new ProductSortShowTask(this, item));
            // An empty pic means no image is loaded. Any pending Picasso request on the recycled
            // view is cancelled so it cannot later overwrite the placeholder.
            if (!TextUtils.isEmpty(item.pic)) {
                RequestCreator section = ViewHelper.loadImage(
                        Picasso.get(),
                        item.pic,
                        R.mipmap.space_member);
                // The base size of 40 is scaled to the screen width for a square icon. Child rows
                // use 30.
                int width = UiHelper.scaleByScreenWidth(context,40);
                int height = UiHelper.scaleByScreenWidth(context,40);
                ViewHelper.resize(section, width, height, 1);
                section.into(firstHolder.picView, null);
            } else {
                Picasso.get().cancelRequest(firstHolder.picView);
                firstHolder.picView.setImageResource(R.mipmap.space_member);
            }
        }

        @Override
        public int getItemCount() {
            return sortList.size();
        }
    }

    /**
     * Renders one parent's children. FirstLevelAdapter assigns items before each setAdapter call,
     * and getItemCount relies on it being set.
     */
    public class SecondLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<SortItem> items;

        public Context context;

        public SecondLevelAdapter(Context ctx) {
            context = ctx;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
            // Inflates with the context given at construction, which FirstLevelHolder supplies
            // from the activity's field.
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(
                    R.layout.activity_product_sort_item_second,
                parent, false);
            return new SecondLevelHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
         @SuppressLint("RecyclerView") int position) {
            SecondLevelHolder futureHolder = (SecondLevelHolder) holder;
            SortItem item = items.get(position);
            futureHolder.nameView.setText(item.name);
            if (!TextUtils.isEmpty(item.pic)) {
                RequestCreator section = ViewHelper.loadImage(
                        Picasso.get(),
                        item.pic,
                        R.mipmap.space_member);
                // Child icons use a base size of 30, smaller than the 40 used for parent rows.
                int width = UiHelper.scaleByScreenWidth(Product_Sort_Activity.this.context,30);
                int height = UiHelper.scaleByScreenWidth(Product_Sort_Activity.this.context,30);
                ViewHelper.resize(section, width, height, 1);
                section.into(futureHolder.picView, null);
            } else {
                Picasso.get().cancelRequest(futureHolder.picView);
                futureHolder.picView.setImageResource(R.mipmap.space_member);
            }
            // The listener captures this row's item, so a recycled holder gets a new listener for
            // its new child on each bind.
            futureHolder.actView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    // Remember the selected category and show the action sheet
                    arrListItemMid = item.id;
                    // findViewById resolves against the activity here, so the sheet shown is the
                    // shared one whose buttons read arrListItemMid.
                    findViewById(R.id.i_act_page).setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Caches a child row's name, icon and action view so that binding skips the view lookups.
         */
        public class SecondLevelHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public ImageView picView;
            public View actView;

            public SecondLevelHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.i_name);
                picView = itemView.findViewById(R.id.i_pic);
                actView = itemView.findViewById(R.id.i_act);
            }
        }
    }

    /**
     * Each top-level holder builds its own SecondLevelAdapter and LinearLayoutManager once, when
     * it is created. Later binds only change that adapter's items.
     */
    public class FirstLevelHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView picView;
        public View addView;
        public View actView;
        public RecyclerView secondList;
        public SecondLevelAdapter secondAdapter;
        public LinearLayoutManager layoutManager;

        public FirstLevelHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.i_name);
            picView = itemView.findViewById(R.id.i_pic);
            addView = itemView.findViewById(R.id.i_add);
            itemView.findViewById(R.id.i_item);
            actView = itemView.findViewById(R.id.i_act);
            secondList = itemView.findViewById(R.id.Page_RV_Second);
            // context is the activity's field here, so it must already be set when the first
            // holder is created.
            secondAdapter = new SecondLevelAdapter(context);
            layoutManager = new LinearLayoutManager(context);
            secondList.setLayoutManager(layoutManager);
        }
    }
}
