/*
 * Shows a paged list of money transaction records fetched from the server, filtered by one of four
 * sort tabs and by an optional keyword and date range entered in a slide-in search panel. Every
 * reload path (tab change, search apply or reset, pull-to-refresh, a matching activity result)
 * sets pageNum to 1 before calling loadList. Load-more calls it with the page left over from the
 * last reply. loadList posts the filters, and its callback replaces or extends items, advances
 * pageNum and redraws MoneyAdapter, which reads items directly. requestSeq tags each request so
 * that late replies to superseded ones are ignored.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.common.model.MoneyItem;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;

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

import app.util.UiHelper;
import app.helper.ViewHelper;

public class Store_Money_Service_Activity extends BaseActivity {
    public Context context;
    public View mask, main;
    /**
     * These filter values are sent with every request; sort is overwritten from the intent in
     * onCreate, and the three search strings stay empty until the search panel is applied.
     */
    public String sort = "1", keyword = "", startTime = "", endTime = "";
    /**
     * pageNum is the next page to ask for: it is set to 1 for a fresh load and incremented after
     * each applied reply, so after page 1 arrives it is 2 for the next load-more.
     */
    public int pageNum = 1, pageSize = 10;
    /**
     * Each loadList call bumps this counter; a reply is applied only when the number captured for
     * its request still equals this value.
     */
    private int requestSeq = 0;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MoneyAdapter adapter;
    public List<MoneyItem> items;
    public View nullView;
    public View listView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1001 and result code 1002 reloads the list from the first
        // page.
        if (requestCode == 1001 && resultCode == 1002) {
            pageNum = 1;
            loadList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_money_service);
        context = this;
        //获取参数
        sort = getIntent().getStringExtra("i_sort");
        //创建标题和按钮
        UiHelper.setupTitleBar(this, "交易记录");
        //订单分类的点击事件
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() { @Override public void onDebouncedClick() { selectSort("1"); } });
        // Each tab passes its own sort code; selectSort then recolours the header and reloads from
        // page 1.
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() { @Override public void onDebouncedClick() { selectSort("2"); } });
        findViewById(R.id.i_sort_3).setOnClickListener(new DebouncedClickListener() { @Override public void onDebouncedClick() { selectSort("3"); } });
        findViewById(R.id.i_sort_4).setOnClickListener(new DebouncedClickListener() { @Override public void onDebouncedClick() { selectSort("4"); } });
        //设置创建搜索按钮
        View searchBtn = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        searchBtn.setVisibility(View.VISIBLE);
        mask=findViewById(R.id.i_search_mask);
        main=findViewById(R.id.i_search_view);
        TextView searchCancel=(TextView)findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView searchReset=(TextView)findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView searchGoto=(TextView)findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView searchIcon=(ImageView)findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        // Apply copies the three panel fields into the filter fields, closes the panel, highlights
        // the search icon if any filter is non-empty, and reloads from page 1 so the new filters
        // replace the current list.
        searchGoto.setOnClickListener(new DebouncedClickListener() { @Override public void onDebouncedClick() {
            keyword=UiHelper.getValueText(context, R.id.i_serach_key);
            startTime=UiHelper.getValueText(context, R.id.i_serach_otime_1);
            endTime=UiHelper.getValueText(context, R.id.i_serach_otime_2);
            UiHelper.hideWithAnimation(main, mask);
            //有搜索条件时显示高亮图标
            searchIcon.setImageResource(TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) ? R.mipmap.search : R.mipmap.searchhot);
            pageNum=1;loadList();
        } });
        searchReset.setOnClickListener(new DebouncedClickListener() { @Override public void onDebouncedClick() {
            // All three filters are cleared here, so the icon expression below always picks the
            // plain search icon.
            keyword="";startTime="";endTime="";
            UiHelper.hideWithAnimation(main, mask);
            searchIcon.setImageResource(TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) ? R.mipmap.search : R.mipmap.searchhot);
            pageNum=1;loadList();
        } });
        searchCancel.setOnClickListener(new DebouncedClickListener() { @Override public void onDebouncedClick() { UiHelper.hideWithAnimation(main, mask); } });
        //拦截遮罩上的点击
        mask.setOnClickListener(new DebouncedClickListener() { @Override public void onDebouncedClick() { } });
        // Toggles the panel: when hidden it is refilled with the current filter values before
        // being shown, so reopening it shows the filters last applied; when visible it is simply
        // hidden.
        searchBtn.setOnClickListener(new DebouncedClickListener() { @SuppressLint("WrongConstant") @Override public void onDebouncedClick() {
            if(main.getVisibility()==View.GONE){
                Calendar c0 = Calendar.getInstance();
                // c1 is derived from today's calendar by ViewHelper.shiftCalendar; both calendars
                // are handed to each date picker, with the current date as the first.
                Calendar c1 = ViewHelper.shiftCalendar(c0, 1, -1, 1, 1);
                UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "订单号检索");
                UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", c0, c1, TextUtils.isEmpty(startTime) ? "请选择" : startTime, startTime);
                UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", c0, c1, TextUtils.isEmpty(endTime) ? "请选择" : endTime, endTime);
                // Reset is offered only when at least one filter is set, and is hidden when
                // keyword, start and end are all empty.
                searchReset.setVisibility(TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) ? View.GONE : View.VISIBLE);
                //点击打开窗口后打开遮罩
                UiHelper.showWithAnimation(main,mask);
            }else { UiHelper.hideWithAnimation(main, mask); }
        } });
        //刷新和列表
        refreshLayout = findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        // All four views come from the included page layout, which holds the refresh container,
        // the list, and separate empty and list wrappers that are passed to updateLoadMoreState.
        recyclerView  = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        nullView      = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView      = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        //创建数据集合
        items = new ArrayList<>();
        //创建适配器对象
        adapter = new MoneyAdapter();
        //创建列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // items is created before the adapter is attached because getItemCount reads its size.
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        //刷新和加载事件
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() { @Override public void onRefresh(RefreshLayout refreshLayout) { pageNum=1; loadList(); } });
        // Load-more does not touch pageNum, so it fetches the page number left by the last applied
        // reply, and the callback appends that page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { @Override public void onLoadMore(RefreshLayout refreshLayout) { loadList(); } });
        //选中选项
        selectSort(sort);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caches the four text views of one record row so that binding does not look them up again.
     */
    public class MoneyViewHolder extends RecyclerView.ViewHolder {
        public TextView  snView, valueView, introView, timeView;

        public MoneyViewHolder(View itemView) {
            super(itemView);
            snView         = itemView.findViewById(R.id.i_sn);
            valueView      = itemView.findViewById(R.id.i_value);
            introView      = itemView.findViewById(R.id.i_intr);
            timeView       = itemView.findViewById(R.id.i_otime);
        }
    }

    public class MoneyAdapter extends RecyclerView.Adapter {
        @Override public int getItemCount() { return items.size(); }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_store_money_service_item, parent, false);
            return new MoneyViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Sorts "1" and "3" are shown as income in green with a plus sign; every other sort,
            // including an empty one, is shown in red with a minus sign. For sort "2" and value
            // "5.00", the view gets a builder holding "-" together with "5.00" and the 元 suffix.
            MoneyViewHolder h=(MoneyViewHolder)holder;
            MoneyItem item = items.get(position);
            h.snView.setText(item.sn);
            h.introView.setText(item.intro);
            h.timeView.setText(item.time);
            if(item.sort.equals("1")||item.sort.equals("3")){
                h.valueView.setTextColor(Color.parseColor("#00ac50"));
                ViewHelper.appendAndSetText(new StringBuilder().append("+"), item.value, "元", h.valueView);
            }else{
                h.valueView.setTextColor(Color.parseColor("#df3030"));
                ViewHelper.appendAndSetText(new StringBuilder().append("-"), item.value, "元", h.valueView);
            }
        }
    }

    /**
     * 变换选中的Sort
     */
    public void selectSort( String type){
        // The new sort is stored before the loop so that the tab comparison and the request both
        // use it.
        sort = type;
        LinearLayout layout = findViewById(R.id.i_header_sort);
        for (int i = 0; i < layout.getChildCount(); i++) {
            LinearLayout gv = (LinearLayout) layout.getChildAt(i);
            // Children with fewer than two views are skipped. Each tab is matched to sort by its
            // tag string; the selected one is coloured red on both lines, and the others are dark
            // grey and light grey.
            if(gv.getChildCount()<2){ continue; }
            TextView  txt1 = (TextView) gv.getChildAt(0);
            TextView  txt2 = (TextView) gv.getChildAt(1);
            if(gv.getTag().equals(sort)){
                txt1.setTextColor(Color.parseColor("#df3030"));
                txt2.setTextColor(Color.parseColor("#df3030"));
            }else{
                txt1.setTextColor(Color.parseColor("#333333"));
                txt2.setTextColor(Color.parseColor("#999999"));
            }
        }
        // Changing tab always restarts at page 1, so the list is replaced rather than appended to.
        pageNum = 1;
        loadList();
    }
    public void loadList(){
        // Two quick calls, say a tab change then a refresh, leave requestSeq at 2, so the reply
        // captured with seq 1 is discarded when it arrives.
        final int seq = ++requestSeq;
        HashMap<String, String> parm = new HashMap<String, String>();
        parm.put("I_p_1", String.valueOf(pageNum));
        parm.put("I_p_2", String.valueOf(pageSize));
        parm.put("i_key", keyword);
        parm.put("i_sort", sort);
        parm.put("i_otime_1", startTime);
        parm.put("i_otime_2", endTime);
        // Page number, page size, keyword, sort and date range are all sent on every request;
        // empty filter strings are sent as empty values.
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetServiceMoneyList", parm, new JsonCallback() {
            @Override public void onResponse(JSONObject response) {
                // Only the reply to the most recent request is applied.
                if(seq != requestSeq){ return; }
                // This call receives pageNum before it is incremented, together with the three
                // paging numbers from the reply; optDouble yields NaN for any that are missing.
                UiHelper.updateLoadMoreState(refreshLayout, listView, nullView, pageNum, response.optDouble("I_p_1"), response.optDouble("I_p_2"), response.optDouble("I_p_3"));
                // The per-tab counters in the header are refreshed only with the first page, so
                // load-more replies leave them as they were.
                if(pageNum==1){
                    //订单各种状态和统计的更新
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText( response.optString("i_sort_1_num") );
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText( response.optString("i_sort_2_num") );
                    ((TextView) findViewById(R.id.i_sort_3_num)).setText( response.optString("i_sort_3_num") );
                    ((TextView) findViewById(R.id.i_sort_4_num)).setText( response.optString("i_sort_4_num") );
                }
                // A first-page reply starts a fresh list object; the adapter reads the field each
                // time, so the new list is seen after notifyDataSetChanged.
                if(pageNum<=1){ items = new ArrayList<>(); }
                //修改pageNum
                pageNum++;
                JSONArray arr1 = response.optJSONArray("I_List");
                for (int x = 0; x < arr1.length(); x++) {
                    JSONObject tmp  = arr1.optJSONObject(x);
                    // Each record is built from sort, number, amount, description and time, in
                    // that order; optString turns a missing key into an empty string.
                    MoneyItem item  = new MoneyItem(arr1.optJSONObject(x).optString("i_sort")
                                                   ,arr1.optJSONObject(x).optString("i_sn")
                                                   ,arr1.optJSONObject(x).optString("i_value")
                                                   ,arr1.optJSONObject(x).optString("i_intr")
                                                   ,arr1.optJSONObject(x).optString("i_otime"));
                    items.add(item);
                }
                // A full redraw is used because the list may have been replaced, not just
                // extended.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
