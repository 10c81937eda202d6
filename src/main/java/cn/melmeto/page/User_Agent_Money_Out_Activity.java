/*
 * Shows a paged, pull-to-refresh list of withdrawal records, filtered by one of three sort tabs, a
 * keyword and a date range. Tab taps, search apply or reset, pull-to-refresh and returning with
 * the matching result code all set page to 1 and call loadData; load-more calls it with the
 * current page. loadData sends the shared filter fields and page number, and its callback replaces
 * or appends items, advances page and refreshes the adapter, which reads the items field at bind
 * time. A request serial ensures only the newest response is applied. The first load is started by
 * selectSort at the end of onCreate.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.model.RecordItem;

import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class User_Agent_Money_Out_Activity extends BaseActivity {

    public Context context;

    /**
     * Next page to request, 1-based. It is set to 1 before a fresh load and advanced by one after
     * each applied response, so once page 1 arrives it holds 2 for the next load-more.
     */
    public int page = 1;
    // Incremented per request, so only the latest request's response is applied.
    private int requestSerial = 0;
    /**
     * Rows shown by the adapter. The list is replaced when page 1 arrives and appended to
     * otherwise, so the adapter must keep reading this field rather than a saved reference.
     */
    public List<RecordItem> items;
    public RecyclerView recyclerView;
    public RecordAdapter adapter;

    public View listView;
    public View nullView;
    public RefreshLayout refreshLayout;
    /**
     * Sent as I_p_2 with every request.
     */
    public int pageSize = 10;
    /**
     * Filter values sent with every request, where an empty string means no filter. They are
     * changed only by the search panel's apply and reset buttons.
     */
    public String keyword = "";
    /**
     * Selected tab tag, overwritten in onCreate from the i_sort extra before the first load.
     */
    public String sort = "1";
    public String startTime = "";
    public String endTime = "";

    //用于存储搜索面板的引用
    public View searchView;
    public View searchMask;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair triggers a reload. The list restarts from page 1
        // so the refreshed first page replaces the old rows.
        if (requestCode == 1001 && resultCode == 1002) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agent_money_out);

        // 获取传入的sort参数，如果为空则默认为"2"
        sort = TextUtils.isEmpty(getIntent().getStringExtra("i_sort")) ? "2" : getIntent().getStringExtra("i_sort");
        // 初始化上下文
        context = this;

        // 设置标题栏
        UiHelper.setupTitleBar(this, "提现记录");

        // 设置排序按钮点击事件
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Each tab passes the tag that selectSort compares with the tags of the
                // i_header_sort children, so these strings must match the layout tags.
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

        // 获取搜索按钮视图
        View headerSearch = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        headerSearch.setVisibility(View.VISIBLE);

        // 获取搜索遮罩和视图
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        // All three panel buttons sit inside the i_serach_apply include, so each is looked up
        // within it.
        final TextView cancelButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        final TextView resetButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        final TextView refreshButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);

        final ImageView headerSearchIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);

        // 设置刷新按钮点击事件
        refreshButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The panel fields are copied into the shared filter fields only on apply; cancel
                // leaves the saved filters as they were.
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchView, searchMask);
                // The header icon switches to the highlighted image when at least one filter is
                // non-empty, so an active search stays visible while the panel is closed.
                if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    headerSearchIcon.setImageResource(R.mipmap.search);
                } else {
                    headerSearchIcon.setImageResource(R.mipmap.searchhot);
                }
                // The filters have changed, so the list restarts at page 1 and the response
                // replaces the rows.
                page = 1;
                loadData();
            }
        });

        // 设置重置按钮点击事件
        resetButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // All three fields are cleared here, so the check below always picks the plain
                // search icon.
                keyword = "";
                startTime = "";
                endTime = "";

                UiHelper.hideWithAnimation(searchView, searchMask);
                if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    headerSearchIcon.setImageResource(R.mipmap.search);
                } else {
                    headerSearchIcon.setImageResource(R.mipmap.searchhot);
                }
                page = 1;
                loadData();
            }
        });

        // 设置取消按钮点击事件
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Hides the panel without touching the saved filters. Any unsaved edits in the
                // panel fields are overwritten when reopening rebinds them from keyword, startTime
                // and endTime.
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });

        // 设置搜索遮罩点击事件
        searchMask.setOnClickListener(new DebouncedClickListener() {
            // An empty listener still makes the mask clickable, so taps on it are consumed instead
            // of reaching the list beneath. It does not close the panel.
            @Override
            public void onDebouncedClick() {
            }
        });

        // 设置搜索按钮点击事件
        headerSearch.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // The button toggles the panel: when the panel is hidden it is filled from the
                // current filters and shown, otherwise it is hidden.
                if (searchView.getVisibility() == View.GONE) {
                    Calendar currentDate = Calendar.getInstance();
                    // Both date pickers receive this same pair of calendars, today and the date
                    // computed by ViewHelper.shiftCalendar.
                    Calendar futureDate = ViewHelper.shiftCalendar(currentDate, 1, -1, 1, 1);
                    //设置输入视图
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "搜索");
                    //设置开始日期视图
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", currentDate, futureDate, TextUtils.isEmpty(startTime) ? "请选择" : startTime, startTime);
                    //设置结束日期视图
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", currentDate, futureDate, TextUtils.isEmpty(endTime) ? "请选择" : endTime, endTime);
                    //设置重置按钮
                    resetButton.setVisibility(TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) ? View.GONE : View.VISIBLE);
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });

        //设置适配器
        refreshLayout = findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);

        // All list views come from the i_page include; listView and nullView are handed to
        // UiHelper.updateLoadMoreState in loadData.
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        nullView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        // Starts empty, so getItemCount returns 0 until the first response arrives.
        items = new ArrayList<>();
        adapter = new RecordAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, while load-more below keeps page as the last
                // response left it and so fetches the next page.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Highlights the tab from the intent and makes the first request; without this call
        // nothing loads until the user acts.
        selectSort(sort);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 定义RecordAdapter类，继承自RecyclerView.Adapter
    public class RecordAdapter extends RecyclerView.Adapter {

        // 重写onCreateViewHolder方法，创建RecordHolder对象
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_user_agent_money_out_item, parent, false);
            return new RecordHolder(view);
        }

        // 重写onBindViewHolder方法，设置RecordHolder对象的属性
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RecordHolder recordHolder = (RecordHolder) holder;
            RecordItem item = items.get(position);
            recordHolder.snText.setText(item.sn);
            recordHolder.statusText.setText(item.status);
            recordHolder.timeText.setText(item.time);
            ViewHelper.appendAndSetText(new StringBuilder(), item.money, "元", recordHolder.moneyText);
        }

        // 重写getItemCount方法，获取items的大小
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    // 定义RecordHolder类，继承自RecyclerView.ViewHolder
    public class RecordHolder extends RecyclerView.ViewHolder {
        public TextView snText;
        public TextView moneyText;
        public TextView statusText;
        public TextView timeText;

        // 定义构造函数，获取条目中的文本视图
        public RecordHolder(View view) {
            super(view);
            snText = view.findViewById(R.id.i_sn);
            moneyText = view.findViewById(R.id.i_money);
            statusText = view.findViewById(R.id.i_status);
            timeText = view.findViewById(R.id.i_otime);
        }
    }

    // 加载数据的方法
    public void loadData() {
        // The pre-incremented serial is captured by the callback, and any later loadData bumps
        // requestSerial, so an older response sees a mismatch and is dropped. For example, tapping
        // sort 1 then sort 2 quickly gives serials 1 and 2; if serial 1's response arrives last,
        // it is ignored.
        final int serial = ++requestSerial;
        // 创建请求参数
        HashMap<String, String> params = new HashMap<>();
        // Page number and size go out as I_p_1 and I_p_2, and the filter strings are sent even
        // when empty.
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_key", keyword);
        params.put("i_sort", sort);
        params.put("i_otime_1", startTime);
        params.put("i_otime_2", endTime);

        // 发起请求
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.app.example/BaseApiUser/AgentMoneyOut", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject responseJson) {
                if (serial != requestSerial) {
                    return;
                }
                // Called before page is advanced, so it gets the number of the page this response
                // belongs to, together with the server's I_p_1 to I_p_3 values.
                UiHelper.updateLoadMoreState(refreshLayout, listView, nullView, page, responseJson.optDouble("I_p_1"), responseJson.optDouble("I_p_2"), responseJson.optDouble("I_p_3"));

                // The tab counts are refreshed only when the first page arrives.
                if (page == 1) {
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText(responseJson.optString("i_sort_1_num"));
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(responseJson.optString("i_sort_2_num"));
                    ((TextView) findViewById(R.id.i_sort_3_num)).setText(responseJson.optString("i_sort_3_num"));
                }
                // A first page replaces the list, which drops rows from earlier filters; later
                // pages are appended.
                if (page <= 1) {
                    items = new ArrayList<>();
                }
                // Advanced only after an applied response, so a dropped stale response leaves page
                // unchanged.
                page = page + 1;
                // 解析返回的数据
                JSONArray array = responseJson.optJSONArray("I_List");
                // Each element of I_List becomes one RecordItem built from its i_sn, i_money,
                // i_status and i_otime strings; optString yields an empty string for a missing
                // key.
                for (int i = 0; i < array.length(); i++) {
                    array.optJSONObject(i);
                    RecordItem itemUser = new RecordItem(
                            array.optJSONObject(i).optString("i_sn"),
                            array.optJSONObject(i).optString("i_money"),
                            array.optJSONObject(i).optString("i_status"),
                            array.optJSONObject(i).optString("i_otime")
                    );
                    items.add(itemUser);
                }
                // A full refresh is used because the list may have been replaced rather than
                // extended.
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 选择排序的方法
    public void selectSort(String sortType) {
        // Stores the tag, then recolours the tabs. Every child of i_header_sort is cast to
        // LinearLayout, and each child with at least two children gets full white text when its
        // tag equals sort and half-transparent white otherwise.
        sort = sortType;
        LinearLayout parentLayout = findViewById(R.id.i_header_sort);
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            LinearLayout childLayout = (LinearLayout) parentLayout.getChildAt(i);
            if (childLayout.getChildCount() >= 2) {
                TextView textView1 = (TextView) childLayout.getChildAt(0);
                TextView textView2 = (TextView) childLayout.getChildAt(1);
                // The color is ARGB, so the alpha of 0x80 gives about 50% opacity. The comparison
                // calls equals on each child's tag, so every tab layout needs a tag.
                String color = childLayout.getTag().equals(sort) ? "#FFFFFF" : "#80FFFFFF";
                ViewHelper.setTextColors(color, textView1, color, textView2);
            }
        }
        // Changing the sort always reloads from page 1, including the initial call from onCreate.
        page = 1;
        loadData();
    }
}
