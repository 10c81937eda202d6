/*
 * Shows a paged list of bonus records. The list is filtered by one of three sort tabs and by an
 * optional keyword and start/end date. The sort tabs, the search panel, pull-to-refresh and
 * load-more all set shared fields (sortType, keyword, startTime, endTime, pageNo) and then call
 * loadData. loadData posts those fields, ignores replies that a newer request has overtaken, and
 * either replaces or extends items before refreshing MoneyAdapter. The adapter binds each
 * MoneyRecord to a MoneyViewHolder and shows different fields depending on the record's sort
 * value.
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

import app.action.AgentMoneyOrderAction;
import app.action.MemberViewStartAction;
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

public class Agent_Money_Activity extends BaseActivity {
    public Context context;
    //公用
    public int pageNo = 1;
    /**
     * Sent with every request as the page size; pageNo alone decides which page is fetched.
     */
    public int pageSize = 10;
    /**
     * Raised by each loadData call. A reply is applied only if its captured id still equals this
     * value.
     */
    private int requestSeq = 0;
    /**
     * Holds the tag of the selected sort tab and is sent as the status filter. It starts as "1",
     * and onCreate selects that tab.
     */
    public String sortType = "1";
    /**
     * Search filters, sent as-is on every request; empty strings mean the filter is unset.
     */
    public String keyword = "", startTime = "", endTime = "";
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Passed to UiHelper.updateLoadMoreState, which gets them together with the paging numbers
     * from each reply.
     */
    public View emptyView, listView;
    //专属
    public List<MoneyRecord> items;
    /**
     * Reads the items field on every bind and count, so replacing that list in loadData takes
     * effect on the next notifyDataSetChanged.
     */
    public MoneyAdapter adapter;
    /**
     * The search panel and the mask behind it, always shown and hidden together through UiHelper's
     * animation helpers.
     */
    public View searchMask, searchView;

    public void Back(View view) {
        finish();
    }


    /**
     * Reloads from the first page, with the current filters kept, only when a screen started with
     * request code 1001 returns result code 1002.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            pageNo = 1;
            loadData();
        }
    }

    //****************** 预备 ******************//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_money);

        context = this;

        UiHelper.setupTitleBar(this, "分销奖金");


        View action1 = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        // Each sort tab only calls selectSort with its own sort string, which must match the tag
        // of the matching child in i_header_sort_list.
        action1 = findViewById(R.id.i_sort_1);
        action1.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("1");
            }
        });
        action1 = findViewById(R.id.i_sort_2);
        action1.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("2");
            }
        });
        action1 = findViewById(R.id.i_sort_3);
        action1.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("3");
            }
        });
        //搜索
        View action2 = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        // The header search button starts hidden in the layout and is shown for this page.
        action2.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);

        // Cancel, reset and apply buttons of the search panel's button row.
        TextView searchCancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView searchReset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView searchApply = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView hearderSearchIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);

        // Copies the panel's inputs into the filter fields before hiding it, so the reload below
        // uses the new values.
        searchApply.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);

                UiHelper.hideWithAnimation(searchView, searchMask);

                // The header icon turns to the highlighted image when any of the three filters is
                // set, so the user can see that a search is active.
                if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    hearderSearchIcon.setImageResource(R.mipmap.search);
                } else {
                    hearderSearchIcon.setImageResource(R.mipmap.searchhot);
                }

                pageNo = 1;
                loadData();
            }
        });

        // Clears all three filters, hides the panel and reloads from page 1. With every filter
        // empty, the check below always picks the plain icon.
        searchReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                keyword = "";
                startTime = "";
                endTime = "";

                UiHelper.hideWithAnimation(searchView, searchMask);

                if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    hearderSearchIcon.setImageResource(R.mipmap.search);
                } else {
                    hearderSearchIcon.setImageResource(R.mipmap.searchhot);
                }

                pageNo = 1;
                loadData();
            }
        });

        // Only hides the panel. Filters and the list stay as they were, so edits in the panel are
        // dropped.
        searchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });

        // The empty handler still makes the mask clickable, so taps on it are consumed instead of
        // reaching the list underneath.
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
            }
        });
        // Toggles the panel. On opening, the inputs are filled again from the current filters, so
        // they show the last applied search rather than unapplied edits.
        action2.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                if (searchView.getVisibility() == View.GONE) {
                    //可选日期范围：前后各一年
                    Calendar s = Calendar.getInstance();
                    // Date pickers allow one year before to one year after today. For example,
                    // opened on a day in 2024, the allowed range is the same day in 2023 to the
                    // same day in 2025.
                    s.add(Calendar.YEAR, -1);
                    Calendar e = Calendar.getInstance();
                    e.add(Calendar.YEAR, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "检索");
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", s, e, TextUtils.isEmpty(startTime) ? "请选择" : startTime, startTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", s, e, TextUtils.isEmpty(endTime) ? "请选择" : endTime, endTime);

                    // Reset is offered only when at least one filter is set.
                    searchReset.setVisibility((TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? View.GONE : View.VISIBLE);

                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });

        //主体
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        // All list views come from the included i_page layout.
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        // Starts empty, so the adapter reports zero rows until the first reply arrives.
        items = new ArrayList<MoneyRecord>();
        adapter = new MoneyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh restarts at page 1, and the reply then replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadData();
            }
        });
        // Load-more leaves pageNo as the last reply set it, so it fetches the next page and
        // appends.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Selecting the default tab here also starts the first load.
        selectSort(sortType);

    }

    //****************** 方法 ******************//
    //加载
    public void loadData() {
        // Captures this request's sequence number. If a refresh raises requestSeq to 3 while
        // request 2 is still pending, reply 2 is ignored on arrival.
        final int requestId = ++requestSeq;
        HashMap<String, String> params = new HashMap<String, String>();
        // Page number, page size, keyword, sort/status and date range are all sent as strings;
        // unset filters are sent as empty strings.
        params.put("I_p_1", String.valueOf(pageNo));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_key", keyword);
        params.put("i_status", sortType);
        params.put("i_otime_1", startTime);
        params.put("i_otime_2", endTime);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/StoreAgentMoney", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // Only the most recent request may update the list and paging.
                if (requestId != requestSeq) {
                    return;
                }
                //公用

                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, pageNo, json.optDouble("I_p_1"), json.optDouble("I_p_2"), json.optDouble("I_p_3"));
                // The tab counts come only with a first-page reply; later pages leave them
                // unchanged.
                if (pageNo == 1) {
                    //顶部
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText(json.optString("i_sort_1_num"));
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(json.optString("i_sort_2_num"));
                    ((TextView) findViewById(R.id.i_sort_3_num)).setText(json.optString("i_sort_3_num"));
                }

                //专属
                if (pageNo <= 1) {
                    // A first-page reply starts a new list instead of clearing the old one; the
                    // adapter picks it up through the items field.
                    items = new ArrayList<MoneyRecord>();
                }
                // Moves to the next page once a reply is accepted. For example, after the page-1
                // reply pageNo is 2, so the next load-more asks for page 2.
                pageNo++;
                JSONArray array = json.optJSONArray("I_List");
                // Each element's fields are read by name in the order the MoneyRecord constructor
                // takes them; a missing key gives an empty string from optString.
                for (int i = 0; i < array.length(); i++) {
                    MoneyRecord item = new MoneyRecord(array.optJSONObject(i).optString("id"),
                            array.optJSONObject(i).optString("i_sn"), array.optJSONObject(i).optString("i_name"), array.optJSONObject(i).optString("i_sort"), array.optJSONObject(i).optString("i_sort_name"), array.optJSONObject(i).optString("i_money"), array.optJSONObject(i).optString("i_money_order"), array.optJSONObject(i).optString("i_user"), array.optJSONObject(i).optString("i_user_name"), array.optJSONObject(i).optString("i_status"), array.optJSONObject(i).optString("i_level"), array.optJSONObject(i).optString("i_reason"), array.optJSONObject(i).optString("i_otime"));
                    items.add(item);
                }
                // Redraws the whole list, which covers both a replaced list and an appended one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    //选择
    public void selectSort(String sort) {
        // Stored before the request is built, because loadData reads sortType when it runs.
        sortType = sort;

        //专属
        LinearLayout sortField = findViewById(R.id.i_header_sort_list);
        // Only children with at least two views are styled. Each must be a LinearLayout with a
        // non-null tag, since the tag is compared with the selected sort.
        for (int i = 0; i < sortField.getChildCount(); i++) {
            LinearLayout sub = (LinearLayout) sortField.getChildAt(i);
            if (sub.getChildCount() >= 2) {
                TextView title = (TextView) sub.getChildAt(0);
                TextView desc = (TextView) sub.getChildAt(1);
                // The selected tab is opaque white and the others are translucent white (alpha
                // 0xab).
                String backColor = sub.getTag().equals(sortType) ? "#ffffff" : "#abffffff";
                title.setTextColor(Color.parseColor(backColor));
                desc.setTextColor(Color.parseColor(backColor));
            }
        }

        // Changing the tab always reloads from the first page, and the reply replaces the list.
        pageNo = 1;
        loadData();

    }


    //****************** 类 ******************//
    //专属
    public class MoneyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches the row's views once per inflated row, so binding does not search the view tree
         * again.
         */
        public TextView sortName, level, status;
        public TextView name, sn, orderTime, money, moneyOrder, userName, reason;
        public View viewOrderButton, viewMemberButton;

        public MoneyViewHolder(View itemView) {
            super(itemView);

            sortName = (TextView) itemView.findViewById(R.id.i_sort_name);
            level = (TextView) itemView.findViewById(R.id.i_level);
            status = (TextView) itemView.findViewById(R.id.i_status);

            name = itemView.findViewById(R.id.i_name);
            sn = itemView.findViewById(R.id.i_sn);
            orderTime = itemView.findViewById(R.id.i_otime);
            money = itemView.findViewById(R.id.i_money);
            moneyOrder = itemView.findViewById(R.id.i_money_order);
            userName = itemView.findViewById(R.id.i_user_name);
            reason = itemView.findViewById(R.id.i_reason);

            viewMemberButton = itemView.findViewById(R.id.i_view_member);
            viewOrderButton = itemView.findViewById(R.id.i_view_order);
        }
    }

    /**
     * Builds and binds rows from the outer activity's items list.
     */
    public class MoneyAdapter extends RecyclerView.Adapter {
        /**
         * Reference to the enclosing activity.
         */
        public final Agent_Money_Activity activity = Agent_Money_Activity.this;

        @Override
        public MoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_member_agent_money_item, parent, false);
            MoneyViewHolder viewHolder = new MoneyViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MoneyViewHolder viewHolder = (MoneyViewHolder) holder;
            // The position always indexes the current items list, which getItemCount also reports.
            MoneyRecord item = items.get(position);

            viewHolder.sortName.setText(item.sortName);
            viewHolder.level.setText(item.level);
            viewHolder.status.setText(item.status);

            viewHolder.name.setText("购买服务：" + item.name);
            viewHolder.sn.setText("订单编号：" + item.sn);
            viewHolder.orderTime.setText("下单时间：" + item.otime);
            viewHolder.money.setText("返利金额：" + item.money + "元");
            viewHolder.moneyOrder.setText("订单金额：" + item.moneyOrder + "元");
            viewHolder.userName.setText("会员信息:" + item.userName);
            viewHolder.reason.setText("取消原因：" + item.reason);

            // Listeners are set again on every bind because recycled rows would otherwise keep the
            // listener of their previous record.
            viewHolder.viewMemberButton.setOnClickListener(new MemberViewStartAction(this, item));
            viewHolder.viewOrderButton.setOnClickListener(new AgentMoneyOrderAction(this, item));

            // Sorts "1" and "2" show the service name and hide the order number and order button;
            // any other sort shows those two instead. Both branches set all three views, so a
            // recycled row keeps nothing from its previous record.
            if (item.sort.equals("1") || item.sort.equals("2")) {
                viewHolder.name.setVisibility(View.VISIBLE);
                viewHolder.sn.setVisibility(View.GONE);
                viewHolder.viewOrderButton.setVisibility(View.GONE);
            } else {
                viewHolder.name.setVisibility(View.GONE);
                viewHolder.sn.setVisibility(View.VISIBLE);
                viewHolder.viewOrderButton.setVisibility(View.VISIBLE);
            }
            // The cancel reason appears only for sort "3" with a non-empty reason; in every other
            // case it is hidden.
            if (item.sort.equals("3") && !TextUtils.isEmpty(item.reason)) {
                viewHolder.reason.setVisibility(View.VISIBLE);
            } else {
                viewHolder.reason.setVisibility(View.GONE);
            }


        }


        @Override
        public int getItemCount() {
            // Counts whichever list items currently points to, so it matches the list the last
            // accepted reply built.
            return items.size();
        }
    }
}
