/*
 * Shows one member's stored-value records as a paged list, with pull-to-refresh, load-more, two
 * sort tabs and a search panel that filters by keyword and a date range. The sort tabs, search and
 * reset, refresh, and a return from the add screen all set page to 1 and call loadData. Load-more
 * calls loadData without resetting, so it fetches the page that the last response advanced to.
 * loadData posts the current filter fields. Its callback either replaces or extends items, then
 * advances page. A request counter drops responses that a newer request has superseded. resultCode
 * goes back to the caller whenever the screen finishes.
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

import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.helper.ViewHelper;

import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import core.common.model.MoneyItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 储值明细活动界面
 */
public class Member_Money_Activity extends BaseActivity {

    //基础信息
    public Context context;
    /**
     * listView and emptyView are handed to UiHelper.updateLoadMoreState with each accepted
     * response, together with refreshLayout.
     */
    public View listView; // 列表显示视图
    public View emptyView; // 无数据空视图
    public RefreshLayout refreshLayout; // 刷新加载控件
    public RecyclerView recyclerView; // 数据列表控件

    // 分页和筛选参数
    public int page = 1; // 当前页码
    public int pageSize = 10; // 每页显示条数
    /**
     * loadData increments this, and each callback compares it with the value it captured. Example:
     * tab 2 is tapped while request 1 is in flight, so request 2 starts; when response 1 arrives,
     * 1 != 2 and it is ignored.
     */
    private int requestSeq = 0; // 最近一次列表请求的序号
    /**
     * Read from the "id" intent extra, sent as i_user and passed on to the add screen.
     */
    public String userId = "0"; // 用户ID
    /**
     * Holds "1" or "2", compared in setSortType against each tab view's tag.
     */
    public String sortType = "1"; // 排序类型
    public String searchKey = ""; // 搜索关键字
    public String startTime = ""; // 开始时间
    public String endTime = ""; // 结束时间
    /**
     * Stays 0 unless the add screen returns 1002; finish then hands it to this screen's caller.
     */
    public int resultCode = 0; // 返回结果码

    // 数据列表
    public List<MoneyItem> items; // 储值明细数据列表
    public MoneyAdapter adapter; // RecyclerView 适配器
    public View searchPanel; // 搜索面板
    public View maskView; // 搜索遮罩视图

    /**
     * 返回按钮点击事件
     * @param view 视图对象
     */
    public void Back(View view) {
        // finish sets the result again, so the value passed here is the same resultCode.
        Intent intent = new Intent();
        setResult(resultCode, intent);
        finish();
    }

    /**
     * 重写finish方法以设置结果
     */
    @Override
    public void finish() {
        // Every close that goes through finish, including Back, reports resultCode to the caller.
        Intent intent = new Intent();
        setResult(resultCode, intent);
        super.finish();
    }

