/*
 * Shows a paged, sortable and searchable member list for the id passed in the launching intent,
 * fetched by posting form parameters to a remote endpoint. onCreate wires the sort tabs, the
 * search panel and the pull-to-refresh and load-more controls. Each of these either resets the
 * shared page counter to 1 or leaves it as is, then calls loadMembers. loadMembers sends the
 * current sort, filter and paging fields and then replaces or extends the shared members list.
 * MemberAdapter renders straight from that list, and a sequence counter lets only the newest
 * request's reply take effect.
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

import app.action.MemberViewTask;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import base.app.model.AgentMember;
import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import app.helper.ViewHelper;

public class Member_Agent_User_Activity extends BaseActivity {
    public View searchMask;
    public View searchView;
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View nullView;
    public View listView;
    public List<AgentMember> members;
    public MemberAdapter adapter;
    /**
     * Closes the activity without setting a result.
     */
    public void Back(View v) {
        finish();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair of request and result codes triggers a reload from the first page;
        // any other returning screen leaves the list untouched.
        if(requestCode==1001&&resultCode==1002){
            page= 1;
            loadMembers();
        }
    }
    /**
     * page is the next page to request. loadMembers sends it and increments it after each accepted
     * reply, so once page 1 has loaded it holds 2 and load-more asks for page 2.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * sort holds the tag of the active sort tab. key, otime1 and otime2 are search filters, where
     * an empty string means the filter is not applied.
     */
    public String sort = "1";
    public String key = "";
    public String otime1 = "";
    public String otime2 = "";
    public String id = "0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_member_user);
        context = this;
        // If the extra is missing, getStringExtra returns null, which overwrites the "0" default
        // and is put into the request parameters as is.
        id = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "查看粉丝");
        View actionBar = findViewById(R.id.i_action_bar);
        actionBar.findViewById(R.id.i_header_add);
        // Each tab goes through sortBy, which recolours the tabs and restarts loading from page 1
        // with the new sort.
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sortBy("1");
            }
        });
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sortBy("2");
            }
        });
        findViewById(R.id.i_sort_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sortBy("3");
            }
        });
        View searchButton = actionBar.findViewById(R.id.i_header_search);
        searchButton.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        View searchApply = findViewById(R.id.i_serach_apply);
        TextView searchCancel = searchApply.findViewById(R.id.i_search_cancel);
        TextView searchReset = searchApply.findViewById(R.id.i_search_reset);
        TextView searchGoto = searchApply.findViewById(R.id.i_search_goto);
        // The header icon shows the highlighted image whenever at least one of the three filters
        // is non-empty, and the plain image otherwise.
        ImageView i_header_search_icon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        // Apply copies the three panel inputs into the filter fields before reloading, so the
        // request built in loadMembers uses them.
        searchGoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                key = UiHelper.getValueText(context, R.id.i_serach_key);
                otime1 = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                otime2 = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchView, searchMask);
                i_header_search_icon.setImageResource(TextUtils.isEmpty(key)&&TextUtils.isEmpty(otime1)&&TextUtils.isEmpty(otime2)?R.mipmap.search:R.mipmap.searchhot);
                page = 1;
                loadMembers();
            }
        });

        // Reset clears all three filters, so the icon check that follows always picks the plain
        // search image.
        searchReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                key = "";
                otime1 = "";
                otime2 = "";
                UiHelper.hideWithAnimation(searchView, searchMask);
                i_header_search_icon.setImageResource(TextUtils.isEmpty(key)&&TextUtils.isEmpty(otime1)&&TextUtils.isEmpty(otime2)?R.mipmap.search:R.mipmap.searchhot);
                page = 1;
                loadMembers();
            }
        });
        searchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

            }
        });
        // Opening the panel rebinds the inputs from the current filter fields, so edits that were
        // cancelled earlier are discarded. It also hides Reset when no filter is active.
        searchButton.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                if(searchView.getVisibility() == View.GONE) {
                    Calendar todayDate = Calendar.getInstance();
                    Calendar endDate = ViewHelper.shiftCalendar(todayDate, 1, -1, 1, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", key, "检索");
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", todayDate, endDate, TextUtils.isEmpty(otime1) ? "请选择" : otime1, otime1);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", todayDate, endDate, TextUtils.isEmpty(otime2) ? "请选择" : otime2, otime2);
                    searchReset.setVisibility(TextUtils.isEmpty(key) && TextUtils.isEmpty(otime1) && TextUtils.isEmpty(otime2) ? View.GONE : View.VISIBLE);
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });
        // This local View named page shadows the int field. The anonymous listeners below would
        // capture it, which is why the refresh listener qualifies the field with the outer class.
        View page = findViewById(R.id.i_page);
        refreshLayout = (RefreshLayout) page.findViewById(R.id.Page_Refresh_Main);
        recyclerView = page.findViewById(R.id.PageListView);
        nullView = page.findViewById(R.id.i_page_null);
        listView = page.findViewById(R.id.i_page_list);
        members = new ArrayList<>();
        adapter = new MemberAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Member_Agent_User_Activity.this.page = 1;
                loadMembers();
            }
        });
        // Load-more does not reset page, so it requests the page after the last accepted reply and
        // appends the rows.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMembers();
            }
        });
        // The initial load goes through sortBy, so the default tab is highlighted and the first
        // page is fetched in one step.
        sortBy(sort);
    }

    /**
     * Incremented once per request, and each reply compares it with the value it captured. For
     * example, tapping two sort tabs quickly sends requests 1 and 2; if reply 1 arrives after
     * request 2 was sent, it is dropped and cannot overwrite the newer list.
     */
    private int loadSeq = 0;

    public void loadMembers() {
        final int seq = ++loadSeq;
        // Filters are always sent, as empty strings when unset, together with the page number and
        // page size.
        final HashMap<String, String> params = new HashMap<>();params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_key",key);
        params.put("i_sort",sort);
        params.put("i_otime_1",otime1);
        params.put("i_otime_2",otime2);
        params.put("id",id);
        String url = "https://api.service.example/BaseApiUser/StoreAgentMemberPre";
        UiHelper.postRequest(context, url, params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if (seq != loadSeq) {
                    return;
                }
                // Passes the page that was requested and three numeric paging fields from the
                // reply to the helper, along with the refresh layout and both the list and empty
                // views.
                UiHelper.updateLoadMoreState(refreshLayout, listView,nullView,page,response.optDouble("I_p_1"),response.optDouble("I_p_2"),response.optDouble("I_p_3"));
                // The per-tab counts are refreshed only from a first-page reply, so loading
                // further pages leaves them unchanged.
                if(Member_Agent_User_Activity.this.page==1){
                    ((TextView)findViewById(R.id.i_sort_1_num)).setText(response.optString("i_sort_1_num"));
                    ((TextView)findViewById(R.id.i_sort_2_num)).setText(response.optString("i_sort_2_num"));
                    ((TextView)findViewById(R.id.i_sort_3_num)).setText(response.optString("i_sort_3_num"));
                }
                // A first-page reply starts a new list; any later page is appended. For example, a
                // page 3 reply adds up to 10 rows after the 20 already shown.
                members = Member_Agent_User_Activity.this.page<=1?new ArrayList<AgentMember>():members;
                // page is advanced before the rows are parsed, so it already names the next page
                // for load-more.
                Member_Agent_User_Activity.this.page++;
                JSONArray rows = response.optJSONArray("I_List");
                // Each row's fields are read with optString, which yields an empty string for a
                // missing key rather than failing.
                for(int i=0;i<rows.length();i++){
                    AgentMember member = new AgentMember(
                            rows.optJSONObject(i).optString("id"),
                            rows.optJSONObject(i).optString("i_name"),
                            rows.optJSONObject(i).optString("i_face"),
                            rows.optJSONObject(i).optString("i_num"),
                            rows.optJSONObject(i).optString("i_money"),
                            rows.optJSONObject(i).optString("i_agent_name"),
                            rows.optJSONObject(i).optString("i_otime")
                    );
                    members.add(member);
                }
                // A full refresh is used because the list object may have just been replaced, not
                // only extended.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public class MemberAdapter extends RecyclerView.Adapter<MemberViewHolder> {
        public final Member_Agent_User_Activity activity = Member_Agent_User_Activity.this;
        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_agent_member_user_item, parent, false);
            return new MemberViewHolder(view);
        }
        @Override
        public void onBindViewHolder(MemberViewHolder holder, int position) {
            // Reads the activity's current members list at bind time, so a list swapped in
            // loadMembers is picked up after the next notify.
            final AgentMember member = members.get(position);
            holder.nameView.setText(member.name);
            holder.timeView.setText(member.otime);
            holder.nameView.setText(member.name);
            holder.levelView.setText(member.agentName);
            holder.userView.setText("会员ID:" + member.id);
            // The click task is built with the position at bind time, and the listener is replaced
            // on every rebind of a recycled row.
            holder.itemView.setOnClickListener(new MemberViewTask(this,position));
            // Rows with an empty face URL skip image loading and show the default face.
            if (TextUtils.isEmpty(member.face)) {
                // Cancelling any pending load stops an image requested for an earlier row from
                // landing on this recycled view after the default face is set.
                Picasso.get().cancelRequest(holder.faceView);
                holder.faceView.setImageResource(R.mipmap.noface);
            } else {
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), member.face, R.mipmap.noface);
                // Width and height use the same scaled value, so the face is loaded as a square.
                int width = UiHelper.scaleByScreenWidth(context,50);
                int height = UiHelper.scaleByScreenWidth(context,50);
                ViewHelper.resize(request, width, height, 1);
                request.into(holder.faceView, null);
            }
        }
        @Override
        public int getItemCount() {
            return members.size();
        }
    }
    /**
     * The itemView field shadows ViewHolder's own itemView and points at the i_item child, so row
     * click listeners attach to that child rather than to the inflated root.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public View itemView;//item全段
        public ImageView faceView;//头像
        public TextView userView;//会员ID
        public TextView nameView;//会员名称
        public TextView levelView;//会员等级
        public TextView timeView;//日期
        public MemberViewHolder(View itemView) {
            super(itemView);
            userView = itemView.findViewById(R.id.i_user);
            timeView = itemView.findViewById(R.id.i_otime);
            nameView = itemView.findViewById(R.id.i_name);
            faceView = itemView.findViewById(R.id.i_face);
            this.itemView = itemView.findViewById(R.id.i_item);
            levelView= itemView.findViewById(R.id.i_level_name);
        }
    }

    /**
     * Highlights the tab whose tag equals sort, greys the rest, and reloads from page 1. Tabs with
     * fewer than two children are skipped; every other tab must carry a tag, because the tag is
     * compared with equals. For example, sortBy("2") turns the name and count of the tab tagged
     * "2" red, while the other tabs get dark names and grey counts.
     */
    public void sortBy(String sort)
    {
        this.sort=sort;
        LinearLayout sorts = findViewById(R.id.i_header_sort);
        for(int i=0;i<sorts.getChildCount();i++){
            LinearLayout sort_item = (LinearLayout)sorts.getChildAt(i);
            if(sort_item.getChildCount()<2)continue;
            TextView tvName=(TextView)sort_item.getChildAt(0);
            TextView tvNum=(TextView)sort_item.getChildAt(1);
            String numColor = "#999999";
            if(sort_item.getTag().equals(this.sort)){
                numColor = "#df3030";
                tvName.setTextColor(Color.parseColor("#df3030"));
            }else{
                tvName.setTextColor(Color.parseColor("#333333"));
            }
            tvNum.setTextColor(Color.parseColor(numColor));
        }
        page=1;
        loadMembers();
    }
}
