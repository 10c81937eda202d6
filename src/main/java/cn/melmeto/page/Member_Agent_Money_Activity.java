/*
 * Paged list of a member's agent earnings records, filtered by one of three status tabs plus an
 * optional keyword and date range. A tab change, applied or reset search, pull-to-refresh or
 * matching child-screen result sets pageIndex to 1 and calls loadData. loadData posts the filters
 * and fills moneyList from the response; load-more simply calls loadData again with the already
 * advanced pageIndex. A sequence counter drops responses that arrive after a newer request was
 * sent. MoneyAdapter renders moneyList and switches which fields show according to each record's
 * sort value.
 */
package cn.melmeto.page;

import app.util.UiHelper;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.MemberAgentMoneyOrderAction;
import app.action.MemberAgentMoneyViewAction;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.core.model.MoneyRecord;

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

public class Member_Agent_Money_Activity extends BaseActivity {

    public Context context;

    public RefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public View emptyView;

    public View listView;

    public List<MoneyRecord> moneyList;

    public View searchMask;

    public View searchView;

    /**
     * Page to request next; each applied response increments it, so after page 1 arrives it holds
     * 2 and load-more asks for page 2.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Incremented by every loadData call; a response is applied only if no later call was made
     * since, so switching tabs mid-load discards the old tab's rows.
     */
    private int requestSeq = 0;
    /**
     * Status tab value sent as i_status; setSort also compares it with each tab view's tag to
     * choose the highlighted tab.
     */
    public String statusFilter = "1";
    public MoneyAdapter adapter;

