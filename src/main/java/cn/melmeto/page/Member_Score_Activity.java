/*
 * Shows a paged list of score entries for one user. The entries are fetched by a POST that sends
 * page, page size, user id, keyword, sort and a date range. Sort tabs, a slide-in search panel,
 * pull-to-refresh, load-more and a return from the add screen all reset or advance the shared page
 * counter and then call loadScores. loadScores fills the shared items list that ScoreAdapter
 * reads. A request sequence number drops any response that arrives after a newer request was sent.
 * The result code recorded from the add screen is handed back to the caller on finish.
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

import core.common.model.MoneyItem;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;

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

public class Member_Score_Activity extends BaseActivity {
    public Context context;
    /**
     * Next page to request: 1 before the first page loads, then advanced by loadScores after each
     * accepted response, so it becomes 2 after page 1 arrives.
     */
    public int page = 1;

    public int pageSize = 10;
    /**
     * Bumped once per request; each callback compares its captured value with this to ignore
     * responses that are no longer the latest.
     */
    private int requestSeq = 0;
    /**
     * Replaced in onCreate by the "id" intent extra, which is null when the caller did not supply
     * it.
     */
    public String userId = "0";
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<MoneyItem> items;
    public ScoreAdapter adapter;
    public View listView, emptyView, searchMask, searchPanel;
    /**
     * Filters sent with every request; sort "1" or "2" is compared with the tags of the sort tab
     * rows, and empty strings mean no filter is applied.
     */
    public String sort = "1", searchKey = "",startTime="",endTime="";
    /**
     * Starts at 0 and becomes 1002 once the add screen reports 1002, so finish tells the caller
     * whether anything changed.
     */
    public int resultCode=0;
    public void Back(View view) {
        finish();
    }
    @Override
    public void finish() {
        // The intent carries no extras; only the result code matters to the caller.
        Intent it = new Intent();
        setResult(resultCode, it);
        super.finish();
    }
    //此处接受子页面传值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when launching the add screen, and a 1002 result from it
        // reloads the list from the first page.
        if (requestCode == 1001 && resultCode == 1002) {
            this.resultCode=1002;
            page=1;
            loadScores();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_score);
        context = this;
        userId = getIntent().getStringExtra("id");
        // 设置标题
        UiHelper.setupTitleBar(this, "积分明细");
        // Opens Member_Score_Act_Activity for the same user under request code 1001, which
        // onActivityResult checks.
        View addBtn = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Score_Act_Activity.class);
                intent.putExtra("id",userId);
                startActivityForResult(intent, 1001);
            }
        });
        //排序
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSort("1");
            }
        });
        //排序
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSort("2");
            }
        });
        //搜索
        View searchBtn = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        searchBtn.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchPanel = findViewById(R.id.i_search_view);
        TextView searchCancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView searchReset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView searchGoto = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView searchIcon=findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        //执行搜索
        searchGoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Reads the three filter fields, swaps the header icon to the highlighted one when
                // any filter is non-empty, then reloads from page 1.
                searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchPanel, searchMask);
                if (!TextUtils.isEmpty(searchKey)||!TextUtils.isEmpty(startTime)||!TextUtils.isEmpty(endTime)) {
                    searchIcon.setImageResource(R.mipmap.searchhot);
                }else{
                    searchIcon.setImageResource(R.mipmap.search);
                }
                page = 1;
                loadScores();
            }
        });
        //执行重置
        searchReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // With all three filters cleared, the check below always chooses the plain search
                // icon.
                searchKey = "";
                startTime = "";
                endTime = "";
                UiHelper.hideWithAnimation(searchPanel, searchMask);
                if (!TextUtils.isEmpty(searchKey)||!TextUtils.isEmpty(startTime)||!TextUtils.isEmpty(endTime)) {
                    searchIcon.setImageResource(R.mipmap.searchhot);
                }else{
                    searchIcon.setImageResource(R.mipmap.search);
                }
                page = 1;
                loadScores();
            }
        });
        //取消搜索
        searchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchPanel, searchMask);
            }
        });
        //拦截搜索遮罩的点击
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
            }
        });

        //点击启动搜索
        searchBtn.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // Acts as a toggle: a GONE panel is opened, any other state closes it.
                int vis = searchPanel.getVisibility();
                if (vis == View.GONE) {
                    Calendar nowTime = Calendar.getInstance();
                    Calendar minTime = ViewHelper.shiftCalendar(nowTime, 1, -1, 1, 1);
                    // 绑定检索关键字
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "",
                            searchKey, "订单号检索");
                    // 绑定日期信息
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", nowTime, minTime,
                            TextUtils.isEmpty(startTime) ? "请选择" : startTime, startTime);
                    // 绑定日期信息
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", nowTime, minTime,
                            TextUtils.isEmpty(endTime) ? "请选择" : endTime, endTime);
                    // Reset is offered only when a filter is in effect; with all three empty it
                    // stays hidden.
                    searchReset.setVisibility(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)? View.GONE : View.VISIBLE);
                    UiHelper.showWithAnimation(searchPanel, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchPanel, searchMask);
                }
            }
        });

        //初始化列表页
        refreshLayout = findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        items = new ArrayList<>();
        adapter = new ScoreAdapter();
        // 设置列表滚动
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Refresh restarts at page 1, while load-more sends the current page, which the previous
        // response already advanced.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadScores();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadScores();
            }
        });
        // setSort also issues the first request, so onCreate needs no separate initial load.
        setSort(sort);
    }

    //加载积分
    public void loadScores() {
        // Captured before sending; tapping both sort tabs quickly gives seq 1 and 2, and only the
        // response for 2 passes the check below.
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_user", userId);
        params.put("i_key", searchKey);
        params.put("i_sort", sort);
        params.put("i_otime_1", startTime);
        params.put("i_otime_2", endTime);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListMemberScore", params, new JsonCallback() {
            @Override
            public void onResponse(final JSONObject res) {
                // Only the most recent request may update the list.
                if (seq != requestSeq) {
                    return;
                }
                // The requested page and three numeric response fields go to UiHelper, which
                // updates load-more and the list or empty view; optDouble yields NaN for a missing
                // field.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, res.optDouble("I_p_1"), res.optDouble("I_p_2"), res.optDouble("I_p_3"));
                // 当前为查询新列表
                if (page == 1) {
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText(res.optString("i_sort_1_num"));
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(res.optString("i_sort_2_num"));
                }
                // A first page replaces the list and later pages append; the adapter reads the
                // items field on every call, so reassigning it is enough.
                if (page <= 1) {
                    items = new ArrayList<>();
                }
                // Advanced before the rows are parsed, so the next load-more asks for the
                // following page.
                page++;
                // 处理数据
                JSONArray arr = res.optJSONArray("I_List");
                for (int i = 0; i < arr.length(); i++) {
                    // optString gives an empty string for a missing key, so every row field is
                    // non-null.
                    MoneyItem item = new MoneyItem(
                            arr.optJSONObject(i).optString("i_sn"),
                            arr.optJSONObject(i).optString("i_name"),
                            arr.optJSONObject(i).optString("i_sort"),
                            arr.optJSONObject(i).optString("i_value"),
                            arr.optJSONObject(i).optString("i_admin_name"),
                            arr.optJSONObject(i).optString("i_otime"));
                    items.add(item);
                }
                // 通知适配器数据已更新
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Highlights the tab row whose tag equals type in solid white, dims the others with
     * translucent white, then reloads from page 1; rows with fewer than two children are skipped.
     */
    public void setSort(String type) {
        sort = type;
        LinearLayout ly = findViewById(R.id.i_header_sort_list);
        for (int i = 0; i < ly.getChildCount(); i++) {
            LinearLayout ly1 = (LinearLayout) ly.getChildAt(i);
            if (ly1.getChildCount() >= 2) {
                TextView c1 = (TextView) ly1.getChildAt(0);
                TextView c2 = (TextView) ly1.getChildAt(1);
                String colorCode = ly1.getTag().equals(sort) ? "#ffffff" : "#abffffff";
                ViewHelper.setTextColors(colorCode, c1, colorCode, c2);
            }
        }
        page = 1;
        loadScores();
    }

    public class ScoreAdapter extends RecyclerView.Adapter<ScoreViewHolder> {

        @Override
        public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = ViewHelper.inflate(parent, R.layout.activity_member_score_item, parent, false);
            return new ScoreViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ScoreViewHolder holder, int position) {
            MoneyItem s = items.get(position);
            // 填充数据
            holder.name.setText(s.name);
            holder.sn.setText(s.sn);
            holder.operateTime.setText(s.time);
            // Rows with no admin name hide that view; it must be made visible again because
            // holders are reused for other rows.
            if(TextUtils.isEmpty(s.adminName)){
                holder.adminName.setVisibility(View.GONE);
            }else{
                holder.adminName.setVisibility(View.VISIBLE);
                holder.adminName.setText(s.adminName);
            }
            // Sort "1" is drawn green with a "+" prefix, and any other value red with "-".
            if(s.sort.equals("1")){
                //增加
                holder.value.setTextColor(Color.parseColor("#00ac50"));
                ViewHelper.appendAndSetText(new StringBuilder().append("+"), s.value,  holder.value);
            }else{
                //扣除
                holder.value.setTextColor(Color.parseColor("#df3030"));
                ViewHelper.appendAndSetText(new StringBuilder().append("-"), s.value,  holder.value);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the current items field, so it follows the list swapped in by loadScores.
            return items.size();
        }
    }

    public class ScoreViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView value;
        public TextView sn;
        public TextView operateTime;
        public TextView adminName;

        public ScoreViewHolder(View view) {
            super(view);
            adminName=view.findViewById(R.id.i_admin_name);
            operateTime = view.findViewById(R.id.i_otime);
            name = view.findViewById(R.id.i_name);
            value = view.findViewById(R.id.i_value);
            sn = view.findViewById(R.id.i_sn);
        }
    }
}
