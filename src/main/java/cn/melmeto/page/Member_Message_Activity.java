/*
 * Shows a paged, filterable list of messages for the user whose id arrives in the intent extra
 * "id", loaded from a remote list endpoint. Choosing a sort tab, applying or resetting the search
 * panel, pull-to-refresh and a successful return from the add screen all set page to 1 before
 * calling loadMessages; load-more calls it with page left as it is. Each call is numbered through
 * requestSeq, so only the newest reply touches the screen; that reply replaces the shared messages
 * list on page 1 or appends to it, then advances page. MessageAdapter renders whatever messages
 * holds, and finish hands resultCode back to the caller.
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

import app.action.DeleteMessageTask;
import base.common.bean.MessageItem;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Member_Message_Activity extends BaseActivity {

    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MessageAdapter adapter;
    public View listView, emptyView, searchMask, searchView;
    /**
     * Sent as I_p_2 on every request, so each reply asks for at most this many rows.
     */
    public int pageSize = 10;
    /**
     * Next page to request: reset to 1 before each fresh load and raised by one after each
     * accepted reply, so load-more asks for the page after the last one shown.
     */
    public int page = 1;
    /**
     * Numbers each request; a reply is handled only if its number is still the latest, e.g.
     * switching tabs then applying a search issues 1 and 2, and a late reply for 1 is dropped.
     */
    private int requestSeq = 0;
    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the extra is absent.
     */
    public String userId = "0";
    /**
     * Must equal the tag of one sort tab in the sort container for that tab to be highlighted; "2"
     * is the default first load.
     */
    public String sortType = "2";
    public String searchKey = "";
    public String searchStartTime = "", searchEndTime = "";
    /**
     * Replaced by a new list on page 1 instead of cleared; the adapter reads this field on every
     * call, so it follows the replacement.
     */
    public List<MessageItem> messages;
    /**
     * Returned by finish; stays 0 unless the add screen came back with 1002.
     */
    public int resultCode = 0;

    /**
     * Wires the header buttons, search panel and list, then ends with selectSort(sortType), which
     * performs the first load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_message);

        context = Member_Message_Activity.this;
        userId = getIntent().getStringExtra("id");

        // 设置标题栏
        UiHelper.setupTitleBar(this, "站内信");

        View i_header_add = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        i_header_add.setVisibility(View.VISIBLE);
        // Request code 1001 pairs with onActivityResult, which reloads only when the add screen
        // returns 1002.
        i_header_add.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Message_Add_Activity.class);
                intent.putExtra("id", userId);
                startActivityForResult(intent, 1001);
            }
        });

        // 排序
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("1");
            }
        });
        // 排序
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("2");
            }
        });

        View i_header_search = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        i_header_search.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        TextView i_search_cancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView i_search_reset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView i_search_goto = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView i_header_search_icon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        // Applying reads the three filters, collapses the panel, shows the highlighted icon when
        // any filter is non-empty, and reloads from page 1.
        i_search_goto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 取值
                searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
                searchStartTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                searchEndTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                // 收起
                UiHelper.hideWithAnimation(searchView, searchMask);
                // 检查是否有值
                if (!TextUtils.isEmpty(searchKey) || !TextUtils.isEmpty(searchStartTime) || !TextUtils.isEmpty(searchEndTime)) {
                    i_header_search_icon.setImageResource(R.mipmap.searchhot);
                } else {
                    i_header_search_icon.setImageResource(R.mipmap.search);
                }
                // 加载数据
                page = 1;
                loadMessages();
            }
        });
        i_search_reset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                searchKey = "";
                searchStartTime = "";
                searchEndTime = "";
                // 收起
                UiHelper.hideWithAnimation(searchView, searchMask);
                // 检查是否有值
                if (!TextUtils.isEmpty(searchKey) || !TextUtils.isEmpty(searchStartTime) || !TextUtils.isEmpty(searchEndTime)) {
                    // The filters were just cleared, so this branch is never taken and the icon
                    // always returns to the plain one.
                    i_header_search_icon.setImageResource(R.mipmap.searchhot);
                } else {
                    i_header_search_icon.setImageResource(R.mipmap.search);
                }
                // 加载数据
                page = 1;
                loadMessages();
            }
        });
        i_search_cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 收起
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        // 搜索遮罩，拦截点击
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
            }
        });
        i_header_search.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // Inputs are rebound from the last applied filters each time the panel opens, so
                // edits left behind by a cancel do not reappear.
                if (searchView.getVisibility() == View.GONE) {
                    // 绑定数据
                    Calendar calendarStart = Calendar.getInstance();
                    // Both date pickers share the same bounds: from the current time to the
                    // calendar ViewHelper.shiftCalendar derives from it.
                    Calendar calendarEnd = ViewHelper.shiftCalendar(calendarStart, 1, -1, 1, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKey, "站内信内容检索");
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", calendarStart, calendarEnd, TextUtils.isEmpty(searchStartTime) ? "请选择" : searchStartTime, searchStartTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", calendarStart, calendarEnd, TextUtils.isEmpty(searchEndTime) ? "请选择" : searchEndTime, searchEndTime);
                    // Reset is offered only while at least one filter is set.
                    i_search_reset.setVisibility(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(searchStartTime) && TextUtils.isEmpty(searchEndTime) ? View.GONE : View.VISIBLE);
                    // 显示
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    // 隐藏
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });

        refreshLayout = findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        // 初始化数据
        messages = new ArrayList<>();
        adapter = new MessageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // 下拉刷新和上拉加载
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadMessages();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is not reset here because it already points past the last page received.
                loadMessages();
            }
        });

        // 加载默认排序
        selectSort(sortType);
    }

    /**
     * Sends paging, user, search and sort values to the list endpoint; every filter travels as a
     * string, with empty strings for unset search values.
     */
    public void loadMessages() {
        final int seq = ++requestSeq;
        HashMap<String, String> content = new HashMap<>();
        content.put("I_p_1", String.valueOf(page));
        content.put("I_p_2", String.valueOf(pageSize));
        content.put("i_user", userId);
        content.put("i_key", searchKey);
        content.put("i_sort", sortType);
        content.put("i_otime_1", searchStartTime);
        content.put("i_otime_2", searchEndTime);
        Log.e("url", sortType);
        // 调用API获取消息
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/ListMemberMessage", content, new JsonCallback() {
            // A current reply updates the load-more and empty-list state from I_p_1 to I_p_3
            // (optDouble gives NaN for a missing key), and on page 1 also refreshes both tab
            // counts.
            @Override
            public void onResponse(JSONObject responseObject) {
                // 只处理最近一次请求的结果
                if (seq != requestSeq) {
                    return;
                }
                // 加载更多状态
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, responseObject.optDouble("I_p_1"), responseObject.optDouble("I_p_2"), responseObject.optDouble("I_p_3"));

                // 绑定统计数据
                if (page == 1) {
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText(responseObject.optString("i_sort_1_num"));
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(responseObject.optString("i_sort_2_num"));
                }

                // 第一页时重置列表
                if (page <= 1) {
                    // The check uses the page that was requested, which is why page is raised only
                    // afterwards.
                    messages = new ArrayList<>();
                }
                page++;

                // optJSONArray gives null when I_List is missing or not an array, and then no rows are added.
                JSONArray ml = responseObject.optJSONArray("I_List");
                for (int i = 0; ml != null && i < ml.length(); i++) {
                    // optString gives an empty string for any missing field, so rows with absent
                    // keys still display.
                    MessageItem md = new MessageItem(ml.optJSONObject(i).optString("id"),
                            ml.optJSONObject(i).optString("i_read"),
                            ml.optJSONObject(i).optString("i_content"),
                            ml.optJSONObject(i).optString("i_otime")
                    );
                    messages.add(md);
                }

                // Redraws the whole list, covering both the replaced and the appended case.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the chosen sort, paints the matching tab white and the rest translucent, then reloads
     * from page 1.
     */
    public void selectSort(String id) {
        // 排序类型
        sortType = id;

        LinearLayout i_sort_container = findViewById(R.id.i_header_sort_list);
        for (int ii = 0; ii < i_sort_container.getChildCount(); ii++) {
            LinearLayout b_tag = (LinearLayout) i_sort_container.getChildAt(ii);
            // Children with fewer than two views are skipped; the first child is taken as the name
            // and the second as the count.
            if (b_tag.getChildCount() >= 2) {
                TextView i_sort_name = (TextView) b_tag.getChildAt(0);
                TextView i_sort_num = (TextView) b_tag.getChildAt(1);
                String i_tag = b_tag.getTag().equals(sortType) ? "#ffffff" : "#abffffff";
                ViewHelper.setTextColors(i_tag, i_sort_name, i_tag, i_sort_num);
            }
        }

        // 重置页码
        page = 1;

        // 加载数据
        loadMessages();
    }

    public void Back(View view) {
        // Goes through the overridden finish, so the result is set here too.
        finish();
    }

    // RecyclerView Adapter
    public class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
        public Member_Message_Activity activity = Member_Message_Activity.this;

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_member_message_item, parent, false);
            return new MessageViewHolder(view);
        }

        /**
         * A read flag of "1" shows the read label and any other value the unread one; the delete
         * listener gets this adapter and the position captured at bind time.
         */
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            // 获取当前项数据
            MessageItem mo = messages.get(position);

            // 填充数据
            holder.readText.setText(mo.read.equals("1") ? "已读" : "未读");
            holder.contentText.setText(mo.content);
            holder.timeText.setText(mo.time);

            // 删除
            holder.deleteButton.setOnClickListener(new DeleteMessageTask(this, position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    // ViewHolder
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView readText;
        public TextView contentText;
        public TextView timeText;
        public View deleteButton;

        public MessageViewHolder(View itemView) {
            super(itemView);
            // 初始化Views
            readText = itemView.findViewById(R.id.i_read);
            contentText = itemView.findViewById(R.id.i_content);
            timeText = itemView.findViewById(R.id.i_otime);
            deleteButton = itemView.findViewById(R.id.i_del_2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the add screen's request code is handled; other results are ignored.
        switch (requestCode) {
            case 1001:
                // 刷新列表
                if (resultCode == 1002) {
                    // Remembered so that finish tells the caller the list changed.
                    this.resultCode = 1002;
                    page = 1;
                    loadMessages();
                }
                break;
        }

    }

    @Override
    public void finish() {
        //设置返回数据
        Intent intent = new Intent();
        // Every way of closing this screen passes through here, returning 1002 after a message was
        // added and 0 otherwise.
        setResult(resultCode, intent);
        super.finish();
    }

}
