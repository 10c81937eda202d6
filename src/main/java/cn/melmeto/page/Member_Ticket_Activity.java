/*
 * Shows the coupons of the member whose id arrives as the "id" intent extra, loads them page by
 * page from the remote list endpoint and draws them through the inner RecyclerView adapter. The
 * sort tabs, search apply and reset, pull-to-refresh and a 1002 reply from the add screen all set
 * page to 1 before calling loadTickets, while load-more calls it without a reset. loadTickets
 * stamps each request with a sequence number, so only the newest response rebuilds or extends
 * tickets and advances page. The current sort also changes each row, because the redeem label
 * appears only under sort "0".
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

import app.action.MemberTicketDeleteAction;
import app.action.MemberTicketOpenAction;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.model.TicketItem;
import app.helper.ViewHelper;
import app.util.UiHelper;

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

public class Member_Ticket_Activity extends BaseActivity {
    public View listView;
    public View nullView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TicketAdapter adapter;
    public Context context; //定义Context上下文
    public List<TicketItem> tickets;

    /**
     * Number of the next page to request: reset to 1 for a fresh load and increased by one after
     * each accepted response, so load-more asks for the page after the last one shown.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Raised by every loadTickets call; a response whose captured number no longer matches is
     * dropped, so if a sort tap sends request 3 and a search sends request 4, a late reply to 3
     * cannot overwrite the list from 4.
     */
    private int requestSeq = 0; // 最近一次列表请求的序号
    /**
     * Replaced in onCreate by the "id" extra (null if the extra is missing), then sent with every
     * list request and passed on to the add screen.
     */
    public String userId = "0";

    /**
     * Matches the tags of the four tabs i_sort_0 to i_sort_3; it is sent as i_step and decides
     * whether the redeem label is shown.
     */
    public String sort = "0"; //排序方式

    public String searchKey = ""; //搜索关键字
    public String startTime = ""; //开始时间
    public String endTime = ""; //结束时间
    public View searchMaskView; //搜索遮罩层
    public View searchView; //搜索条件区域

    /**
     * Returned to the caller by finish; it stays 0 unless the add screen replies with 1002 at
     * least once.
     */
    public int resultCode = 0;
    public void Back(View v) {
        finish();
    }

    @Override
    public void finish() {
        // 在Activity关闭前设置返回结果
        Intent resultIntent = new Intent();
        // Every close path, Back included, goes through here, so the caller always gets
        // resultCode.
        setResult(resultCode, resultIntent);
        super.finish();
    }

    /* ———————————————————————————————————————————————————————————————————————————
    @实现操作结果回调
    ——————————————————————————————————————————————————————————————————————————— */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the add screen started below with request code 1001 and replying 1002 causes a
        // reload from page 1; any other result leaves the list as it is.
        if (requestCode == 1001 && resultCode == 1002) {
            this.resultCode = 1002;
            this.page = 1;
            loadTickets();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ticket);
        // 初始化Context上下文
        context = this;

        Intent intent = getIntent();
        this.userId = intent.getStringExtra("id");

        UiHelper.setupTitleBar(this, "优惠券");

        View toolbar = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Ticket_Add_Activity.class);
                intent.putExtra("id", userId); //传递数据
                // Request code 1001 is the value onActivityResult checks for.
                startActivityForResult(intent, 1001);
            }
        });

        // 绑定点击事件
        findViewById(R.id.i_sort_0).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSort("0");
            }
        });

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

        // 绑定点击操作事件
        View openBar = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        openBar.setVisibility(View.VISIBLE);

        searchMaskView = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);

        TextView cancelButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView resetButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView gotoButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView searchIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);

        // 点击搜索按钮
        gotoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Reads the three fields that were bound from the stored filters when the panel
                // was opened.
                searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);

                // 隐藏搜索页面
                UiHelper.hideWithAnimation(searchView, searchMaskView);

                // The search icon switches to the highlighted image when at least one of keyword,
                // start date or end date is non-empty.
                searchIcon.setImageResource((TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? R.mipmap.search : R.mipmap.searchhot);
                page = 1;
                loadTickets();
            }
        });

        // 点击重置按钮
        resetButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                searchKey = "";
                startTime = "";
                endTime = "";

                // 隐藏搜索页面
                UiHelper.hideWithAnimation(searchView, searchMaskView);

                // All three filters were just cleared, so this always picks the plain search icon.
                searchIcon.setImageResource((TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? R.mipmap.search : R.mipmap.searchhot);
                page = 1;
                loadTickets();
            }
        });

        // 点击取消按钮
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 隐藏搜索页面
                UiHelper.hideWithAnimation(searchView, searchMaskView);
            }
        });

        // 避免点击搜索区域之外关闭搜索条件区域
        searchMaskView.setOnClickListener(new DebouncedClickListener() {
            // The empty handler consumes taps on the mask, so they do not reach the list beneath
            // and the panel stays open.
            @Override
            public void onDebouncedClick() {

            }
        });

        // 点击搜索按钮
        openBar.setOnClickListener(new DebouncedClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onDebouncedClick() {
                // Acts as a toggle: a hidden panel has its three fields rebound from the stored
                // filters and is shown, and a visible panel is hidden.
                if (searchView.getVisibility() == View.GONE ){
                    // 获取当前日期
                    Calendar minDate = Calendar.getInstance();
                    Calendar nextYearDate = ViewHelper.shiftCalendar(minDate,1,-1,1,1);

                    // 第一项 - 搜索关键字
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKey,"优惠券名称");

                    // 第二项 - 开始日期
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", minDate, nextYearDate,(TextUtils.isEmpty(startTime) ? "请选择" : startTime), startTime);

                    // 第三项 - 结束日期
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", minDate, nextYearDate, (TextUtils.isEmpty(endTime) ? "请选择" : endTime), endTime);

                    // 判断是否显示重置按钮
                    resetButton.setVisibility(((TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? View.GONE : View.VISIBLE));

                    // 显示搜索页面
                    UiHelper.showWithAnimation(searchView, searchMaskView);
                } else {
                    // Closing the panel this way keeps the stored filters unchanged, because only
                    // the apply and reset buttons write them.
                    UiHelper.hideWithAnimation(searchView, searchMaskView);
                }
            }
        });

        // 分页容器等
        View pageView = findViewById(R.id.i_page);
        View refreshView = pageView.findViewById(R.id.Page_Refresh_Main);
        // The view with this id must be a RefreshLayout, or the cast throws.
        refreshLayout = (RefreshLayout) refreshView;

        View childView = pageView.findViewById(R.id.PageListView);
        recyclerView = (RecyclerView) childView;

        nullView = pageView.findViewById(R.id.i_page_null);
        listView = pageView.findViewById(R.id.i_page_list);

        // The list starts empty, so the adapter reports zero rows until the first response
        // arrives.
        tickets = new ArrayList<>();
        adapter = new TicketAdapter();

        // 创建LinearLayoutManager对象，设置为垂直排列
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadTickets();
            }
        });

        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // page is not reset here because it already holds the number of the page after the
                // last one loaded.
                loadTickets();
            }
        });

        // Highlights the default tab and sends the first request, because setSort always reloads
        // from page 1.
        setSort(sort);
    }

    public void loadTickets() {
        // Captured in the callback's closure so the response can be matched against requestSeq
        // when it arrives.
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<>();

        // 当前页
        params.put("I_p_1", String.valueOf(this.page));

        // 显示条数
        params.put("I_p_2", String.valueOf(this.pageSize));

        // 用户ID
        params.put("i_user", this.userId);

        // 排序方式
        params.put("i_step", this.sort);

        // 搜索关键字
        params.put("i_key", this.searchKey);

        // 检索时间范围
        params.put("i_otime_1", this.startTime);
        params.put("i_otime_2", this.endTime);

        UiHelper.postRequest(context, "https://api.ticket-service.example/BaseApiUser/ListMemberTicket", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                // 只处理最近一次请求的结果
                if (seq != requestSeq) {
                    // A newer request has been sent since this one, so its result is ignored and
                    // page is left unchanged.
                    return;
                }
                // 更新分页加载状态
                UiHelper.updateLoadMoreState(refreshLayout, listView, nullView, page, data.optDouble("I_p_1"), data.optDouble("I_p_2"), data.optDouble("I_p_3"));

                // The per-tab counts are refreshed only by first-page responses, which every
                // reload path requests.
                if(page == 1) {
                    ((TextView)findViewById(R.id.i_sort_0_num)).setText(data.optString("i_sort_0_num"));
                    ((TextView)findViewById(R.id.i_sort_1_num)).setText(data.optString("i_sort_1_num"));
                    ((TextView)findViewById(R.id.i_sort_2_num)).setText(data.optString("i_sort_2_num"));
                    ((TextView)findViewById(R.id.i_sort_3_num)).setText(data.optString("i_sort_3_num"));
                }

                // page still holds the number that was requested, so a first-page reply replaces
                // the list and later pages append to it.
                if(page <= 1) {
                    tickets = new ArrayList<>();
                }

                // After a page-1 reply page becomes 2, so the next load-more requests page 2 and
                // its rows are appended.
                page++; // 当前页

                // Each element of I_List becomes one TicketItem, built from its fields by name and
                // added in response order.
                JSONArray list = data.optJSONArray("I_List");
                for (int i=0; i<list.length(); i++) {
                    TicketItem item = new TicketItem(list.optJSONObject(i).optString("id"),
                            list.optJSONObject(i).optString("i_name"),
                            list.optJSONObject(i).optString("i_value"),
                            list.optJSONObject(i).optString("i_act_begin"),
                            list.optJSONObject(i).optString("i_act_end"),
                            list.optJSONObject(i).optString("i_intr"),
                            list.optJSONObject(i).optString("i_used"),
                            list.optJSONObject(i).optString("i_used_status"),
                            list.optJSONObject(i).optString("i_used_otime"),
                            list.optJSONObject(i).optString("i_used_sn"));

                    tickets.add(item);
                }

                // A full refresh is used because the whole list may have been replaced rather than
                // extended.
                adapter.notifyDataSetChanged();
            }
        });
    }


    public void setSort(String _sort) {
        // Stored before the tabs are recoloured and the list reloads, so both the highlight and
        // the request use the new value.
        this.sort = _sort;

        // 获取父 LinearLayout
        LinearLayout parentLayout = findViewById(R.id.i_header_sort_list);

        // 遍历子 LinearLayout
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            // 获取子 LinearLayout
            LinearLayout linearLayout = (LinearLayout) parentLayout.getChildAt(i);

            // 获取子 LinearLayout 的子 TextView（如果有子视图）
            if (linearLayout.getChildCount() >= 2) {
                // Only tab rows with at least two children are recoloured: the first child is the
                // title and the second is the count.
                TextView title = (TextView) linearLayout.getChildAt(0);
                TextView number = (TextView) linearLayout.getChildAt(1);

                // The tab whose tag equals the current sort gets opaque white, and every other tab
                // gets a translucent white.
                String color = linearLayout.getTag().equals(this.sort) ? "#ffffff" : "#abffffff";
                ViewHelper.setTextColors(color, title, color,number);
            }
        }

        // 刷新数据
        this.page = 1;
        // Any tab tap, even on the tab already selected, restarts from page 1 and sends a new
        // request.
        this.loadTickets();
    }

    /**
     * Holds the views of one coupon row, looked up once when the row is inflated so that binding
     * does not search for them again.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView valueView;
        public TextView dateView;
        public TextView introView;
        public TextView usedStatusView;
        public TextView usedTimeView;
        public TextView usedSnView;

        public View deleteView;
        public View usedLabelView;
        public TicketViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.i_name);     //名称
            valueView = itemView.findViewById(R.id.i_value);   //金额
            dateView = itemView.findViewById(R.id.i_date);     //有效期
            introView = itemView.findViewById(R.id.i_intr);    //描述

            usedStatusView = itemView.findViewById(R.id.i_used_status); //使用状态
            usedTimeView = itemView.findViewById(R.id.i_used_otime);   //使用时间
            usedSnView = itemView.findViewById(R.id.i_used_sn);        //消费单号

            deleteView = itemView.findViewById(R.id.i_del_2);  //删除按钮
            usedLabelView = itemView.findViewById(R.id.i_act_used); //核销按钮
        }
    }

    public class TicketAdapter extends RecyclerView.Adapter {
        /**
         * Gives the row actions, which are built with this adapter, a way to reach the screen.
         */
        public Member_Ticket_Activity activity = Member_Ticket_Activity.this;

        @Override
        public int getItemCount() {
            // Reads the tickets field at call time, so after loadTickets swaps in a new list a
            // notify call is enough to show it.
            return tickets.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_member_ticket_item, parent, false);
            return new TicketViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;

            // Position indexes straight into tickets, which only changes inside the response
            // handler before notifyDataSetChanged.
            TicketItem item = tickets.get(position);

            ticketViewHolder.nameView.setText(item.name);

            TextView valueText = ticketViewHolder.valueView;
            ViewHelper.appendAndSetText(new StringBuilder(), item.value, "元", valueText);

            TextView dateText = ticketViewHolder.dateView;
            ViewHelper.appendAndSetText(new StringBuilder().append(item.actBegin).append("至"), item.actEnd, "有效", dateText);

            ticketViewHolder.introView.setText(item.intr);

            // 使用状态
            ticketViewHolder.usedStatusView.setText(item.usedStatus);
            ((TextView)ticketViewHolder.usedLabelView.findViewById(R.id.i_titlegkun)).setText("立即核销");

            // 是否已使用
            if(item.used.equals("0")) {
                // Unused coupons (used equal to "0") hide the usage time and receipt number lines,
                // because recycled rows may still show them visible.
                ticketViewHolder.usedTimeView.setVisibility(View.GONE);
                ticketViewHolder.usedSnView.setVisibility(View.GONE);
            } else {
                TextView usedTimeText = ticketViewHolder.usedTimeView;
                ViewHelper.appendAndSetText(ViewHelper.newBuilder("使用时间："), item.usedTime, usedTimeText);

                TextView usedSnText = ticketViewHolder.usedSnView;
                // An empty receipt number is shown as the placeholder "无" instead of an empty
                // line.
                ViewHelper.appendAndSetText(ViewHelper.newBuilder("消费单号："), TextUtils.isEmpty(item.usedSn) ? "无" : item.usedSn, usedSnText);

                ticketViewHolder.usedTimeView.setVisibility(View.VISIBLE);
                ticketViewHolder.usedSnView.setVisibility(View.VISIBLE);
            }

            // The redeem label appears only on the first tab and only for unused coupons; it is
            // hidden in every other case.
            if(sort.equals("0") && item.used.equals("0")) {
                ticketViewHolder.usedLabelView.setVisibility(View.VISIBLE);
            } else {
                ticketViewHolder.usedLabelView.setVisibility(View.GONE);
            }

            // Both listeners are created again on each bind with the current position, so a
            // recycled row never keeps an older row's position.
            ticketViewHolder.deleteView.setOnClickListener(new MemberTicketDeleteAction(this, position));
            ticketViewHolder.usedLabelView.setOnClickListener(new MemberTicketOpenAction(this, position));
        }
    }
}