    /**
     * 处理页面重新返回的方法，从储值操作界面返回后刷新列表
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的Intent数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by the header add button. When that screen answers 1002,
        // the value is remembered as this screen's own result and the list reloads from page 1.
        if (requestCode == 1001 && resultCode == 1002) {
            this.resultCode = 1002;
            page = 1;
            loadData();
        }
    }

    /**
     * Activity创建方法
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_money);

        //获取上下文对象
        this.context = Member_Money_Activity.this;
        this.userId = getIntent().getStringExtra("id");

        //设置标题栏
        UiHelper.setupTitleBar(this, "储值明细");

        //设置新增按钮
        View addButton = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        // Opens the add screen for this member, using request code 1001 so onActivityResult can
        // recognise its answer.
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Money_Act_Activity.class);
                intent.putExtra("id", userId);
                startActivityForResult(intent, 1001);
            }
        });

        // Each tab calls setSortType, which recolours the tabs and reloads from page 1.
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSortType("1");
            }
        });
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSortType("2");
            }
        });

        // 搜索相关控件
        final View searchButton = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        searchButton.setVisibility(View.VISIBLE);
        maskView = findViewById(R.id.i_search_mask);
        searchPanel = findViewById(R.id.i_search_view);
        final TextView cancelButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        // applyButton holds the i_search_reset view and clears the filters; gotoButton runs the
        // search.
        final TextView applyButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        final TextView gotoButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        final ImageView searchIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);

        //查询按钮点击事件
        gotoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The three filter values are read from the panel only when search is tapped, then
                // kept in fields for loadData and for re-filling the panel later.
                searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchPanel, maskView);
                // The header icon switches to the highlighted image when any filter is non-empty.
                // Example: only a start date is set, so searchhot is shown.
                searchIcon.setImageResource((TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? R.mipmap.search : R.mipmap.searchhot);
                page = 1;
                loadData();
            }
        });

        //重置按钮点击事件
        applyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clearing all three fields means the check below always selects the plain search
                // icon.
                searchKey = "";
                startTime = "";
                endTime = "";
                UiHelper.hideWithAnimation(searchPanel, maskView);
                searchIcon.setImageResource((TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? R.mipmap.search : R.mipmap.searchhot);
                page = 1;
                loadData();
            }
        });

        //取消按钮点击事件
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchPanel, maskView);
            }
        });

        //遮罩层点击事件
        maskView.setOnClickListener(new DebouncedClickListener() {
            // The empty handler makes the mask consume taps, so touches do not reach the list
            // beneath while the panel is open.
            @Override
            public void onDebouncedClick() {
                // 点击遮罩层不执行任何操作
            }
        });

        //打开面板的点击事件
        searchButton.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // The panel is rebuilt from the stored filter fields each time it opens. Edits
                // dropped by cancel therefore do not reappear.
                if (searchPanel.getVisibility() == View.GONE) {
                    // 日期选择器的基准日期与范围
                    Calendar defaultCalendar = Calendar.getInstance();
                    // minCalendar is derived from today by ViewHelper.shiftCalendar and passed
                    // with defaultCalendar to both date pickers.
                    Calendar minCalendar = ViewHelper.shiftCalendar(defaultCalendar, 1, -1, 1, 1);
                    //绑定数据和事件
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKey, "订单号检索");

                    //绑定日期选择器
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", defaultCalendar, minCalendar, TextUtils.isEmpty(startTime) ? "请选择" : startTime, startTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", defaultCalendar, minCalendar, TextUtils.isEmpty(endTime) ? "请选择" : endTime, endTime);

                    //检查是否有搜索条件
                    applyButton.setVisibility((TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? View.GONE : View.VISIBLE);

                    // 使用封装方法显示面板和遮罩
                    UiHelper.showWithAnimation(searchPanel, maskView);
                } else {
                    // 隐藏面板和遮罩
                    UiHelper.hideWithAnimation(searchPanel, maskView);
                }
            }
        });

        // 初始化 RecyclerView
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        //初始化数据列表和适配器
        items = new ArrayList<>();
        adapter = new MoneyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 设置 SmartRefreshLayout 监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        //设置加载更多监听器
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Paints the default tab and triggers the first load. It comes last because the load
        // callback uses refreshLayout, items and adapter, which are set up above.
        setSortType(sortType);
    }

    /**
     * 刷新数据列表方法
     */
    public void loadData() {
        // Captured per request so the callback can tell whether it is still the latest.
        final int seq = ++requestSeq;

        //设置请求参数
        HashMap<String, String> map = new HashMap<String, String>();
        // Page number and page size go under I_p_1 and I_p_2, the same key names the response uses
        // for its paging values.
        map.put("I_p_1", String.valueOf(page));
        map.put("I_p_2", String.valueOf(pageSize));
        map.put("i_user", userId);
        map.put("i_key", searchKey);
        map.put("i_sort", sortType);
        map.put("i_otime_1", startTime);
        map.put("i_otime_2", endTime);
        //加载数据处理
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListMemberMoney", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (seq != requestSeq) {
                    return;
                }
                //刷新客户端页面状态
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, jsonObject.optDouble("I_p_1"), jsonObject.optDouble("I_p_2"), jsonObject.optDouble("I_p_3"));

                // 在第一页加载时才刷新分类数量
                if (page == 1) {
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText(jsonObject.optString("i_sort_1_num"));
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(jsonObject.optString("i_sort_2_num"));
                }

                //根据页数刷新列表
                if (page <= 1) {
                    // A new list replaces the old one instead of being cleared. This works because
                    // the adapter reads the items field on every call.
                    items = new ArrayList<>();
                }
                // Example: the page-1 response resets items, and page becomes 2, so the next
                // load-more asks for page 2 and appends to it.
                page += 1;

                //处理储值明细数据
                JSONArray jsonArray = jsonObject.optJSONArray("I_List");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element becomes a MoneyItem built from six fields in the order i_sn,
                    // i_name, i_sort, i_value, i_admin_name, i_otime.
                    MoneyItem item = new MoneyItem(jsonArray.optJSONObject(i).optString("i_sn"),
                            jsonArray.optJSONObject(i).optString("i_name"),
                            jsonArray.optJSONObject(i).optString("i_sort"),
                            jsonArray.optJSONObject(i).optString("i_value"),
                            jsonArray.optJSONObject(i).optString("i_admin_name"),
                            jsonArray.optJSONObject(i).optString("i_otime"));
                    items.add(item);
                }
                // A full rebind covers both the replaced list and the appended rows.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置标签的方法
     * @param type 排序类型
     */
    public void setSortType(String type) {
        // Stored before the loop so each tab's tag is compared against the new value.
        this.sortType = type;

        //更新选项字颜色状态
        LinearLayout sortLayout = findViewById(R.id.i_header_sort_list);
        // Only children holding at least two views are treated as tabs. Their first two children
        // are the label and the arrow.
        for (int i = 0; i < sortLayout.getChildCount(); i++) {
            LinearLayout sectionView = (LinearLayout) sortLayout.getChildAt(i);
            if (sectionView.getChildCount() >= 2) {
                // 选项中的两个文本
                TextView stageName = (TextView) sectionView.getChildAt(0);
                TextView arrowIcon = (TextView) sectionView.getChildAt(1);
                // 根据选项标签是否为当前排序类型设置颜色
                String activeColor = sectionView.getTag().equals(this.sortType)
                        ? "#ffffff"  // 激活状态的颜色
                        : "#abffffff"; // 非激活状态的颜色

                ViewHelper.setTextColors(activeColor, stageName, activeColor, arrowIcon);
            }
        }
        // Always reloads from page 1, even when the tab that is already active is tapped again.
        page = 1;
        loadData();
    }


    // RecyclerView 适配器
    public class MoneyAdapter extends RecyclerView.Adapter<MoneyViewHolder> {

        @Override
        public MoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_member_money_item, parent, false);
            return new MoneyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MoneyViewHolder holder, int position) {
            // Rows read from the current items field, so a replaced list is picked up immediately.
            MoneyItem item = items.get(position);
            holder.nameView.setText(item.name);
            holder.snView.setText(item.sn);
            holder.timeView.setText(item.time);

            // 处理操作人显示
            if (TextUtils.isEmpty(item.adminName)) {
                // Visibility is set in both branches because holders are recycled. A row with no
                // operator name must not keep the view state of an earlier row.
                holder.adminNameView.setVisibility(View.GONE);
            } else {
                holder.adminNameView.setVisibility(View.VISIBLE);
                holder.adminNameView.setText(item.adminName);
            }


            // 设置颜色和值
            TextView valueView;
            // Sort "1" is drawn in green with "+" in front of the value. Any other sort is drawn
            // in red with "-". Example: sort "2" with value "30" shows as "-30" in red.
            if (item.sort.equals("1")) {
                holder.valueView.setTextColor(Color.parseColor("#00ac50")); // 增加
                valueView = holder.valueView;
                ViewHelper.appendAndSetText(new StringBuilder().append("+"), item.value, valueView);
            } else {
                holder.valueView.setTextColor(Color.parseColor("#df3030")); // 减少
                valueView = holder.valueView;
                ViewHelper.appendAndSetText(new StringBuilder().append("-"), item.value, valueView);
            }

        }

        @Override
        public int getItemCount() {
            // Counts the current items field, matching whatever list the last response left.
            return items.size();
        }
    }

    // ViewHolder
    public class MoneyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The five views are looked up once per holder, so binding does not search the row layout
         * again.
         */
        public TextView adminNameView;
        public TextView timeView, nameView, valueView, snView;

        MoneyViewHolder(View itemView) {
            super(itemView);
            adminNameView = itemView.findViewById(R.id.i_admin_name);
            timeView = itemView.findViewById(R.id.i_otime);
            nameView = itemView.findViewById(R.id.i_name);
            valueView = itemView.findViewById(R.id.i_value);
            snView = itemView.findViewById(R.id.i_sn);
        }
    }
}