    public String memberId = "0";
    /**
     * Search filters, where empty means unset; they change only when the search panel's apply or
     * reset button is pressed, not while the fields are being edited.
     */
    public String searchKeyword = "";
    public String startTime = "";
    public String endTime = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only for this request and result code pair; any other result leaves
        // the list untouched.
        if (requestCode == 1001 && resultCode == 1002) {
            pageIndex = 1;
            loadData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_agent_money);
        context = this;
        // Null if the intent carries no "id" extra; it is sent as the id parameter of every
        // request.
        memberId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "业绩查看");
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
        View viewSearch = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        viewSearch.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        TextView searchCancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView searchReset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView searchGoto = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView ivSearch = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);

        searchGoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                searchKeyword = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchView, searchMask);
                // The header icon switches to its highlighted form when any of the three filters
                // is non-empty.
                ivSearch.setImageResource((TextUtils.isEmpty(searchKeyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? R.mipmap.search : R.mipmap.searchhot);
                pageIndex = 1;
                loadData();
            }
        });
        searchReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clears all filters without reading the panel fields and reloads page 1
                // unfiltered, so the icon choice below always picks the plain icon.
                searchKeyword = "";
                startTime = "";
                endTime = "";
                UiHelper.hideWithAnimation(searchView, searchMask);
                ivSearch.setImageResource((TextUtils.isEmpty(searchKeyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? R.mipmap.search : R.mipmap.searchhot);
                pageIndex = 1;
                loadData();
            }
        });
        searchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        // Attaching a listener makes the mask clickable, so taps on it are consumed instead of
        // reaching the list beneath; it does not close the panel.
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

            }
        });
        viewSearch.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // When the panel is hidden, its fields are filled from the stored filters and it
                // is shown; otherwise it is hidden.
                if (searchView.getVisibility() == View.GONE) {
                    //搜索
                    // 日期可选范围：前后各一年
                    Calendar calendarNow = Calendar.getInstance();
                    calendarNow.add(Calendar.YEAR, -1);
                    Calendar calendarMax = Calendar.getInstance();
                    calendarMax.add(Calendar.YEAR, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKeyword, "检索");
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", calendarNow, calendarMax, (TextUtils.isEmpty(startTime)) ? "请选择" : startTime, startTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", calendarNow, calendarMax, (TextUtils.isEmpty(endTime)) ? "请选择" : endTime, endTime);
                    // Reset is offered only when at least one filter is currently applied.
                    searchReset.setVisibility((TextUtils.isEmpty(searchKeyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? View.GONE : View.VISIBLE);
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    //关闭
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });
        // All four views come from the included i_page layout; listView and emptyView go to
        // updateLoadMoreState after each response.
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        //初始化列表
        moneyList = new ArrayList<>();
        adapter = new MoneyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Highlights the default tab and triggers the first load; it has to run after the adapter
        // and refresh layout are set up, because loadData's response uses both.
        setSort(statusFilter);
    }

    public void loadData() {
        // Captured per call so the callback can tell whether it still belongs to the latest
        // request.
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(pageIndex));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_key", searchKeyword);
        params.put("i_status", statusFilter);
        params.put("id", memberId);
        params.put("i_otime_1", startTime);
        params.put("i_otime_2", endTime);

        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/StoreAgentMemberMoney", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject root) {
                // A newer loadData call exists, for example tab 2 was tapped while tab 1's page
                // was loading; the stale result is ignored so it cannot overwrite or append to the
                // newer list.
                if (seq != requestSeq) {
                    return;
                }
                // Receives pageIndex before it is advanced below, together with the response's
                // I_p_1, I_p_2 and I_p_3 numbers, to set the load-more state and the empty or list
                // visibility.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, pageIndex, root.optDouble("I_p_1"), root.optDouble("I_p_2"), root.optDouble("I_p_3"));
                // Tab counts are refreshed only with the first page, so loading further pages
                // leaves them unchanged.
                if (pageIndex == 1) {
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText(root.optString("i_sort_1_num"));
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(root.optString("i_sort_2_num"));
                    ((TextView) findViewById(R.id.i_sort_3_num)).setText(root.optString("i_sort_3_num"));
                }
                // A first-page response swaps in a new list before records are appended; later
                // pages append to the existing list.
                if (pageIndex <= 1) {
                    moneyList = new ArrayList<>();
                }
                // Advanced before parsing, so after page 1 is applied the next load-more sends
                // I_p_1 = 2.
                pageIndex += 1;
                JSONArray arr = root.optJSONArray("I_List");
                for (int i = 0; i < arr.length(); i++) {
                    // optString turns missing keys into empty strings, so every field of a record
                    // is non-null.
                    MoneyRecord money = new MoneyRecord(
                            arr.optJSONObject(i).optString("id"),
                            arr.optJSONObject(i).optString("i_sn"),
                            arr.optJSONObject(i).optString("i_name"),
                            arr.optJSONObject(i).optString("i_sort"),
                            arr.optJSONObject(i).optString("i_sort_name"),
                            arr.optJSONObject(i).optString("i_money"),
                            arr.optJSONObject(i).optString("i_money_order"),
                            arr.optJSONObject(i).optString("i_user"),
                            arr.optJSONObject(i).optString("i_user_name"),
                            arr.optJSONObject(i).optString("i_status"),
                            arr.optJSONObject(i).optString("i_level"),
                            arr.optJSONObject(i).optString("i_reason"),
                            arr.optJSONObject(i).optString("i_otime")
                    );
                    moneyList.add(money);
                }
                // Full refresh, since a first page replaces the list and later pages append to it.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public class MoneyAdapter extends RecyclerView.Adapter {
        /**
         * Exposes the enclosing activity through the adapter, which the row click actions below
         * receive.
         */
        public final Member_Agent_Money_Activity activity = Member_Agent_Money_Activity.this;


        @NonNull
        @Override
        public MoneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_member_agent_money_item, parent, false);
            return new MoneyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MoneyViewHolder h = (MoneyViewHolder) holder;
            // The position indexes straight into moneyList, which getItemCount also sizes, so both
            // must read the same list.
            MoneyRecord item = moneyList.get(position);
            h.sortNameView.setText(item.sortName);
            h.levelView.setText(item.level);
            h.statusView.setText(item.status);
            h.nameView.setText("购买服务：" + item.name);
            h.snView.setText("订单编号：" + item.sn);
            h.otimeView.setText("下单时间：" + item.otime);
            h.moneyView.setText("返利金额：" + item.money + "元");
            h.moneyOrderView.setText("订单金额：" + item.moneyOrder + "元");
            h.userNameView.setText("会员信息:" + item.userName);
            h.reasonView.setText("取消原因：" + item.reason);
            // New listeners are set on every bind so that a recycled row acts on its current
            // record.
            h.viewMemberButton.setOnClickListener(new MemberAgentMoneyViewAction(this, item));
            h.viewOrderButton.setOnClickListener(new MemberAgentMoneyOrderAction(this, item));
            // Sort 1 and 2 show the service name; any other sort shows the order number and the
            // view-order button. Both branches set all three views because rows are recycled.
            if (item.sort.equals("1") || item.sort.equals("2")) {
                h.nameView.setVisibility(View.VISIBLE);
                h.snView.setVisibility(View.GONE);
                h.viewOrderButton.setVisibility(View.GONE);
            } else {
                h.nameView.setVisibility(View.GONE);
                h.snView.setVisibility(View.VISIBLE);
                h.viewOrderButton.setVisibility(View.VISIBLE);
            }
            // The cancel reason shows only for sort 3 records that have a non-empty reason.
            if (item.sort.equals("3") && !TextUtils.isEmpty(item.reason)) {
                h.reasonView.setVisibility(View.VISIBLE);
            } else {
                h.reasonView.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return moneyList.size();
        }
    }

    /**
     * Looks up the row's views once per inflated item so binding does not search for them again.
     */
    public class MoneyViewHolder extends RecyclerView.ViewHolder {

        public TextView sortNameView;
        public TextView levelView;
        public TextView statusView;
        public TextView userNameView;
        public TextView snView;
        public TextView nameView;
        public TextView moneyOrderView;
        public TextView moneyView;
        public TextView reasonView;
        public TextView otimeView;
        public View viewMemberButton;
        public View viewOrderButton;

        public MoneyViewHolder(@NonNull View itemView) {
            super(itemView);
            sortNameView = itemView.findViewById(R.id.i_sort_name);
            levelView = itemView.findViewById(R.id.i_level);
            statusView = itemView.findViewById(R.id.i_status);
            userNameView = itemView.findViewById(R.id.i_user_name);
            snView = itemView.findViewById(R.id.i_sn);
            nameView = itemView.findViewById(R.id.i_name);
            moneyOrderView = itemView.findViewById(R.id.i_money_order);
            moneyView = itemView.findViewById(R.id.i_money);
            reasonView = itemView.findViewById(R.id.i_reason);
            otimeView = itemView.findViewById(R.id.i_otime);
            viewMemberButton = itemView.findViewById(R.id.i_view_member);
            viewOrderButton = itemView.findViewById(R.id.i_view_order);
        }
    }

    /**
     * Casts every child of i_header_sort to LinearLayout. Children with at least two views get
     * their first two TextViews recolored: red for the child whose tag equals the new filter, gray
     * tones otherwise. Each such child therefore needs a non-null tag. Then reloads from page 1.
     */
    public void setSort(String sort) {
        statusFilter = sort;
        LinearLayout linear = ((LinearLayout) findViewById(R.id.i_header_sort));
        for (int i = 0; i < linear.getChildCount(); i++) {
            LinearLayout linearItem = (LinearLayout) linear.getChildAt(i);
            if (linearItem.getChildCount() >= 2) {
                TextView itemText = (TextView) linearItem.getChildAt(0);
                TextView itemNumText = (TextView) linearItem.getChildAt(1);
                String color = "#333333";
                String colorTip = "#999999";
                if (linearItem.getTag().equals(statusFilter)) {
                    color = "#df3030";
                    colorTip = "#df3030";
                }
                itemText.setTextColor(Color.parseColor(color));
                itemNumText.setTextColor(Color.parseColor(colorTip));
            }
        }
        pageIndex = 1;
        loadData();
    }

    /**
     * Closes the screen; the View parameter lets it serve as a layout click handler.
     */
    public void Back(View v) {
        finish();
    }
}
