/*
 * Shows a paged, filterable list of agent members loaded from a server, with role tabs along the
 * header and a slide-in search panel for a keyword and a date range. A tab switch, search, reset,
 * pull-to-refresh or return from the member screen with result 1002 sets pageNum to 1 and calls
 * loadMembers. Load-more calls it with pageNum unchanged, since pageNum already holds the next
 * page. loadMembers posts the filter fields, drops any response that is no longer the latest,
 * refreshes the tab counts on the first page, then replaces or appends to items and redraws
 * MemberAdapter. The adapter binds each AgentMember row and gives its buttons action objects built
 * with the adapter and the row position.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import app.action.AgentMemberDeleteAction;
import app.action.AgentMemberOpenAction;
import app.action.AgentMemberViewPassAction;
import app.action.OpenAgentMoneyAction;
import app.action.OpenAgentUserAction;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import base.app.model.AgentMember;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import app.helper.ViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Agent_Member_Activity extends BaseActivity {

    /**
     * Holds the activity itself, set in onCreate; the anonymous listeners and the adapter use it
     * because inside them this is not the activity.
     */
    public Context context;

    /**
     * Next page to request, starting at 1; each accepted response adds one, so after the first
     * page arrives it is 2 and load-more asks for page 2.
     */
    public int pageNum = 1;
    /**
     * Sent as I_p_2 with every request.
     */
    public int pageSize = 10;
    /**
     * Counts requests. Each loadMembers call increments it and keeps its own copy, and a response
     * is handled only if the copies match. Example: a tab switch sends request 3 and a search then
     * sends request 4; if response 3 arrives late, 3 != 4, so it cannot overwrite rows or advance
     * pageNum.
     */
    private int loadSeq = 0;
    /**
     * Role filter sent as i_sort; the tabs pass "1", "2", "3" or "100", and selectSort compares it
     * with each tab's tag to pick the highlighted one.
     */
    public String sortType = "1";
    /**
     * The three filters: an empty string means no filter. They change only when the search panel's
     * search or reset button is pressed, not while the user types.
     */
    public String keyword = "";
    public String startDate = "";
    public String endDate = "";

    /**
     * The panel and its mask are always shown and hidden together through UiHelper.
     */
    public View searchMask;
    public View searchView;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MemberAdapter adapter;
    /**
     * Rows shown by the adapter; on the first page this field is given a new list, and the adapter
     * reads the field on every call, so it picks up the new list.
     */
    public List<AgentMember> items;
    public View listView;
    public View emptyView;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_member);

        context = this;

        UiHelper.setupTitleBar(this, "分销商");
        // Starting filter from the launching intent; selectSort at the end of onCreate applies it
        // and sends the first request.
        sortType = getIntent().getStringExtra("i_sort");

        View titleBar = findViewById(R.id.i_action_bar);
        titleBar.findViewById(R.id.i_header_add);
        View sort1 = findViewById(R.id.i_sort_1);
        // Each tab passes its own code to selectSort, which re-highlights the tabs and reloads
        // from page 1.
        sort1.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("1");
            }
        });

        View sort2 = findViewById(R.id.i_sort_2);
        sort2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("2");
            }
        });

        View sort3 = findViewById(R.id.i_sort_3);
        sort3.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("3");
            }
        });

        View sort100 = findViewById(R.id.i_sort_100);
        sort100.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("100");
            }
        });

        // The header search button opens and closes the panel; the icon next to it shows whether a
        // filter is active.
        View search = titleBar.findViewById(R.id.i_header_search);
        search.setVisibility(View.VISIBLE);

        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        View bottom = findViewById(R.id.i_serach_apply);

        TextView cancel = bottom.findViewById(R.id.i_search_cancel);
        TextView reset = bottom.findViewById(R.id.i_search_reset);
        TextView sear = bottom.findViewById(R.id.i_search_goto);
        ImageView imagev = titleBar.findViewById(R.id.i_header_search_icon);

        // Applies the panel: reads the three fields, closes the panel, shows the highlighted icon
        // if any filter is non-empty, and restarts paging at page 1.
        sear.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                startDate = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endDate = UiHelper.getValueText(context, R.id.i_serach_otime_2);

                UiHelper.hideWithAnimation(searchView, searchMask);

                if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                    imagev.setImageResource(R.mipmap.search);
                } else {
                    imagev.setImageResource(R.mipmap.searchhot);
                }
                pageNum = 1;
                loadMembers();
            }
        });

        // Clears all three filters and reloads from page 1; since they were just emptied, the
        // check below always picks the plain icon.
        reset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                keyword = "";
                startDate = "";
                endDate = "";

                UiHelper.hideWithAnimation(searchView, searchMask);

                if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                    imagev.setImageResource(R.mipmap.search);
                } else {
                    imagev.setImageResource(R.mipmap.searchhot);
                }
                pageNum = 1;
                loadMembers();
            }
        });

        // Closes the panel and keeps the applied filters; anything typed is rebound from the saved
        // values the next time the panel opens.
        cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });

        // The mask takes taps so they do not reach the list behind it; it does not close the
        // panel.
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 拦截遮罩上的点击
            }
        });

        search.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // When opening, the fields are rebound from keyword, startDate and endDate, so the
                // panel shows the applied filters and not text left from a cancelled edit.
                if (searchView.getVisibility() == View.GONE) {

                    // 系统当前时间
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendar2 = ViewHelper.shiftCalendar(calendar, 1, -1, 1, 1);

                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "检索");
                    // An empty date shows the prompt "请选择"; otherwise the saved date is both the
                    // label and the value.
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期",
                            calendar, calendar2, TextUtils.isEmpty(startDate) ? "请选择" : startDate, startDate);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期",
                            calendar, calendar2, TextUtils.isEmpty(endDate) ? "请选择" : endDate, endDate);

                    // Reset is offered only while at least one filter is active.
                    if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                        reset.setVisibility(View.GONE);
                    } else {
                        reset.setVisibility(View.VISIBLE);
                    }

                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });

        // These views belong to the shared page layout; listView and emptyView are passed to
        // UiHelper.updateLoadMoreState after each response.
        View contentView = findViewById(R.id.i_page);
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.Page_Refresh_Main);
        recyclerView = contentView.findViewById(R.id.PageListView);
        emptyView = contentView.findViewById(R.id.i_page_null);
        listView = contentView.findViewById(R.id.i_page_list);

        items = new ArrayList<>();
        adapter = new MemberAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh restarts at page 1. Load-more keeps pageNum, which the last response
        // already moved forward.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadMembers();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMembers();
            }
        });

        // Must run after the adapter and refreshLayout are set up, because it sends the first
        // request and the response handler uses both.
        selectSort(sortType);
    }

    /**
     * Caches one row's views. Its itemView field hides the base class field and points at the
     * i_item child, which receives the open-member click.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView userView;
        public TextView timeView;
        public TextView nameView;
        public ImageView faceView;
        public TextView moneyView;
        public TextView numView;
        public View itemView;
        public TextView agentNameView;
        public View viewUserButton;
        public View viewMoneyButton;
        public View viewPassButton;
        public View viewNoButton;
        public TextView applyIntrView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            userView = itemView.findViewById(R.id.i_user);
            timeView = itemView.findViewById(R.id.i_otime);
            nameView = itemView.findViewById(R.id.i_name);
            faceView = itemView.findViewById(R.id.i_face);
            moneyView = itemView.findViewById(R.id.i_money);
            numView = itemView.findViewById(R.id.i_num);
            this.itemView = itemView.findViewById(R.id.i_item);
            agentNameView = itemView.findViewById(R.id.i_agent_name);
            viewUserButton = itemView.findViewById(R.id.i_view_user);
            viewMoneyButton = itemView.findViewById(R.id.i_view_money);
            viewPassButton = itemView.findViewById(R.id.i_view_pass);
            viewNoButton = itemView.findViewById(R.id.i_view_no);
            applyIntrView = itemView.findViewById(R.id.i_agent_apply_intr);
        }
    }

    public class MemberAdapter extends RecyclerView.Adapter<MemberViewHolder> {
        /**
         * Exposes the outer activity to the action objects, which receive only the adapter.
         */
        public final Agent_Member_Activity activity = Agent_Member_Activity.this;
        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_agent_member_item, parent, false);
            return new MemberViewHolder(view);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(MemberViewHolder holder, final int position) {
            // position indexes items directly, so items must not change without a notify call.
            AgentMember item = items.get(position);
            holder.nameView.setText(item.name);
            holder.numView.setText(item.num);
            holder.moneyView.setText(item.money);
            holder.timeView.setText(item.otime);
            holder.applyIntrView.setText(item.agentApplyIntr);
            holder.nameView.setText(item.name);
            holder.agentNameView.setText(item.agentName);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("会员ID:"), item.id, holder.userView);
            // When agentApply is "1", the row shows the pass and no buttons and the apply text,
            // and hides the user and money buttons; any other value does the reverse. Both
            // branches set all five views, so a recycled row never keeps the previous row's state.
            if (item.agentApply.equals("1")) {
                holder.viewPassButton.setVisibility(View.VISIBLE);
                holder.viewNoButton.setVisibility(View.VISIBLE);
                holder.applyIntrView.setVisibility(View.VISIBLE);
                holder.viewUserButton.setVisibility(View.GONE);
                holder.viewMoneyButton.setVisibility(View.GONE);
            } else {
                holder.viewPassButton.setVisibility(View.GONE);
                holder.viewNoButton.setVisibility(View.GONE);
                holder.applyIntrView.setVisibility(View.GONE);
                holder.viewUserButton.setVisibility(View.VISIBLE);
                holder.viewMoneyButton.setVisibility(View.VISIBLE);
            }

            // Listeners are rebuilt on every bind, so each one carries the position of the row it
            // is currently showing.
            holder.itemView.setOnClickListener(new AgentMemberOpenAction(this, position));
            holder.viewPassButton.setOnClickListener(new AgentMemberViewPassAction(this, position));
            holder.viewNoButton.setOnClickListener(new AgentMemberDeleteAction(this, position));
            holder.viewUserButton.setOnClickListener(new OpenAgentUserAction(this, position));
            holder.viewMoneyButton.setOnClickListener(new OpenAgentMoneyAction(this, position));

            // With a face URL, Picasso loads it at a 50-unit size scaled by screen width, with
            // noface as placeholder. Without one, any pending load for this ImageView is cancelled
            // first, so a recycled row cannot later receive an earlier row's picture.
            if (!TextUtils.isEmpty(item.face)) {
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), item.face, R.mipmap.noface);
                int faceWidth = UiHelper.scaleByScreenWidth(context, 50);
                int faceHeight = UiHelper.scaleByScreenWidth(context, 50);
                ViewHelper.resize(request, faceWidth, faceHeight, 1);
                request.into(holder.faceView, null);
            } else {
                Picasso.get().cancelRequest(holder.faceView);
                holder.faceView.setImageResource(R.mipmap.noface);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    // 分页加载会员列表
    public void loadMembers() {
        HashMap<String, String> map = new HashMap<>();
        // Page number and size are sent as strings; empty filters are sent as empty values.
        map.put("I_p_1", String.valueOf(pageNum));
        map.put("I_p_2", String.valueOf(pageSize));
        map.put("i_key", keyword);
        map.put("i_sort", sortType);
        map.put("i_otime_1", startDate);
        map.put("i_otime_2", endDate);
        // Increments before the request, so a response to any earlier call no longer matches.
        final int seq = ++loadSeq;

        UiHelper.postRequest(context, "https://api.company.example/BaseApiUser/StoreAgentMember", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("222", response.toString());
                // Stale response: a newer load is already on its way, so this one changes nothing.
                if (seq != loadSeq) {
                    return;
                }

                // Receives pageNum before the increment below, plus the three paging numbers from
                // the response; optDouble yields NaN for a missing key.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, pageNum,
                        response.optDouble("I_p_1"),
                        response.optDouble("I_p_2"),
                        response.optDouble("I_p_3"));

                // Only first-page responses refresh the header: counts and names for tabs 1 to 3,
                // the count for tab 100, and the visibility of tabs 1 to 3. Each tab and its
                // divider show only when its i_agent flag is exactly "1"; this code never hides
                // tab 100.
                if (pageNum == 1) {
                    TextView sort_1_num = findViewById(R.id.i_sort_1_num);
                    sort_1_num.setText(response.optString("i_sort_1_num"));
                    TextView sort_2_num = findViewById(R.id.i_sort_2_num);
                    sort_2_num.setText(response.optString("i_sort_2_num"));
                    TextView sort_3_num = findViewById(R.id.i_sort_3_num);
                    sort_3_num.setText(response.optString("i_sort_3_num"));

                    TextView sort_1_name = findViewById(R.id.i_sort_1_name);
                    sort_1_name.setText(response.optString("i_agent_1_name"));

                    TextView sort_2_name = findViewById(R.id.i_sort_2_name);
                    sort_2_name.setText(response.optString("i_agent_2_name"));

                    TextView sort_3_name = findViewById(R.id.i_sort_3_name);
                    sort_3_name.setText(response.optString("i_agent_3_name"));

                    TextView sort_100_num = findViewById(R.id.i_sort_100_num);
                    sort_100_num.setText(response.optString("i_sort_100_num"));

                    if (response.optString("i_agent_1").equals("1")) {
                        findViewById(R.id.i_sort_1).setVisibility(View.VISIBLE);
                        findViewById(R.id.i_sort_1_line).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.i_sort_1).setVisibility(View.GONE);
                        findViewById(R.id.i_sort_1_line).setVisibility(View.GONE);
                    }

                    if (response.optString("i_agent_2").equals("1")) {
                        findViewById(R.id.i_sort_2).setVisibility(View.VISIBLE);
                        findViewById(R.id.i_sort_2_line).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.i_sort_2).setVisibility(View.GONE);
                        findViewById(R.id.i_sort_2_line).setVisibility(View.GONE);
                    }

                    if (response.optString("i_agent_3").equals("1")) {
                        findViewById(R.id.i_sort_3).setVisibility(View.VISIBLE);
                        findViewById(R.id.i_sort_3_line).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.i_sort_3).setVisibility(View.GONE);
                        findViewById(R.id.i_sort_3_line).setVisibility(View.GONE);
                    }
                }

                // A fresh list on page 1 replaces old rows; later pages append to the current
                // list.
                if (pageNum <= 1) {
                    // 重新实例化
                    items = new ArrayList<>();
                }
                // Advances even when the page is empty, so the next load-more asks for the
                // following page.
                pageNum += 1;

                JSONArray object = response.optJSONArray("I_List");
                // Each entry maps to an AgentMember in constructor order; optString returns "" for
                // a missing key, so absent fields show as empty text.
                for (int i = 0; i < object.length(); i++) {
                    AgentMember item = new AgentMember(
                                    object.optJSONObject(i).optString("id"),
                                    object.optJSONObject(i).optString("i_name"),
                                    object.optJSONObject(i).optString("i_face"),
                                    object.optJSONObject(i).optString("i_num"),
                                    object.optJSONObject(i).optString("i_money"),
                                    object.optJSONObject(i).optString("i_agent_name"),
                                    object.optJSONObject(i).optString("i_otime"),
                                    object.optJSONObject(i).optString("i_agent_apply"),
                                    object.optJSONObject(i).optString("i_agent_apply_intr")
                            );

                    items.add(item);
                }
                // A full redraw, since a first page may have replaced every row.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Closes the screen; the View parameter gives it a click-handler signature.
     */
    public void Back(View v) {
        finish();
    }

    /**
     * Opens the member screen with the row's id under request code 1001; onActivityResult reloads
     * the list when that screen returns 1002.
     */
    public void openMember(int position) {
        Intent intent = new Intent(context, Member_View_Activity.class);
        intent.putExtra("id", items.get(position).id);
        startActivityForResult(intent, 1001);
    }

    /**
     * 筛选角色
     */
    public void selectSort(String sortType) {
        this.sortType = sortType;

        LinearLayout layout = findViewById(R.id.i_header_sort_list);
        for (int i = 0; i < layout.getChildCount(); i++) {
            LinearLayout linear = (LinearLayout) layout.getChildAt(i);
            // Only header children with at least two children count as tabs: the first child is
            // the count and the second the name. The tab whose tag equals sortType gets opaque
            // white, and the others get the same white with alpha ab.
            if (linear.getChildCount() >= 2) {
                TextView num = (TextView) linear.getChildAt(0);
                TextView name = (TextView) linear.getChildAt(1);
                String color = linear.getTag().equals(this.sortType) ? "#ffffff" : "#abffffff";
                ViewHelper.setTextColors(color, num, color, name);
            }
        }
        pageNum = 1;
        loadMembers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002)
        {
            pageNum = 1;
            loadMembers();
        }
    }
}
