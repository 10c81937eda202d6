/*
 * Shows a paged, filterable list of commission records. Three sort tabs, a search overlay (keyword
 * plus start and end date), pull-to-refresh and load-more all either reset or advance page and
 * then call loadOrders. loadOrders posts the page, page size, filters and current tab, and on
 * response replaces or extends orders before refreshing the adapter. requestSeq discards responses
 * from requests that a newer one has replaced. The first load comes from setSort at the end of
 * onCreate, so it must stay after the refresh layout, list and adapter are set up.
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

import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.model.AgentMoneyRecord;
import app.util.UiHelper;

import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class User_Agent_Money_Get_Activity extends BaseActivity {
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Reads the activity's orders field on every bind, so reassigning orders in loadOrders is
     * enough for the adapter to see the new list.
     */
    public OrderAdapter adapter;
    public List<AgentMoneyRecord> orders;
    /**
     * Next page to request; 1 means the response replaces the list instead of appending, and the
     * value grows by one after each accepted response.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Grows by one per request; a response is applied only if its captured number still equals
     * this value.
     */
    private int requestSeq = 0;
    public View emptyView,listView;

    //筛选参数
    public String keyword = "",sortStatus = "1";
    // searchView搜索层，searchMask遮罩
    public View searchView,searchMask;

    /**
     * Applied date filters; they stay unchanged until the search overlay's confirm or reset button
     * is pressed.
     */
    public String startTime = "",endTime = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Reloads from page 1 only for request code 1001 returning result 1002, which is the
        // result code the recharge screen sets after a successful payment.
        if(requestCode == 1001 && resultCode == 1002){
            page = 1;
            loadOrders();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agent_money_get);

        context = User_Agent_Money_Get_Activity.this;
        UiHelper.setupTitleBar(this, "我的佣金");

        // A missing or empty "i_sort" extra falls back to tab "1".
        sortStatus = TextUtils.isEmpty(getIntent().getStringExtra("i_sort")) ? "1" : getIntent().getStringExtra("i_sort");

        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSort("1");
            }
        });
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSort("2");
            }
        });
        findViewById(R.id.i_sort_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSort("3");
            }
        });


        // 搜索组件绑定
        View i_header_search = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        i_header_search.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        // 重置，确定，取消
        TextView i_search_cancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView i_search_reset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView i_search_goto = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);

        ImageView i_header_search_icon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);


        // Copies the overlay's field values into the filter fields only here, so edits followed by
        // cancel are not applied.
        i_search_goto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime =    UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);

                UiHelper.hideWithAnimation(searchView, searchMask);
                // The header icon switches to the highlighted image when at least one filter is
                // non-empty; e.g. only a start date set gives searchhot.
                i_header_search_icon.setImageResource(
                        (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))
                                ? R.mipmap.search : R.mipmap.searchhot);
                // Filters changed, so paging restarts and the list is replaced.
                page = 1;
                loadOrders();
            }
        });

        i_search_reset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clears all three filters, so the icon below always resolves to the plain search
                // image.
                keyword = "";
                startTime = "";
                endTime = "";
                UiHelper.hideWithAnimation(searchView, searchMask);
                i_header_search_icon.setImageResource(
                        (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))
                                ? R.mipmap.search : R.mipmap.searchhot);
                page = 1;
                loadOrders();
            }
        });

        i_search_cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Only hides the overlay; the filters and the list are left unchanged.
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });

        // 背景遮罩，不允许点击任何区域
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
            }
        });

        // 显示搜索层
        i_header_search.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // Acts as a toggle: opens the overlay if it is hidden, otherwise closes it.
                if(searchView.getVisibility() == View.GONE){

                    Calendar minDate = Calendar.getInstance();
                    // Both date pickers share the same bounds, taken from today and from
                    // ViewHelper.shiftCalendar applied to it.
                    Calendar maxDate = ViewHelper.shiftCalendar(minDate, 1, -1, 1, 1);
                    // 绑定各输入值
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "搜索");
                    // An empty date shows "请选择" as the display text while passing the empty value
                    // through.
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", minDate, maxDate, TextUtils.isEmpty(startTime) ? "请选择" : startTime, startTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", minDate, maxDate, TextUtils.isEmpty(endTime) ? "请选择" : endTime, endTime);


                    // The reset button is hidden when there is nothing to clear.
                    i_search_reset.setVisibility((TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? View.GONE : View.VISIBLE);

                    UiHelper.showWithAnimation(searchView, searchMask);

                }else{
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        orders = new ArrayList<>();
        adapter = new OrderAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and keeps the current tab and filters.
                page = 1;
                loadOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more does not touch page; it requests whatever page the last accepted
                // response advanced it to.
                loadOrders();
            }
        });

        // Marks the tab from the intent and performs the first load.
        setSort(sortStatus);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadOrders() {
        HashMap<String, String> params = new HashMap<>();
        // Captured per request; e.g. a tab tap sends seq 3 and then a refresh sends seq 4, so when
        // the seq-3 response arrives requestSeq is 4 and that response is dropped.
        final int seq = ++requestSeq;
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_key", keyword);
        params.put("i_status", sortStatus);
        //开始和结束时间
        params.put("i_otime_1", startTime);
        params.put("i_otime_2", endTime);

        // All filter values are sent every time, with empty strings for unset filters, together
        // with the current tab in i_status.
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.service.example/BaseApiUser/AgentMoneyGet", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                if (seq != requestSeq) {
                    return;
                }
                // 刷新成功
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, data.optDouble("I_p_1"), data.optDouble("I_p_2"), data.optDouble("I_p_3"));

                // 主参数首次加载时设置
                if(page == 1){
                    // Tab counters are updated only from a first-page response, so load-more pages
                    // never change them.
                    TextView i_sort_1_num = findViewById(R.id.i_sort_1_num);
                    i_sort_1_num.setText(data.optString("i_sort_1_num"));

                    TextView i_sort_2_num = findViewById(R.id.i_sort_2_num);
                    i_sort_2_num.setText(data.optString("i_sort_2_num"));

                    TextView i_sort_3_num = findViewById(R.id.i_sort_3_num);
                    i_sort_3_num.setText(data.optString("i_sort_3_num"));
                }

                if (page <= 1) {
                    // A fresh list is assigned instead of clearing the old one; the adapter picks
                    // it up through the field.
                    orders = new ArrayList<>();
                }
                // page advances only when a response is accepted, e.g. after page 1 loads, the
                // next load-more asks for page 2.
                page++;

                // 遍历加载内容
                JSONArray array = data.optJSONArray("I_List");

                for (int i = 0; i < array.length(); i++) {

                    // optString returns an empty string for a missing key, so absent fields become
                    // "" rather than null in the record.
                    AgentMoneyRecord w = new AgentMoneyRecord(array.optJSONObject(i).optString("i_sn"),
                            array.optJSONObject(i).optString("i_name"), array.optJSONObject(i).optString("i_money"),
                            array.optJSONObject(i).optString("i_money_order"),
                            array.optJSONObject(i).optString("i_user"),
                            array.optJSONObject(i).optString("i_user_name"),
                            array.optJSONObject(i).optString("i_reason"), array.optJSONObject(i).optString("i_level"),
                            array.optJSONObject(i).optString("i_sort"),
                            array.optJSONObject(i).optString("i_sort_name"),
                            array.optJSONObject(i).optString("i_status"), array.optJSONObject(i).optString("i_otime"));

                    orders.add(w);
                }
                // A full refresh is used because the list may have been replaced, not only
                // extended.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {
        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_user_agent_money_get_item, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            AgentMoneyRecord w = orders.get(position);
            holder.snText.setText(w.sn);
            holder.statusText.setText(w.status);
            holder.timeText.setText(w.otime);
            // Both amounts are shown as raw text with "元" appended, without any number formatting.
            holder.moneyText.setText(new StringBuilder().append(w.money).append("元").toString());
            holder.moneyOrderText.setText(new StringBuilder().append(w.moneyOrder).append("元").toString());

            holder.nameText.setText(w.name);
            holder.userNameText.setText(w.userName);
            holder.sortNameText.setText(w.sortName);
            holder.levelText.setText(w.level);

            holder.reasonText.setText(w.reason);
            // The reason row is hidden when the record has no reason; it is set both ways because
            // recycled holders keep the previous row's visibility.
            if (TextUtils.isEmpty(w.reason)) {
                holder.reasonView.setVisibility(View.GONE);
            }else{
                holder.reasonView.setVisibility(View.VISIBLE);
            }

            // The mall section is hidden for sort "1" or "2" and shown for any other value,
            // including an empty one.
            if (w.sort.equals("1")|| w.sort.equals("2")) {
                holder.mallView.setVisibility(View.GONE);
            }else{
                holder.mallView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }

    /**
     * Looks up every row view once per holder so binding only sets text and visibility.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView snText, statusText, timeText,moneyText,moneyOrderText;
        public TextView nameText,userNameText,sortNameText,levelText;

        public TextView reasonText;
        public View reasonView;
        public View mallView;

        public OrderViewHolder(View v) {

            super(v);
            snText = v.findViewById(R.id.i_sn);
            moneyText = v.findViewById(R.id.i_money);
            moneyOrderText = v.findViewById(R.id.i_money_order);
            statusText = v.findViewById(R.id.i_status);
            timeText = v.findViewById(R.id.i_otime);
            nameText = v.findViewById(R.id.i_name);
            userNameText = v.findViewById(R.id.i_user_name);
            sortNameText = v.findViewById(R.id.i_sort_name);
            levelText = v.findViewById(R.id.i_level);
            // 原因
            reasonText = v.findViewById(R.id.i_reason);
            reasonView = v.findViewById(R.id.i_reason_view);
            // 商户视图
            mallView = v.findViewById(R.id.i_mall_view);
        }
    }



    /**
     * Marks the chosen tab and reloads; the chosen tab's text is opaque white "#FFFFFF" and the
     * others are half-transparent "#80FFFFFF", e.g. status "2" brightens the child tagged "2".
     */
    public void setSort(String status) {

        sortStatus = status;

        // 状态切换
        LinearLayout i_header_sort = findViewById(R.id.i_header_sort);
        for (int j = 0; j < i_header_sort.getChildCount(); j++) {
            LinearLayout layout = (LinearLayout) i_header_sort.getChildAt(j);
            // Children with fewer than two views are skipped, so only tab entries with a label and
            // a count get recolored.
            if (layout.getChildCount() >= 2) {
                TextView tv = (TextView) layout.getChildAt(0);
                TextView tv_1 = (TextView) layout.getChildAt(1);
                // Each tab's tag is compared to the status string, so tab tags must be set to "1",
                // "2" and "3".
                String color = layout.getTag().equals(sortStatus) ? "#FFFFFF" : "#80FFFFFF";
                ViewHelper.setTextColors(color, tv, color, tv_1);
            }
        }

        // Any tab change restarts paging so the list is replaced with the new tab's first page.
        page = 1;
        loadOrders();
    }
}
