/*
 * Shows the store's withdrawal requests as a paged list, with sort tabs, a search panel and a
 * count per tab. Each sort tab, the search apply and reset buttons, pull-to-refresh and a
 * 1001/1002 activity result all set page to 1 and call loadData. Load-more calls loadData with the
 * page left by the previous response. loadData posts the filters and replaces or extends the
 * shared items list that MoneyOutAdapter reads. A sequence counter makes sure only the newest
 * response is applied.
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
import app.action.AgentMoneyOutOpenMemberAction;
import app.action.AgentMoneyOutPassTask;
import app.action.AgentMoneyOutReasonClick;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import base.app.model.MoneyOutItem;

import app.helper.ViewHelper;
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

public class Agent_Money_Out_Activity extends BaseActivity {
    /**
     * Next page to request. Every fresh load resets it to 1, and each applied response adds one.
     */
    public int page=1;
    public int pageSize=10;
    /**
     * Each loadData call increments this and keeps its own copy. A response is dropped unless its
     * copy still matches. For example, tapping tab 1 and then tab 2 issues requests 1 and 2, so a
     * late reply to request 1 is ignored.
     */
    private int requestSeq=0;
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Replaced by a new list when a page-1 response arrives, and appended to on later pages. The
     * adapter reads this field directly on every bind.
     */
    public List<MoneyOutItem> items;
    public MoneyOutAdapter adapter;
    public View listView;
    public View emptyView;
    /**
     * Must equal the tag of one of the groups inside i_header_sort_list so that selectSort can
     * highlight it. It is also sent as i_sort.
     */
    public String sortType="0";

    /**
     * The three filters are sent as they are, and an empty string counts as no filter for the
     * search icon and the reset button.
     */
    public String searchKey="";
    public String startTime ="";
    public String endTime ="";
    public View searchMask,searchView;
    public void Back(View v) {
        this.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002)
        {
            this.page = 1;
            loadData();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_money_out);
        context = this;

        UiHelper.setupTitleBar(this,"提现管理");
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);

        // Each tab passes the tag string of its own group, and selectSort compares that string
        // with the group tags.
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
        this.findViewById(R.id.i_sort_4).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("4");
            }
        });
        View viewSearch=findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        viewSearch.setVisibility(View.VISIBLE);
        searchMask = this.findViewById(R.id.i_search_mask);
        searchView = this.findViewById(R.id.i_search_view);
        TextView cancelView=(TextView)this.findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView resetView=(TextView)this.findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView applyView=(TextView)this.findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView searchImageView =(ImageView) findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        // Copies the panel's input values into the filter fields only when applied, so edits that
        // are then cancelled never reach the request.
        applyView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                searchKey=UiHelper.getValueText(context,R.id.i_serach_key);
                startTime=UiHelper.getValueText(context,R.id.i_serach_otime_1);
                endTime=UiHelper.getValueText(context,R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchView, searchMask);

                // The highlighted search icon marks that at least one of the three filters is
                // non-empty.
                if(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))
                {
                    searchImageView.setImageResource(R.mipmap.search);
                }
                else
                {
                    searchImageView.setImageResource(R.mipmap.searchhot);
                }

                page=1;
                loadData();
            }
        });
        resetView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clears all three filters, so the check below picks the plain icon.
                searchKey="";
                startTime ="";
                endTime ="";
                UiHelper.hideWithAnimation(searchView, searchMask);
                if(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))
                {
                    searchImageView.setImageResource(R.mipmap.search);
                }
                else
                {
                    searchImageView.setImageResource(R.mipmap.searchhot);
                }
                page=1;
                loadData();
            }
        });
        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        // Swallows taps on the mask so they do not reach the list below
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

            }
        });
        viewSearch.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // The panel is rebound from the applied filter values each time it opens, so it
                // shows what the list is currently filtered by.
                if(searchView.getVisibility()==View.GONE)
                {
                    Calendar calBtn=Calendar.getInstance();
                    // Both date pickers share these two calendars: the current time and the one
                    // derived from it by ViewHelper.shiftCalendar.
                    Calendar calBtn_max=ViewHelper.shiftCalendar(calBtn, 1, -1, 1, 1);
                    UiHelper.bindInputItem(context,R.id.i_serach_key,"","",searchKey,"检索");
                    UiHelper.bindDateItemWithPicker(context,R.id.i_serach_otime_1,"开始日期",calBtn,calBtn_max,
                            TextUtils.isEmpty(startTime)?"请选择": startTime, startTime);
                    UiHelper.bindDateItemWithPicker(context,R.id.i_serach_otime_2,"截止日期",calBtn,calBtn_max,
                            TextUtils.isEmpty(endTime)?"请选择": endTime, endTime);
                    // The reset button appears only while some filter is applied.
                    resetView.setVisibility(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)?View.GONE:View.VISIBLE);
                    UiHelper.showWithAnimation(searchView, searchMask);
                }
                else
                {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });


        // The refresh layout, list, empty view and list container all live inside the included
        // i_page layout.
        this.refreshLayout=(RefreshLayout) this.findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        this.recyclerView=(RecyclerView) this.findViewById(R.id.i_page).findViewById(R.id.PageListView);
        this.emptyView=this.findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        this.listView=this.findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        this.items = new ArrayList<MoneyOutItem>();
        this.adapter = new MoneyOutAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, while load-more below keeps the page that
                // the last response advanced to.
                page = 1;
                loadData();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // selectSort also resets page and loads, so this call makes the first request.
        this.selectSort(this.sortType);
    }
    /**
     * Styles every group that has at least two children. The group whose tag equals sort gets
     * opaque white text; the others get #abffffff, which is white at alpha 0xab (171 of 255, about
     * 67%). It then reloads from page 1.
     */
    public void selectSort(String sort){
        this.sortType=sort;
        LinearLayout groupView=(LinearLayout)findViewById(R.id.i_header_sort_list);
            for(int i=0;i<groupView.getChildCount();i++)
            {
                LinearLayout loadGroup=(LinearLayout)groupView.getChildAt(i);
                if(loadGroup.getChildCount()>=2) {
                    TextView ViewText1 = (TextView) loadGroup.getChildAt(0);
                    TextView ViewText2 = (TextView) loadGroup.getChildAt(1);
                    if (loadGroup.getTag().equals(this.sortType)) {

                        ViewHelper.setTextColors("#ffffff", ViewText1, "#ffffff", ViewText2);
                    } else {

                        ViewHelper.setTextColors("#abffffff", ViewText1, "#abffffff", ViewText2);
                    }
                }
            }

        page=1;
        loadData();

    }
    // Loads one page of withdrawals; the first page also refreshes the per-status counts
    public void loadData(){
        // I_p_1 carries the page number and I_p_2 the page size, followed by the keyword, tab and
        // date filters.
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(this.page));
        params.put("I_p_2", String.valueOf(this.pageSize));
        params.put("i_key", searchKey);
        params.put("i_sort", this.sortType);
        params.put("i_otime_1", startTime);
        params.put("i_otime_2", endTime);
        // Capturing the incremented value lets the callback detect that a newer request has
        // started since this one.
        final int seq=++requestSeq;
        UiHelper.postRequest(this.context,"https://api.shop.example/BaseApiUser/StoreAgentMoneyOut",
                params,
                new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject responseObj) {
                        if (seq!=requestSeq) {
                            return;
                        }
                        // Receives the page that was requested, because page is only incremented
                        // further down. optDouble yields NaN for any of the three fields the
                        // response lacks.
                        UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView,
                                page, responseObj.optDouble("I_p_1"), responseObj.optDouble("I_p_2"), responseObj.optDouble("I_p_3"));
                        // The tab counters are refreshed only with the first page, so load-more
                        // responses leave them unchanged.
                        if (page==1){
                            ((TextView)findViewById(R.id.i_sort_1_num)).setText(responseObj.optString("i_sort_1_num"));
                            ((TextView)findViewById(R.id.i_sort_2_num)).setText(responseObj.optString("i_sort_2_num"));
                            ((TextView)findViewById(R.id.i_sort_0_num)).setText(responseObj.optString("i_sort_0_num"));
                            ((TextView)findViewById(R.id.i_sort_4_num)).setText(responseObj.optString("i_sort_4_num"));
                        }
                        // With pageSize 10, a page-1 reply replaces the list and moves page to 2.
                        // The next load-more then sends I_p_1=2 and appends up to ten more items.
                        if(page<=1)
                        {
                            items=new ArrayList<MoneyOutItem>();
                        }
                        page+=1;
                        JSONArray itemsObj=responseObj.optJSONArray("I_List");
                        for (int i=0;i<itemsObj.length();i++){

                            // Field order must follow the MoneyOutItem constructor. optString
                            // turns a missing field into an empty string rather than failing.
                            MoneyOutItem item=new MoneyOutItem(
                                    itemsObj.optJSONObject(i).optString("i_sn"),
                                    itemsObj.optJSONObject(i).optString("i_sort"),
                                    itemsObj.optJSONObject(i).optString("i_user"),
                                    itemsObj.optJSONObject(i).optString("i_money"),
                                    itemsObj.optJSONObject(i).optString("i_money_fee"),
                                    itemsObj.optJSONObject(i).optString("i_status"),
                                    itemsObj.optJSONObject(i).optString("i_name"),
                                    itemsObj.optJSONObject(i).optString("i_face"),
                                    itemsObj.optJSONObject(i).optString("i_return_reason"),
                                    itemsObj.optJSONObject(i).optString("i_otime")
                                    );
                            items.add(item);
                        }

                        // A full change notice is used because the whole list may have been
                        // swapped, not just extended.
                        adapter.notifyDataSetChanged();
                    }
                });
    }
    public class MoneyOutAdapter extends RecyclerView.Adapter<MoneyOutHolder> {
        /**
         * Exposes the outer activity to the action classes, which receive this adapter and a row
         * position.
         */
        public final Agent_Money_Out_Activity activity = Agent_Money_Out_Activity.this;
        @Override
        public MoneyOutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = ViewHelper.inflate(parent, R.layout.activity_agent_money_out_item, parent, false);
            return new MoneyOutHolder(v);
        }
        @Override
        public void onBindViewHolder(MoneyOutHolder holder, final int position) {
            // Reads the activity's current items list, which loadData may have replaced since the
            // last bind.
            MoneyOutItem item = items.get(position);
            holder.nameView.setText(item.name);
            holder.snView.setText(item.sn);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("提现时间："),item.otime,holder.timeView);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("提现金额："), item.money, "元", holder.moneyView);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("手续费用："), item.moneyFee, "元", holder.feeView);
            holder.statusView.setText(item.status);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("会员ID:"), item.user, holder.userView);
            // New listeners are attached on every bind, so a recycled row acts on its new position
            // rather than the old one.
            holder.itemLayout.setOnClickListener(new AgentMoneyOutOpenMemberAction(this,position));
            holder.passYesView.setOnClickListener(new AgentMoneyOutPassTask(this,position));
            holder.passNoView.setOnClickListener(new AgentMoneyOutReasonClick(this,position));
            // Review actions only for pending withdrawals
            if(item.sort.equals("0")){
                holder.actView.setVisibility(View.VISIBLE);
            }else{
                holder.actView.setVisibility(View.GONE);
            }
            // The rejection reason row is filled and shown only for sort 4. It is hidden for every
            // other sort, so recycled rows never show a stale reason.
            if(item.sort.equals("4")) {
                ViewHelper.appendAndSetText(ViewHelper.newBuilder("拒绝理由："), item.returnReason, holder.reasonView);
                holder.reasonView.setVisibility(View.VISIBLE);
            }else{
                holder.reasonView.setVisibility(View.GONE);
            }
            // When the row has no face URL, any pending Picasso load into this recycled ImageView
            // is cancelled. This stops a previous row's picture from arriving later, and the
            // placeholder is set instead.
            if (!TextUtils.isEmpty(item.face)) {
                RequestCreator imageRequest = ViewHelper.loadImage(Picasso.get(), item.face, R.mipmap.noface);
                // The target width and height both come from UiHelper.scaleByScreenWidth applied
                // to 50.
                ViewHelper.resize(imageRequest, UiHelper.scaleByScreenWidth(context, 50), UiHelper.scaleByScreenWidth(context, 50), 1);
                imageRequest.into(holder.faceView, null);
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
    /**
     * Looks up every child view once per inflated row so that binding does no searches.
     */
    public class MoneyOutHolder extends RecyclerView.ViewHolder {
        public TextView userView,timeView,nameView,snView,statusView,feeView,moneyView,reasonView;
        public ImageView faceView;
        public View itemLayout,passYesView,passNoView,actView;
        public MoneyOutHolder(View itemView) {
            super(itemView);
            userView=(TextView) itemView.findViewById(R.id.i_user);
            timeView=(TextView) itemView.findViewById(R.id.i_otime);
            nameView=(TextView) itemView.findViewById(R.id.i_name);
            snView=(TextView) itemView.findViewById(R.id.i_sn);
            statusView=(TextView) itemView.findViewById(R.id.i_status);
            feeView=(TextView)itemView.findViewById(R.id.i_money_fee);
            itemLayout=itemView.findViewById(R.id.i_item);
            moneyView=(TextView)itemView.findViewById(R.id.i_money);
            faceView=(ImageView)itemView.findViewById(R.id.i_face);
            passYesView=itemView.findViewById(R.id.i_pass_yes);
            passNoView=itemView.findViewById(R.id.i_pass_no);
            actView=itemView.findViewById(R.id.i_act);
            reasonView=(TextView)itemView.findViewById(R.id.i_return_reason);
        }
    }


}
