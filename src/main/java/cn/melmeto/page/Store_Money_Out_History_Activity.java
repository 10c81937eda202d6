/*
 * Shows a paged list of past withdrawals, filtered by one of three sort tabs and by an optional
 * keyword and date range. The fields pageIndex, sortType, keyword, startDate and endDate hold the
 * query state that loadList sends. Every trigger except load-more sets pageIndex to 1 before
 * calling loadList. Load-more keeps the index that the last reply advanced it to. Each reply is
 * checked against requestSerial, then either replaces or extends items, and HistoryAdapter binds
 * each RecordItem through a HistoryViewHolder.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import app.model.RecordItem;
import app.callback.JsonCallback;
import app.callback.DebouncedClickListener;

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

public class Store_Money_Out_History_Activity extends BaseActivity {
    public Context context;

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 1001 && i2 == 1002) {
            this.pageIndex = 1;
            loadList();
        }
    }

    public RefreshLayout refreshLayout;
    public View searchView;
    public View searchMask;
    public View listView;
    public View emptyView;
    /**
     * The 1-based page number for the next request. Each applied reply adds one, so after page 1
     * loads it is 2 and load-more asks for page 2.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Counts requests. Each loadList takes the next value, and a reply is applied only if no newer
     * request has started since.
     */
    private int requestSerial = 0;
    public String keyword = "";
    /**
     * Tag of the selected tab, set by selectSort and sent as i_sort.
     */
    public String sortType = "1";
    /**
     * startDate and endDate hold the text from the two date rows and are sent unchanged; empty
     * means no filter.
     */
    public String startDate = "";
    public String endDate = "";
    public RecyclerView recyclerView;
    /**
     * Replaced with a new list on page one instead of being cleared. The adapter reads this field
     * on every call, so it always sees the current list.
     */
    public List<RecordItem> items;
    public HistoryAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_store_money_out_history);
        context = this;
        UiHelper.setupTitleBar(this, "提现记录");
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("1");
            }
        });
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("2");
            }
        });
        findViewById(R.id.i_sort_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("3");
            }
        });

        View i_header_search = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        i_header_search.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        final TextView cancelBtn = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        final TextView resetBtn = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        final TextView searchBtn = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        final ImageView searchBtnIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        // Copies the panel's values into the filter fields, closes the panel and reloads from page
        // one. The icon switches to searchhot when any filter is non-empty.
        searchBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                startDate = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endDate = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchView, searchMask);
                searchBtnIcon.setImageResource(!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate) ? R.mipmap.searchhot : R.mipmap.search);
                pageIndex = 1;
                loadList();
            }
        });
        // Clears all three filters, so the same icon expression always picks the plain search icon
        // here.
        resetBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                keyword = "";
                startDate = "";
                endDate = "";
                UiHelper.hideWithAnimation(searchView, searchMask);
                searchBtnIcon.setImageResource(!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate) ? R.mipmap.searchhot : R.mipmap.search);
                pageIndex = 1;
                loadList();
            }
        });
        cancelBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        // Setting a listener makes the mask clickable, so it absorbs taps instead of letting them
        // reach the list; the handler itself does nothing.
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

            }
        });
        i_header_search.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // Opening the panel rebinds its inputs from the stored filters, so edits abandoned
                // with cancel are gone the next time it opens. Reset is shown only while some
                // filter is active.
                if (searchView.getVisibility() == View.GONE) {
                    // Date range offered by the pickers: one year back to one year ahead
                    Calendar rangeStart = Calendar.getInstance();
                    // Worked out each time the panel opens, relative to the current date.
                    rangeStart.add(Calendar.YEAR, -1);
                    Calendar rangeEnd = Calendar.getInstance();
                    rangeEnd.add(Calendar.YEAR, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "订单号检索");
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", rangeStart, rangeEnd, TextUtils.isEmpty(startDate) ? "请选择" : startDate, startDate);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", rangeStart, rangeEnd, TextUtils.isEmpty(endDate) ? "请选择" : endDate, endDate);
                    resetBtn.setVisibility(!TextUtils.isEmpty(keyword) || !TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate) ? View.VISIBLE : View.GONE);
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = (RecyclerView) findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        items = new ArrayList<>();
        adapter = new HistoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Refresh starts again at page one. Load-more calls loadList with pageIndex as the last
        // reply left it.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                loadList();
            }
        });
        // The first load runs through selectSort, which highlights tab "1" and requests page one.
        selectSort(sortType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadList() {
        // Captured here so the reply can tell whether a newer request has replaced this one.
        final int serial = ++requestSerial;
        HashMap<String, String> paramsmap = new HashMap<>();
        // I_p_1 carries the page number and I_p_2 the page size.
        paramsmap.put("I_p_1", String.valueOf(pageIndex));
        paramsmap.put("I_p_2", String.valueOf(pageSize));
        paramsmap.put("i_key", keyword);
        paramsmap.put("i_sort", sortType);
        paramsmap.put("i_otime_1", startDate);
        paramsmap.put("i_otime_2", endDate);
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetServiceMoneyOutHistory", paramsmap, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                // Only the reply to the most recent request is applied.
                if (serial != requestSerial) {
                    return;
                }
                // Called before pageIndex is advanced, so it sees the page that was just
                // requested. optDouble gives NaN for any of I_p_1 to I_p_3 that is missing.
                UiHelper.updateLoadMoreState(refreshLayout,listView,emptyView,pageIndex,jSONObject.optDouble("I_p_1"),jSONObject.optDouble("I_p_2"),jSONObject.optDouble("I_p_3"));
                // The tab counts are updated only from a page-one reply.
                if (pageIndex == 1) {
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText(jSONObject.optString("i_sort_1_num"));
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(jSONObject.optString("i_sort_2_num"));
                    ((TextView) findViewById(R.id.i_sort_3_num)).setText(jSONObject.optString("i_sort_3_num"));
                }
                // Page one starts a fresh list and later pages append to it. With pageSize 10,
                // page one gives up to 10 rows and page two adds up to 10 more.
                if (pageIndex <= 1) {
                    items = new ArrayList<RecordItem>();
                }
                pageIndex++;
                JSONArray I_List = jSONObject.optJSONArray("I_List");
                for (int i = 0; i < I_List.length(); i++) {
                    I_List.optJSONObject(i);
                    RecordItem order = new RecordItem(I_List.optJSONObject(i).optString("i_sn"), I_List.optJSONObject(i).optString("i_money"), I_List.optJSONObject(i).optString("i_status"), I_List.optJSONObject(i).optString("i_otime"));
                    items.add(order);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets sortType, recolors the tabs and reloads from page one. A row with fewer than two
     * children is skipped. Any other row must carry a tag, because its tag is compared against the
     * selected sort value.
     */
    public void selectSort(String i_sort) {
        this.sortType = i_sort;
        LinearLayout sortDiv = findViewById(R.id.i_header_sort);
        for (int i = 0; i < sortDiv.getChildCount(); i++) {
            LinearLayout sortBtn = (LinearLayout) sortDiv.getChildAt(i);
            if (sortBtn.getChildCount() >= 2) {
                TextView label = (TextView) sortBtn.getChildAt(0);
                TextView num = (TextView) sortBtn.getChildAt(1);
                if (sortBtn.getTag().equals(sortType)) {
                    // The selected tab shows its label and count in red. Other tabs show a dark
                    // label and a grey count.
                    label.setTextColor(Color.parseColor("#df3030"));
                    num.setTextColor(Color.parseColor("#df3030"));
                } else {
                    label.setTextColor(Color.parseColor("#333333"));
                    num.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
        pageIndex = 1;
        loadList();
    }

    /**
     * Works directly on the activity's items field, so swapping that list plus
     * notifyDataSetChanged is enough to redraw.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            HistoryViewHolder holder = (HistoryViewHolder) h;
            RecordItem item = items.get(position);
            holder.snText.setText(item.sn);
            holder.statusText.setText(item.status);
            holder.timeText.setText(item.time);
            // Adds the currency suffix, so a money value of "100" shows as "100元".
            holder.moneyText.setText(new StringBuilder().append(item.money).append("元").toString());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new HistoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_store_money_out_history_item, viewGroup, false));
        }

    }

    /**
     * Looks up the four text views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView snText;
        public TextView statusText;
        public TextView timeText;
        public TextView moneyText;

        public HistoryViewHolder(View view) {
            super(view);
            snText = (TextView) view.findViewById(R.id.i_sn);
            moneyText = (TextView) view.findViewById(R.id.i_money);
            statusText = (TextView) view.findViewById(R.id.i_status);
            timeText = (TextView) view.findViewById(R.id.i_otime);
        }
    }
}
