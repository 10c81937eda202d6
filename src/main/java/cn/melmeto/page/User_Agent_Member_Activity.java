/*
 * Shows a paged, pull-to-refresh list of agent members with sort tabs, a search panel and a count
 * per sort. Sort tab taps, search submit or reset, pull-to-refresh, the initial setup and a
 * matching activity result all reset page to 1 and call loadMembers. loadMembers posts the current
 * filter fields and then rebuilds or extends the members list from the JSON reply. The page
 * counter advances only when a reply is accepted, and a sequence number makes replies to
 * superseded requests get ignored. MemberAdapter renders members into MemberViewHolder rows and
 * loads avatars with Picasso.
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

import app.util.UiHelper;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import core.app.model.AgentMemberItem;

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

/**
 * 我的会员列表界面
 */

public class User_Agent_Member_Activity extends BaseActivity {
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public View listView;
    public MemberAdapter adapter;
    public List<AgentMemberItem> members;
    /**
     * Next page to request, starting at 1. Each accepted reply increments it, so load-more asks
     * for the following page.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Incremented by every loadMembers call. A reply is applied only if the value it captured
     * still equals this, so only the newest request can change the list or the page.
     */
    private int requestSeq = 0;

    public String searchKey = "";
    public View searchMask;
    public View searchView;
    /**
     * onCreate replaces this default with the intent extra "i_sort", or with "0" when that extra
     * is null or empty.
     */
    public String sort = "1";
    /**
     * Start and end dates committed from the search panel. When unset they are sent as empty
     * strings.
     */
    public String startTime = "";
    public  String endTime = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回结果匹配时重新加载第一页
        if (requestCode == 1001) {
            if (resultCode == 1002) {
                this.page = 1;
                this.loadMembers();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agent_member);
        this.context = this;
        UiHelper.setupTitleBar(this, "我的粉丝");
        this.sort = TextUtils.isEmpty(getIntent().getStringExtra("i_sort")) ? "0" : getIntent().getStringExtra("i_sort");
        // Each sort tab passes its own id to selectSort, which restyles the tabs and reloads page
        // 1.
        this.findViewById(R.id.i_sort_0).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("0");
            }
        });
        this.findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("1");
            }
        });
        this.findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("2");
            }
        });
        this.findViewById(R.id.i_sort_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("3");
            }
        });

        // 初始化过滤搜索框
        View headerSearch = this.findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        headerSearch.setVisibility(View.VISIBLE);
        this.searchMask = this.findViewById(R.id.i_search_mask);
        this.searchView = this.findViewById(R.id.i_search_view);

        final TextView searchCancel = this.findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        final TextView searchReset = this.findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        final TextView searchGoto = this.findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        final ImageView searchIcon = this.findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        //提交搜索条件（重置显示指向第一页数据）
        searchGoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Filters are committed only here, so typing in the panel and then cancelling
                // leaves the previous values in effect.
                searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchView, searchMask);
                // The header icon switches to its highlighted variant whenever any of the three
                // filters is non-empty, marking the results as filtered.
                searchIcon.setImageResource(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) ? R.mipmap.search : R.mipmap.searchhot);
                page = 1;
                loadMembers();
            }
        });
        //重置搜索条件
        searchReset.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                searchKey = "";
                startTime = "";
                endTime = "";
                UiHelper.hideWithAnimation(searchView, searchMask);
                // After clearing, all three filters are empty, so this always restores the plain
                // search icon.
                searchIcon.setImageResource(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) ? R.mipmap.search : R.mipmap.searchhot);
                page = 1;
                loadMembers();
            }
        });
        // Cancel hides the panel without touching the stored filters or reloading.
        searchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        //防止扩散穿透
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
            }
        });
        //打开搜索条件框
        headerSearch.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // The same header button toggles the panel. Opening it rebinds the key and date
                // inputs with the committed filters, so the panel shows them rather than
                // uncommitted edits.
                if (searchView.getVisibility() == View.GONE) {
                    //显示搜索框
                    Calendar minDate =  Calendar.getInstance();
                    Calendar maxDate = ViewHelper.shiftCalendar(minDate, 1, -1, 1, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKey, "搜索");
                    //时间选择
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", minDate, maxDate, TextUtils.isEmpty(startTime) ? "请选择" : startTime,startTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", minDate, maxDate, TextUtils.isEmpty(endTime) ? "请选择" : endTime,endTime);
                    //判断是否显示清除按钮
                    searchReset.setVisibility((TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? View.GONE : View.VISIBLE);
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    //隐藏搜索框
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });


        //初始化
        this.refreshLayout = (RefreshLayout) this.findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        this.recyclerView = this.findViewById(R.id.i_page).findViewById(R.id.PageListView);
        this.emptyView = this.findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        this.listView = this.findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        this.members = new ArrayList<>();
        this.adapter = new MemberAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        //绑定下拉刷新
        this.refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh restarts from page 1. Load-more below keeps page as the last
                // accepted reply advanced it.
                page = 1;
                loadMembers();
            }
        });
        //上拉加载更多
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadMembers();
            }
        });
        // Applies the initial sort, which also issues the first load. It must come after the
        // adapter, list and refresh layout are set up, because loadMembers and its reply use them.
        this.selectSort(this.sort);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void loadMembers() {
        // For example, tapping sort 1 and then sort 2 quickly captures seq 1 and then 2. If the
        // first reply arrives after the second call, 1 != 2, so that reply is dropped and does not
        // advance page.
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<String, String>();
        // I_p_1 and I_p_2 carry the page number and page size. The filters are sent as they are,
        // empty strings included.
        params.put("I_p_1", String.valueOf(this.page));
        params.put("I_p_2", String.valueOf(this.pageSize));
        params.put("i_key", this.searchKey);
        params.put("i_sort", this.sort);
        params.put("i_otime_1", this.startTime);
        params.put("i_otime_2", this.endTime);
        UiHelper.postRequestWithCallback(context, this.refreshLayout, "https://api.service.example/BaseApiUser/AgentMember", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                if (seq != requestSeq) {
                    return;
                }
                // Passes the page this reply belongs to, plus the reply's I_p_1 to I_p_3 values,
                // to UiHelper together with the list and empty views. org.json's optDouble gives
                // NaN for any of these keys that is missing.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, jSONObject.optDouble("I_p_1"), jSONObject.optDouble("I_p_2"), jSONObject.optDouble("I_p_3"));
                if(page == 1){
                    //首页时更新分类数量
                    ((TextView)findViewById(R.id.i_sort_0_num)).setText(jSONObject.optString("i_sort_0_num"));
                    ((TextView)findViewById(R.id.i_sort_1_num)).setText(jSONObject.optString("i_sort_1_num"));
                    ((TextView)findViewById(R.id.i_sort_2_num)).setText(jSONObject.optString("i_sort_2_num"));
                    ((TextView)findViewById(R.id.i_sort_3_num)).setText(jSONObject.optString("i_sort_3_num"));
                }
                // On page 1 the list is replaced with a fresh one rather than cleared. The adapter
                // reads the members field at bind time, so it picks up the new list. Later pages
                // append to the existing one.
                if (page <= 1) {
                    members = new ArrayList<>();
                }
                // Advanced as soon as a reply is accepted, so the next load-more asks for the page
                // after this one. For example, after the first-page reply, page becomes 2.
                page = page + 1;
                JSONArray jsonArray = jSONObject.optJSONArray("I_List");
                for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry is built from seven string fields. org.json's optString
                        // yields an empty string for a missing key.
                        AgentMemberItem member = new AgentMemberItem(
                                jsonArray.optJSONObject(i).optString("id"),
                                jsonArray.optJSONObject(i).optString("i_name"),
                                jsonArray.optJSONObject(i).optString("i_face"),
                                jsonArray.optJSONObject(i).optString("i_agent"),
                                jsonArray.optJSONObject(i).optString("i_level"),
                                jsonArray.optJSONObject(i).optString("i_level_name"),
                                jsonArray.optJSONObject(i).optString("i_otime")
                        );
                    members.add(member);
                }
                // A single full refresh after all items are added covers both the replace and the
                // append case.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the chosen sort, restyles the header tabs and reloads from page 1.
     */
    public void selectSort(String sortId){
        this.sort = sortId;
        //处理粉丝入口按钮
        LinearLayout headerSort = (LinearLayout)findViewById(R.id.i_header_sort);
        for(int i=0;i<headerSort.getChildCount();i++){
            LinearLayout itemChild = (LinearLayout)headerSort.getChildAt(i);
            // Only children with at least two views are styled, and their first two children are
            // cast to TextView. A child whose tag equals the sort id gets opaque white; the others
            // get white at about half alpha.
            if(itemChild.getChildCount() >= 2){
                TextView textView0 = (TextView) itemChild.getChildAt(0);
                TextView textView1 = (TextView) itemChild.getChildAt(1);
                String textColor = itemChild.getTag().equals(sort) ? "#FFFFFF" : "#80FFFFFF";
                ViewHelper.setTextColors(textColor, textView0, textColor, textView1);
            }
        }
        //刷新第一页
        this.page = 1;
        this.loadMembers();
    }

    /**
     * Every callback reads the activity's members field, so replacing that list takes effect on
     * the next notifyDataSetChanged.
     */
    public class MemberAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = ViewHelper.inflate(viewGroup, R.layout.activity_user_agent_member_item, viewGroup, false);
            return new MemberViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            AgentMemberItem member = members.get(position);
            // Each labelled line is a fixed prefix followed by the member's value.
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("注册时间："), member.otime, memberViewHolder.timeView);
            memberViewHolder.nameView.setText(member.name);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("ID："), member.id, memberViewHolder.userView);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("粉丝级别："), member.levelName, memberViewHolder.levelView);
            //处理头像
            if (!TextUtils.isEmpty(member.face)) {
                RequestCreator imageRequest = ViewHelper.loadImage(Picasso.get(), member.face, R.mipmap.noface);
                int newWidth = UiHelper.scaleByScreenWidth(context, 50);
                int newHeight = UiHelper.scaleByScreenWidth(context, 50);
                ViewHelper.resize(imageRequest, newWidth, newHeight, 1);
                //赋值给内容ImageView
                imageRequest.into(memberViewHolder.faceView, null);
            } else {
                // Rows are recycled, so a pending load started for a previous member is cancelled
                // before the placeholder is shown. Without this, that old avatar could later land
                // on this row.
                Picasso.get().cancelRequest(memberViewHolder.faceView);
                memberViewHolder.faceView.setImageResource(R.mipmap.noface);
            }
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }
    /**
     * Looks up the five row views once per inflated item, so binding does not search the layout
     * again.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView userView;
        public ImageView faceView;
        public TextView timeView;
        public TextView nameView;
        public TextView levelView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            this.userView = itemView.findViewById(R.id.i_user);
            this.faceView = itemView.findViewById(R.id.i_face);
            this.timeView = itemView.findViewById(R.id.i_otime);
            this.nameView = itemView.findViewById(R.id.i_name);
            this.levelView = itemView.findViewById(R.id.i_level_name);
        }

    }
}
