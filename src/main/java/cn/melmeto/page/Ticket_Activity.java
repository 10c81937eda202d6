/*
 * Shows a paged list of ticket entries under one of two sort tabs, with per-row actions.
 * m_sort_select stores the sort key, highlights the matching tab and restarts at page 1;
 * pull-to-refresh also restarts at page 1, while load-more requests the current page value. m_load
 * records the page and sort it asked for and drops any response that no longer matches them. An
 * accepted response replaces tickets on page 1 or appends to it otherwise, then advances page.
 * TicketAdapter binds each ticket and gives its buttons action objects built from the adapter and
 * the row position. Result 1002 from Ticket_Add_Activity reloads from page 1.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.action.TicketDeleteAction;
import app.action.TicketModTask;
import app.action.TicketRemoveConfirm;
import app.action.TicketRestoreAction;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import core.base.model.TicketActItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ticket_Activity extends BaseActivity {

    public Context context;

    public View listView;

    /**
     * Next page to request. It starts at 1, is reset to 1 by a sort change, a refresh or a
     * successful add, and goes up by one after each accepted response.
     */
    public int page = 1;

    /**
     * Sent as I_p_2 with every request and never changed.
     */
    public int pageSize = 10;

    public TicketAdapter ticketAdapter;

    public RecyclerView ticketList;

    public List<TicketActItem> tickets = null;

    /**
     * Holds the tag of the selected tab, "1" or "2"; it is sent as i_sort and decides which delete
     * buttons each row shows.
     */
    public String sortKey = "1";

    /**
     * Passed with listView to UiHelper.updateLoadMoreState after every accepted response.
     */
    public View emptyView;

    public RefreshLayout refreshLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by the header add button. page is reset first so the
        // reload replaces the list instead of appending to it.
        if (requestCode == 1001 && resultCode == 1002) {
            this.page = 1;
            m_load();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        this.context = this;
        UiHelper.setupTitleBar(this, "红包模版");
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Request code 1001 is the value onActivityResult checks before reloading.
                Ticket_Activity.this.startActivityForResult(new Intent(Ticket_Activity.this.context, Ticket_Add_Activity.class), 1001);
            }
        });
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Ticket_Activity.this.m_sort_select("1");
            }
        });
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Ticket_Activity.this.m_sort_select("2");
            }
        });
        // All four views are looked up inside the included i_page layout, not at the top level of
        // the activity's layout.
        this.refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        this.ticketList = (RecyclerView) findViewById(R.id.i_page).findViewById(R.id.PageListView);
        this.emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        this.listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        this.tickets = new ArrayList();
        TicketAdapter ticketAdapter2 = new TicketAdapter();
        this.ticketAdapter = ticketAdapter2;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.ticketList.setLayoutManager(layoutManager);
        this.ticketList.setAdapter(this.ticketAdapter);
        this.refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                Ticket_Activity.this.page = 1;
                Ticket_Activity.this.m_load();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                Ticket_Activity.this.m_load();
            }
        });
        // Runs last so the refresh layout, list views and adapter all exist before the first
        // response arrives; it also gives the tabs their initial colours.
        m_sort_select(this.sortKey);
    }

    public void m_load() {
        HashMap<String, String> data = new HashMap<>();
        data.put("I_p_1", String.valueOf(this.page));
        data.put("I_p_2", String.valueOf(this.pageSize));
        data.put("i_sort", this.sortKey);
        data.put("i_key", "");
        // Copies made when the request is sent. Example: page 1 is requested on tab "1", then the
        // user taps tab "2" before it returns; sortKey is now "2", so the tab-1 response is
        // dropped. A second page-1 response that arrives after page has become 2 is dropped the
        // same way instead of being appended twice.
        final int requestedPage = this.page;
        final String requestedSort = this.sortKey;
        UiHelper.postRequest(this.context, "https://api.service.example/BaseApiUser/SetTicketList", data, new JsonCallback() {
            @Override
            public void onResponse(JSONObject DATA) {
                // A response for a page or tab that is no longer current is ignored.
                if (requestedPage != Ticket_Activity.this.page || !requestedSort.equals(Ticket_Activity.this.sortKey)) {
                    return;
                }
                // Receives the page this response is for, along with the three I_p_ values from
                // the response.
                UiHelper.updateLoadMoreState(Ticket_Activity.this.refreshLayout, Ticket_Activity.this.listView, Ticket_Activity.this.emptyView, Ticket_Activity.this.page, DATA.optDouble("I_p_1"), DATA.optDouble("I_p_2"), DATA.optDouble("I_p_3"));
                // The tab counts are updated only when page 1 loads, so load-more responses leave
                // them unchanged.
                if (Ticket_Activity.this.page == 1) {
                    ((TextView) Ticket_Activity.this.findViewById(R.id.i_sort_1_num)).setText(DATA.optString("i_sort_1_num"));
                    ((TextView) Ticket_Activity.this.findViewById(R.id.i_sort_2_num)).setText(DATA.optString("i_sort_2_num"));
                }
                // Page 1 starts a new list; later pages add to the existing one.
                if (Ticket_Activity.this.page <= 1) {
                    Ticket_Activity.this.tickets = new ArrayList();
                }
                // page is increased before the items are read. Example: page 1 returns ten items
                // and page becomes 2; load-more then sends I_p_1 = 2, appends those items, and
                // page becomes 3.
                Ticket_Activity.this.page++;
                JSONArray tickets2 = DATA.optJSONArray("I_List");
                for (int i = 0; i < tickets2.length(); i++) {
                    // Fields are passed in constructor order: id, name, value, num, act_begin,
                    // act_end. optString gives "" for any missing key.
                    Ticket_Activity.this.tickets.add(new TicketActItem(tickets2.optJSONObject(i).optString("id"), tickets2.optJSONObject(i).optString("i_name"), tickets2.optJSONObject(i).optString("i_value"), tickets2.optJSONObject(i).optString("i_num"), tickets2.optJSONObject(i).optString("i_act_begin"), tickets2.optJSONObject(i).optString("i_act_end")));
                }
                // A full refresh is used because on page 1 the whole list object has been
                // replaced.
                Ticket_Activity.this.ticketAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Every child of i_header_sort that has at least two children is treated as a tab. Its tag is
     * compared with the new key, and both text views are coloured to match.
     */
    public void m_sort_select(String sort) {
        this.sortKey = sort;
        int t = ((LinearLayout) findViewById(R.id.i_header_sort)).getChildCount();
        for (int i = 0; i < t; i++) {
            LinearLayout child = (LinearLayout) ((LinearLayout) findViewById(R.id.i_header_sort)).getChildAt(i);
            if (child.getChildCount() >= 2) {
                TextView text_0 = (TextView) child.getChildAt(0);
                TextView text_1 = (TextView) child.getChildAt(1);
                // Tab children must have a tag; it is compared by equals against sortKey.
                if (child.getTag().equals(this.sortKey)) {
                    text_0.setTextColor(Color.parseColor("#ffffff"));
                    text_1.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    // ARGB colour: alpha AB (171 of 255, about 67%) over white, which dims the
                    // tabs that are not selected.
                    text_0.setTextColor(Color.parseColor("#ABFFFFFF"));
                    text_1.setTextColor(Color.parseColor("#ABFFFFFF"));
                }
            }
        }
        // Resetting page makes the load replace the list, so items from the other tab are not
        // mixed in.
        this.page = 1;
        m_load();
    }

    public class TicketAdapter extends RecyclerView.Adapter {
        /**
         * Both fields refer to the outer activity.
         */
        public final Ticket_Activity activity = Ticket_Activity.this, parent = Ticket_Activity.this;
        private TicketAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new TicketHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_ticket_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            TicketHolder holder_item = (TicketHolder) holder;
            TicketActItem item = Ticket_Activity.this.tickets.get(i);
            holder_item.nameText.setText(item.name);
            holder_item.valueText.setText(item.value);
            holder_item.numText.setText("已有" + item.num + "人领取");
            holder_item.dateText.setText(item.actBegin + "至" + item.actEnd + "可领取");
            // Each action gets this adapter and the bound position; the listeners are rebuilt on
            // every bind so a recycled row acts on its current position.
            holder_item.delete0Button.setOnClickListener(new TicketRestoreAction(this, i));
            holder_item.delete1Button.setOnClickListener(new TicketRemoveConfirm(this, i));
            holder_item.delete2Button.setOnClickListener(new TicketDeleteAction(this, i));
            holder_item.modifyButton.setOnClickListener(new TicketModTask(this, i));
            // On tab "2" a row shows delete0 and delete2 and hides delete1; on any other tab only
            // delete1 is shown. Both branches set all three views so recycled rows never keep the
            // other tab's buttons.
            if (Ticket_Activity.this.sortKey.equals("2")) {
                holder_item.delete0Button.setVisibility(View.VISIBLE);
                holder_item.delete1Button.setVisibility(View.GONE);
                holder_item.delete2Button.setVisibility(View.VISIBLE);
                return;
            }
            holder_item.delete0Button.setVisibility(View.GONE);
            holder_item.delete1Button.setVisibility(View.VISIBLE);
            holder_item.delete2Button.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return Ticket_Activity.this.tickets.size();
        }
    }

    /**
     * Looks up the row's buttons and text views once when the row is inflated, so binding does not
     * search the view tree again.
     */
    public class TicketHolder extends RecyclerView.ViewHolder {
        public View delete0Button;
        public View delete1Button;
        public View delete2Button;
        public TextView dateText;
        public View modifyButton;
        public TextView nameText;
        public TextView numText;
        public TextView valueText;

        public TicketHolder(View itemView) {
            super(itemView);
            this.delete0Button = itemView.findViewById(R.id.i_del_0);
            this.delete1Button = itemView.findViewById(R.id.i_del_1);
            this.delete2Button = itemView.findViewById(R.id.i_del_2);
            this.modifyButton = itemView.findViewById(R.id.i_mod);
            this.valueText = (TextView) itemView.findViewById(R.id.i_value);
            this.nameText = (TextView) itemView.findViewById(R.id.i_name);
            this.numText = (TextView) itemView.findViewById(R.id.i_num);
            this.dateText = (TextView) itemView.findViewById(R.id.i_act_date);
        }
    }
}
