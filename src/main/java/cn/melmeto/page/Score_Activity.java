/*
 * Shows a paged list of points-shop goods, filtered by one of two sort tabs and an optional
 * keyword, and opens an add page from the title bar. A sort change, search, reset, pull-to-refresh
 * or qualifying add-page result sets page to 1 and calls loadScores, which posts the paging and
 * filter values. The response then either replaces or extends items and redraws ScoreAdapter.
 * Load-more calls loadScores without resetting page, so the counter that each applied response
 * advances picks the next chunk. The adapter reads the activity's items and sortKey directly, so
 * the buttons a row shows follow the sort tab active when it was bound.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ScoreDeleteAction;
import app.action.ScoreItemClickAction;
import app.action.ScoreListingConfirmTask;
import app.action.ScoreRemoveTask;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.RoundCornerTransform;
import app.helper.ViewHelper;
import app.model.ScoreItem;
import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Score_Activity extends BaseActivity {

    /**
     * Assigned in onCreate after the first click listeners are registered; those listeners read it
     * only when clicked, and loadScores also needs it, so it is set before the first load runs at
     * the end of onCreate.
     */
    public Context context;

    public void Back(View view) {
        finish();
    }

    /**
     * Next page to request: 1 means the response replaces the list; every applied response adds
     * one, so load-more asks for the following page.
     */
    public int page = 1;
    /**
     * Sent as I_p_2 with every request.
     */
    public int pageSize = 10;
    /* 排序参数 */
    public String sortKey = "1";
    /* 关键字 */
    public String keyword = "";
    /* 当前请求序号，只有最新一次请求的响应会被处理 */
    private int loadSeq = 0;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<ScoreItem> items;
    public ScoreAdapter adapter;
    /**
     * Handed, together with the list container, page and the response's three paging numbers, to
     * UiHelper.updateLoadMoreState on each applied response.
     */
    public View emptyView;
    public View listContainer;

    /* 搜索框 */
    public View searchMask;
    /**
     * Its GONE visibility is the test the header search button uses to decide between opening and
     * closing the panel; searchMask is always shown and hidden with it.
     */
    public View searchView;

    /**
     * 列表适配器
     */
    public class ScoreAdapter extends RecyclerView.Adapter {
        /**
         * Both fields point at the enclosing activity; the click handlers built in
         * onBindViewHolder receive the adapter itself, not the activity.
         */
        public final Score_Activity activity = Score_Activity.this, outer = Score_Activity.this;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
            ScoreViewHolder holder = (ScoreViewHolder) viewHolder;
            // Position indexes the current items list; a page-1 response swaps in a new list and
            // then calls notifyDataSetChanged, so the count and contents change together.
            ScoreItem item = items.get(position);
            // 标题
            holder.nameText.setText(item.name);
            // 积分
            ViewHelper.appendAndSetText(new StringBuilder(), item.score, "积分", holder.scoreText);
            // 浏览/兑换/库存
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("浏览").append(item.hits).append("次 | 兑换").append(item.sale).append("件 | 库存"), item.num, "件", holder.introText);
            // 状态
            TextView deleteButtonAName = holder.deleteButtonA.findViewById(R.id.i_titlegkun);
            // The label is set again on every bind because holders are recycled between rows.
            deleteButtonAName.setText("上架");
            // 上架点击事件
            holder.deleteButtonA.setOnClickListener(new ScoreListingConfirmTask(this, position));
            holder.deleteButtonB.setOnClickListener(new ScoreRemoveTask(this, position));
            holder.deleteButtonC.setOnClickListener(new ScoreDeleteAction(this, position));
            // 列表项修改事件
            holder.modifyButton.setOnClickListener(new ScoreItemClickAction(this, position));
            // 根据排序显示
            if (sortKey.equals("2")) {
                holder.deleteButtonA.setVisibility(View.VISIBLE);
                holder.deleteButtonB.setVisibility(View.GONE);
                holder.deleteButtonC.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButtonA.setVisibility(View.GONE);
                holder.deleteButtonB.setVisibility(View.VISIBLE);
                holder.deleteButtonC.setVisibility(View.GONE);
            }
            // 加载图片
            RequestCreator request = Picasso.get().load(item.pic);
            request.transform(new RoundCornerTransform(10));
            request.into(holder.picView, null);
        }

        @Override
        public int getItemCount() {
            // Relies on items never being null; onCreate creates the list before the adapter is
            // attached.
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without attaching, since RecyclerView adds the returned view to
            // the parent itself.
            View view = ViewHelper.inflate(parent, R.layout.activity_score_item, parent, false);
            return new ScoreViewHolder(view);
        }
    }

    /**
     * ViewHolder 类
     */
    public class ScoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row in the constructor and reused on every rebind.
         */
        public ImageView picView;
        public TextView nameText;
        public TextView scoreText;
        public TextView introText;
        public View deleteButtonA;
        public View deleteButtonB;
        public View deleteButtonC;
        public View modifyButton;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.i_pic);
            deleteButtonA = itemView.findViewById(R.id.i_del_0);
            deleteButtonB = itemView.findViewById(R.id.i_del_1);
            deleteButtonC = itemView.findViewById(R.id.i_del_2);
            modifyButton = itemView.findViewById(R.id.i_mod);
            nameText = itemView.findViewById(R.id.i_name);
            scoreText = itemView.findViewById(R.id.i_score);
            introText = itemView.findViewById(R.id.i_intr);
        }
    }

    /**
     * 加载数据
     */
    public void loadScores() {
        // Request body: I_p_1 is the page, I_p_2 the page size, i_sort the sort key, and i_key the
        // keyword, which is an empty string when no search is active.
        HashMap<String, String> map = new HashMap<>();
        map.put("I_p_1", String.valueOf(page));
        map.put("I_p_2", String.valueOf(pageSize));
        map.put("i_sort", sortKey);
        map.put("i_key", keyword);
        // The sequence is captured before posting; any later call bumps loadSeq. For example,
        // tapping sort 2 while the sort 1 request is pending moves loadSeq from 1 to 2, and the
        // sort 1 response is then ignored.
        final int requestSeq = ++loadSeq;

        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/ListScore", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // A newer request has been sent since this one, so its result no longer applies.
                if (requestSeq != loadSeq) { return; }
                // The three paging values are read with optDouble, which yields NaN for a missing
                // key instead of throwing.
                UiHelper.updateLoadMoreState(refreshLayout, listContainer, emptyView, page, json.optDouble("I_p_1"), json.optDouble("I_p_2"), json.optDouble("I_p_3"));
                // The per-tab counts beside the sort titles are refreshed only with the first
                // page.
                if (page == 1) { ((TextView) findViewById(R.id.i_sort_1_num)).setText(json.optString("i_sort_1_num")); ((TextView) findViewById(R.id.i_sort_2_num)).setText(json.optString("i_sort_2_num")); }
                // A first-page response starts a new list; later pages append to the existing one.
                if (page <= 1) { items = new ArrayList<ScoreItem>(); }
                // Incremented only after a response is accepted, so a dropped stale response
                // leaves the page unchanged; for example, an applied page 1 makes the next
                // load-more request page 2.
                page++;
                JSONArray jsonArray = json.optJSONArray("I_List");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is mapped in constructor order: id, name, score, stock, hits,
                    // sales, picture; optString gives an empty string for any missing key.
                    ScoreItem item = new ScoreItem(jsonArray.optJSONObject(i).optString("id"), jsonArray.optJSONObject(i).optString("i_name"), jsonArray.optJSONObject(i).optString("i_score"), jsonArray.optJSONObject(i).optString("i_num"), jsonArray.optJSONObject(i).optString("i_hits"), jsonArray.optJSONObject(i).optString("i_sale"), jsonArray.optJSONObject(i).optString("i_pic"));
                    items.add(item);
                }
                // A full refresh is used because the list may have been replaced rather than
                // appended to.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 应用排序并切换UI状态
     */
    public void applySort(String p) {
        // Set first, because both the tab highlighting below and later row binding read sortKey.
        sortKey = p;
        LinearLayout tagGroup = findViewById(R.id.i_header_sort_list);
        // Each header child whose tag equals the sort key gets opaque white text for both title
        // and count, and the others translucent white; children with fewer than two views are left
        // unchanged.
        for (int i = 0; i < tagGroup.getChildCount(); i++) {
            LinearLayout tagContainer = (LinearLayout) tagGroup.getChildAt(i);
            if (tagContainer.getChildCount() >= 2) {
                TextView titleView = (TextView) tagContainer.getChildAt(0);
                TextView numView = (TextView) tagContainer.getChildAt(1);
                String colorHex = (tagContainer.getTag().equals(sortKey)) ? "#ffffff" : "#abffffff";
                ViewHelper.setTextColors(colorHex, titleView, colorHex, numView);
            }
        }
        // Page is reset so the response replaces the list instead of appending to results from the
        // other sort.
        page = 1;
        loadScores();
    }

    /**
     * Activity结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add page, started with request code 1001, returning result code 1002 triggers a
        // reload from page 1; any other code leaves the list as it is.
        if (requestCode == 1001 && resultCode == 1002) {
            page = 1;
            loadScores();
        }
    }

    /**
     * 页面创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        UiHelper.setupTitleBar(this, "积分商城");
        // The add button opens Score_Add_Activity with request code 1001, the code
        // onActivityResult checks.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                startActivityForResult(new Intent(context, Score_Add_Activity.class), 1001);
            }
        });
        // The two sort tabs map to the keys "1" and "2" sent as i_sort.
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                applySort("1");
            }
        });
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                applySort("2");
            }
        });
        context = this;
        View searchRegion = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        searchRegion.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        TextView cancelRegion = (TextView) findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView resetRegion = (TextView) findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView gotoRegion = (TextView) findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView isRegion = (ImageView) findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        /* 搜索确认按钮点击事件 */
        gotoRegion.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The keyword is read from the input when applied; an empty keyword switches the
                // header icon back to the plain search image.
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                // 隐藏搜索框
                UiHelper.hideWithAnimation(searchView, searchMask);
                // 状态
                isRegion.setImageResource((TextUtils.isEmpty(keyword)) ? R.mipmap.search : R.mipmap.searchhot);
                // 重置页码
                page = 1;
                // 加载
                loadScores();
            }
        });
        /* 搜索重置按钮点击事件 */
        resetRegion.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clearing the keyword then runs the same hide, icon update and page-1 reload as
                // applying a search.
                keyword = "";
                // 隐藏搜索框
                UiHelper.hideWithAnimation(searchView, searchMask);
                // 状态
                isRegion.setImageResource((TextUtils.isEmpty(keyword)) ? R.mipmap.search : R.mipmap.searchhot);
                // 重置页码
                page = 1;
                // 加载
                loadScores();
            }
        });
        /* 搜索取消按钮点击事件 */
        cancelRegion.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        /* 搜索蒙版点击事件（不做处理） */
        searchMask.setOnClickListener(new DebouncedClickListener() {
            // An empty handler still makes the mask clickable, so taps on it are consumed instead
            // of reaching the list beneath.
            @Override
            public void onDebouncedClick() {
            }
        });
        /* 搜索显示按钮点击事件 */
        searchRegion.setOnClickListener(new DebouncedClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onDebouncedClick() {
                // Opening refills the input with the current keyword and shows the reset button
                // only when a keyword is active.
                if (searchView.getVisibility() == View.GONE) {
                    // 时间范围
                    Calendar cMin = Calendar.getInstance();
                    cMin.add(Calendar.YEAR, -1);
                    Calendar cMax = Calendar.getInstance();
                    cMax.add(Calendar.YEAR, +1);
                    // 关键字
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "搜商品名称");
                    // 重置按钮
                    resetRegion.setVisibility((TextUtils.isEmpty(keyword)) ? View.GONE : View.VISIBLE);
                    // 显示
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    // 隐藏
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listContainer = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        // The list is created before the adapter is attached so getItemCount never sees null.
        items = new ArrayList<ScoreItem>();
        adapter = new ScoreAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh starts again from page 1, so the response replaces the list.
                page = 1;
                loadScores();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more keeps the current page, which the last applied response has already
                // advanced.
                loadScores();
            }
        });
        // 显示
        applySort(sortKey);
    }
}
