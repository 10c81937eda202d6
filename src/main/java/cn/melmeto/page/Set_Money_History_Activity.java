/*
 * Shows a paged, sortable and filterable list of stored-value records. Choosing a sort tab,
 * searching, resetting, pull-to-refresh and the matching activity result all set page to 1 and
 * call loadList; load-more calls loadList without resetting page. loadList posts the current page,
 * pageSize, sort, search key and date range. Each reply that is still the latest request updates
 * the load-more and empty state, replaces records on page 1 or appends to them otherwise, advances
 * page, and has HistoryAdapter redraw. The adapter reads the activity's records field directly, so
 * records must be reassigned or appended before notifyDataSetChanged.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.helper.ViewHelper;

import app.action.SetMoneyHistoryClickListener;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import core.app.model.MoneyRecord2;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Set_Money_History_Activity extends BaseActivity {
    public Context context;
    public View searchMask, searchView,listView,emptyView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HistoryAdapter adapter;
    /**
     * Rows shown by HistoryAdapter; a new list is created when page 1 arrives, and later pages are
     * appended to it.
     */
    public List<MoneyRecord2> records;
    /**
     * page is the next page to request: loadList sends it and each accepted reply increments it.
     * sort holds the selected tab's tag, "1" or "2". Empty filter strings are sent as they are.
     */
    public int page=1;public int pageSize=10; public String sort="1",searchKey="",startTime="",endTime="";
    // Number of the latest list request; replies to earlier requests are ignored.
    private int loadSeq=0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair reloads from the first page; any other result
        // leaves the list as it is.
        if (requestCode==1001 && resultCode==1002){
            page=1;
            loadList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_money_history);
        context = this;
        UiHelper.setupTitleBar(this,"储值明细");
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);

        // Each sort tab passes its own tag value to selectSort, which recolours the tabs and
        // reloads from page 1.
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {@Override public void onDebouncedClick() {selectSort("1");}});
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {@Override public void onDebouncedClick() {selectSort("2");}});
        View sToggle=findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        sToggle.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        TextView cancelButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView resetButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView searchButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView sMark=findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        searchButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Filters are copied from the panel only when search is pressed, so closing with
                // cancel keeps the previous filters.
                searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchView, searchMask);
                // Highlighted icon while any search filter is set
                sMark.setImageResource(TextUtils.isEmpty(searchKey)&&TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)?R.mipmap.search:R.mipmap.searchhot);
                page=1;
                loadList();
            }
        });
        resetButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // With all three filters cleared, the icon below always goes back to the plain
                // search icon.
                searchKey = "";
                startTime = "";
                endTime = "";
                UiHelper.hideWithAnimation(searchView, searchMask);
                sMark.setImageResource(TextUtils.isEmpty(searchKey)&&TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)?R.mipmap.search:R.mipmap.searchhot);
                page=1;
                loadList();
            }
        });
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {UiHelper.hideWithAnimation(searchView, searchMask);}
        });
        // The empty handler makes the mask clickable, so taps on it are used up and leave the
        // panel open.
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {}
        });
        sToggle.setOnClickListener(new DebouncedClickListener(){
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // The panel is refilled from the saved filter values each time it opens, so edits
                // dropped with cancel do not come back.
                if (searchView.getVisibility()==View.GONE) {
                    // 获取当前日期
                    Calendar now=Calendar.getInstance();
                    Calendar max = ViewHelper.shiftCalendar(now, 1, -1, 1,1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKey, "订单号检索");
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", now, max, TextUtils.isEmpty(startTime)?"请选择":startTime, startTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", now, max, TextUtils.isEmpty(endTime)?"请选择":endTime, endTime);
                    // Reset is hidden when no filter is set, since there is nothing to clear.
                    resetButton.setVisibility(TextUtils.isEmpty(searchKey)&&TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)?View.GONE:View.VISIBLE);
                    UiHelper.showWithAnimation(searchView,searchMask);
                }else{
                    UiHelper.hideWithAnimation(searchView,searchMask);
                }
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        records = new ArrayList<>();
        adapter = new HistoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pull to refresh reloads the first page, loading more fetches the next one
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page already points at the next page because the previous reply incremented it.
                loadList();
            }
        });
        // Initial load: marks the default tab "1" and fetches page 1.
        selectSort(sort);
    }

    public void Back(View view) {
        finish();
    }

    /**
     * Stores the chosen sort, then recolours every child layout that has at least two children by
     * comparing its tag with the new sort, then reloads from page 1. For example, selectSort("2")
     * sets the tab tagged "2" to #ffffff and the tab tagged "1" to #abffffff.
     */
    public void selectSort(String i) {
        sort=i;
        LinearLayout sortList = findViewById(R.id.i_header_sort_list);
        for (int j = 0; j < sortList.getChildCount(); j++) {
            LinearLayout sortItem=(LinearLayout) sortList.getChildAt(j);
            if (sortItem.getChildCount() >= 2) {
                TextView sortTip=(TextView) sortItem.getChildAt(0);
                TextView sortNum=(TextView) sortItem.getChildAt(1);
                // The selected tab is shown fully opaque
                String c=sortItem.getTag().equals(sort)?"#ffffff":"#abffffff";
                ViewHelper.setTextColors(c, sortTip,c,sortNum);
            }
        }
        page=1;
        loadList();
    }

    /**
     * Sends the current paging, search and sort state; the reply is applied later in the callback.
     */
    public void loadList() {
        HashMap<String, String> p = new HashMap<>();
        p.put("I_p_1", String.valueOf(page));
        p.put("I_p_2", String.valueOf(pageSize));
        p.put("i_key", searchKey);
        p.put("i_sort", sort);
        p.put("i_otime_1", startTime);
        p.put("i_otime_2", endTime);
        // The counter is incremented before posting. A reply whose seq no longer matches, such as
        // a load-more that finishes after a new search started, is dropped so results from
        // different queries don't mix.
        final int seq=++loadSeq;
        UiHelper.postRequest(context, "https://api.example/BaseApiUser/SetWXAPPUserMoneyList", p, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                if (seq!=loadSeq){return;}
                // Gets page before it is incremented, plus three numbers from the reply, so the
                // helper can set the load-more and empty-list state.
                UiHelper.updateLoadMoreState(refreshLayout,listView,emptyView,page,json.optDouble("I_p_1"), json.optDouble("I_p_2"), json.optDouble("I_p_3"));
                // The tab counts are only refreshed together with the first page.
                if (page==1){
                    TextView numA =findViewById(R.id.i_sort_1_num);numA.setText(json.optString("i_sort_1_num"));
                    TextView numB =findViewById(R.id.i_sort_2_num);numB.setText(json.optString("i_sort_2_num"));
                }
                // A new list is assigned rather than the old one cleared; the adapter reads this
                // field, so after notify it shows the new list.
                if (page<=1){records=new ArrayList<>();}
                // After page 1 arrives page becomes 2, so the next load-more asks for page 2.
                page++;
                JSONArray objList=json.optJSONArray("I_List");
                for (int i = 0; i < objList.length(); i++) {
                    // Each field is read with optString, so a missing key gives an empty string.
                    MoneyRecord2 v = new MoneyRecord2(
                            objList.optJSONObject(i).optString("i_sn"),
                            objList.optJSONObject(i).optString("i_name"),
                            objList.optJSONObject(i).optString("i_user"),
                            objList.optJSONObject(i).optString("i_user_name"),
                            objList.optJSONObject(i).optString("i_sort"),
                            objList.optJSONObject(i).optString("i_value"),
                            objList.optJSONObject(i).optString("i_admin_name"),
                            objList.optJSONObject(i).optString("i_otime"));
                    records.add(v);
                }
                // Redraws the whole list, since rows may have been replaced as well as added.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Binds rows by position and reads the enclosing activity's records field on every call, so it
     * picks up a reassigned list without being given it.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
        public final Set_Money_History_Activity activity = Set_Money_History_Activity.this;
        public HistoryAdapter() {}
        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent,R.layout.activity_set_money_history_item,parent,false);
            return new HistoryViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int pos) {
            MoneyRecord2 record = records.get(pos);
            holder.nameView.setText(record.name);
            holder.snView.setText(record.sn);
            holder.timeView.setText(record.time);
            holder.userNameView.setText(record.userName);
            // The member line is "会员ID:" followed by record.user.
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("会员ID:"),record.user,holder.userView);
            // Holders are recycled, so the else branch must make the admin name visible again
            // after an earlier row hid it.
            if (TextUtils.isEmpty(record.adminName)){
                holder.adminNameView.setVisibility(View.GONE);
            }else{
                holder.adminNameView.setVisibility(View.VISIBLE);
                holder.adminNameView.setText(record.adminName);
            }
            // Sort "1" is a credit, anything else a debit
            if (record.sort.equals("1")){
                // Example: sort "1" with value "50" shows green "+50"; any other sort with the
                // same value shows red "-50".
                holder.valueView.setTextColor(Color.parseColor("#00ac50"));
                ViewHelper.appendAndSetText(new StringBuilder().append("+"),record.value,holder.valueView);
            }else{
                holder.valueView.setTextColor(Color.parseColor("#df3030"));
                ViewHelper.appendAndSetText(new StringBuilder().append("-"),record.value,holder.valueView);
            }
            // 点击主体
            holder.itemView.setOnClickListener(new SetMoneyHistoryClickListener(this,pos));
        }
        @Override
        public int getItemCount() {
            // Counts whatever list records points to at the time of the call.
            return records.size();
        }
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView adminNameView,nameView, valueView, snView, userView,timeView,userNameView;
        public View itemView;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            adminNameView = itemView.findViewById(R.id.i_admin_name);
            timeView = itemView.findViewById(R.id.i_otime);
            nameView = itemView.findViewById(R.id.i_name);
            valueView = itemView.findViewById(R.id.i_value);
            snView = itemView.findViewById(R.id.i_sn);
            userView = itemView.findViewById(R.id.i_user);
            userNameView = itemView.findViewById(R.id.i_user_name);
            // This itemView field hides the base class's field and holds the i_item child, so
            // holder.itemView in the adapter refers to that child, not the row root.
            this.itemView = itemView.findViewById(R.id.i_item);
        }
    }

}
