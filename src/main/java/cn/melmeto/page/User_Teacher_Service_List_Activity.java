/*
 * Shows a paged, filterable list of teacher service records fetched from a remote endpoint, with
 * each row opening one of two actions. Three sort tabs choose a status value, and a slide-in
 * search panel supplies a keyword and a date range. Tab changes, searches, pull-to-refresh,
 * load-more and a matching activity result all call loadServices. It posts the current filter
 * state with pageIndex and pageSize, then replaces or extends serviceItems, which ServiceAdapter
 * reads directly. A request counter makes sure only the reply to the latest call is applied, so
 * overlapping loads cannot mix pages.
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

import app.action.TeacherServiceApplyAction;
import app.action.TeacherServiceViewAction;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import core.base.model.ServiceItem;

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

public class User_Teacher_Service_List_Activity extends BaseActivity {
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View listView;
    public View emptyView;
    public ServiceAdapter serviceAdapter;
    public List<ServiceItem> serviceItems;
    /**
     * Next page to request: it is reset to 1 for a fresh load and incremented only when a reply is
     * accepted. For example, after the reply for page 1 it becomes 2, so load-more asks for page
     * 2.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Raised by every loadServices call; each callback keeps its own value and compares it against
     * this field when the reply arrives.
     */
    private int requestSeq = 0;

    public View searchMaskView;
    public View searchPanelView;

    /**
     * These filter values go with every request, and an empty string means the filter is unset.
     * sortStatus holds "1" only until onCreate replaces it.
     */
    public String searchKeyword = "";
    public String sortStatus = "1";
    public String startDate = "";
    public String endDate = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a screen started with request code 1001 that returns result 1002 causes a reload
        // from page 1; any other result leaves the list as it is.
        if (requestCode == 1001) {
            if (resultCode == 1002) {
                pageIndex = 1;
                loadServices();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_teacher_service_list);
        // A missing or empty "i_sort" extra falls back to "2". The chosen value is applied by
        // selectSort at the end of onCreate, which also triggers the first load.
        sortStatus = (TextUtils.isEmpty(getIntent().getStringExtra("i_sort")) == true) ? "2" :
                getIntent().getStringExtra("i_sort");
        context = this;
        UiHelper.setupTitleBar(this, "老师服务");
        // Each tab passes a status string that selectSort compares against the tab views' tags to
        // decide which one is highlighted.
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("2");
            }
        });
        findViewById(R.id.i_sort_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("3");
            }
        });
        findViewById(R.id.i_sort_4).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("4");
            }
        });
        final View searchBtn = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        searchBtn.setVisibility(View.VISIBLE);
        searchMaskView = findViewById(R.id.i_search_mask);
        searchPanelView = findViewById(R.id.i_search_view);
        final TextView searchCancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        final TextView searchReset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView searchGoto = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        final ImageView searchIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        searchGoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The panel's current inputs become the applied filters, and only then is the list
                // reloaded from page 1 with them.
                searchKeyword = UiHelper.getValueText(context, R.id.i_serach_key);
                startDate = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endDate = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchPanelView, searchMaskView);
                // The header icon switches to the highlighted variant when any filter is
                // non-empty; for example, an empty keyword with a start date set still shows
                // searchhot.
                searchIcon.setImageResource(((TextUtils.isEmpty(searchKeyword)) && (TextUtils.isEmpty(startDate)) && (TextUtils.isEmpty(endDate))) ? R.mipmap.search : R.mipmap.searchhot);
                pageIndex = 1;
                loadServices();
            }
        });
        searchReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clearing all three filters means the icon check below always resolves to the
                // plain search icon here.
                searchKeyword = "";
                startDate = "";
                endDate = "";
                UiHelper.hideWithAnimation(searchPanelView, searchMaskView);
                searchIcon.setImageResource(((TextUtils.isEmpty(searchKeyword)) && (TextUtils.isEmpty(startDate)) && (TextUtils.isEmpty(endDate))) ? R.mipmap.search : R.mipmap.searchhot);
                pageIndex = 1;
                loadServices();
            }
        });
        searchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchPanelView, searchMaskView);
            }
        });
        searchMaskView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 占位遮罩，阻止事件传递
            }
        });
        searchBtn.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // Each opening rebinds the inputs from the applied filter state, so text typed and
                // then dismissed with Cancel is not shown again. The Reset button is hidden while
                // no filter is active.
                if (searchPanelView.getVisibility() == View.GONE) {
                    Calendar currentDate = Calendar.getInstance();
                    Calendar minDate = ViewHelper.shiftCalendar(currentDate, 1, -1, 1, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKeyword, "搜索");
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", currentDate, minDate,
                            (TextUtils.isEmpty(startDate) == true) ? "请选择" : startDate, startDate);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", currentDate, minDate,
                            (TextUtils.isEmpty(endDate) == true) ? "请选择" : endDate, endDate);
                    searchReset.setVisibility(((TextUtils.isEmpty(searchKeyword)) && (TextUtils.isEmpty(startDate)) && (TextUtils.isEmpty(endDate))) ? View.GONE : View.VISIBLE);
                    UiHelper.showWithAnimation(searchPanelView, searchMaskView);
                } else {
                    UiHelper.hideWithAnimation(searchPanelView, searchMaskView);
                }
            }
        });
        refreshLayout = findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        serviceItems = new ArrayList<>();
        serviceAdapter = new ServiceAdapter();
        LinearLayoutManager serviceLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(serviceLayoutManager);
        recyclerView.setAdapter(serviceAdapter);
        // Refresh restarts at page 1, while load-more leaves pageIndex alone so the page after the
        // last accepted one is requested.
        refreshLayout.setOnRefreshListener(
                new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout i_layout) {
                        pageIndex = 1;
                        loadServices();
                    }
                });
        refreshLayout.setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout i_layout) {
                        loadServices();
                    }
                });
        // selectSort also resets the page and loads, so this single call performs the initial
        // fetch.
        selectSort(sortStatus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadServices() {
        // The pre-increment gives the first call id 1; the callback checks it against requestSeq
        // as it stands when the reply comes back.
        final int requestId = ++requestSeq;
        HashMap<String, String> i_key_value_list = new HashMap<>();
        i_key_value_list.put("I_p_1", String.valueOf(pageIndex));
        i_key_value_list.put("I_p_2", String.valueOf(pageSize));
        i_key_value_list.put("i_key", searchKeyword);
        i_key_value_list.put("i_status", sortStatus);
        i_key_value_list.put("i_otime_1", startDate);
        i_key_value_list.put("i_otime_2", endDate);
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.service.example/BaseApiUser/TeacherSetService", i_key_value_list, new JsonCallback() {
            @Override
            public void onResponse(JSONObject i_jsonObject) {
                // Only the reply to the most recent request is applied.
                if (requestId != requestSeq) {
                    return;
                }
                // Receives pageIndex before it is incremented below, together with three paging
                // numbers read from the reply, which default to NaN when missing.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, pageIndex,
                        i_jsonObject.optDouble("I_p_1"),
                        i_jsonObject.optDouble("I_p_2"),
                        i_jsonObject.optDouble("I_p_3"));
                // Tab counters are refreshed only with the first page, so scrolling further does
                // not rewrite them.
                if (pageIndex == 1) {
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(i_jsonObject.optString("i_sort_2_num"));
                    ((TextView) findViewById(R.id.i_sort_3_num)).setText(i_jsonObject.optString("i_sort_3_num"));
                    ((TextView) findViewById(R.id.i_sort_4_num)).setText(i_jsonObject.optString("i_sort_4_num"));
                }
                // Page 1 swaps in a new list instead of clearing the old one; this works because
                // the adapter reads the serviceItems field on every call. Later pages append to
                // the existing list.
                if (pageIndex <= 1) {
                    serviceItems = new ArrayList<>();
                }
                // The increment happens before the rows are parsed, so the next load-more requests
                // the following page.
                pageIndex++;
                JSONArray i_list = i_jsonObject.optJSONArray("I_List");
                // Every field is read with optString, so a missing key becomes an empty string
                // rather than an exception.
                for (int i = 0; i < i_list.length(); i++) {
                    ServiceItem item = new ServiceItem(
                            i_list.optJSONObject(i).optString("id"),
                            i_list.optJSONObject(i).optString("i_status"),
                            i_list.optJSONObject(i).optString("i_status_name"),
                            i_list.optJSONObject(i).optString("i_date_begin"),
                            i_list.optJSONObject(i).optString("i_date_end"),
                            i_list.optJSONObject(i).optString("i_user"),
                            i_list.optJSONObject(i).optString("i_user_name"),
                            i_list.optJSONObject(i).optString("i_user_face"),
                            i_list.optJSONObject(i).optString("i_user_age"),
                            i_list.optJSONObject(i).optString("i_back_star")
                    );
                    serviceItems.add(item);
                }
                // A full refresh is used because the list may have been replaced entirely rather
                // than only extended.
                serviceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Records the status, repaints the tab labels and reloads from page 1, so switching tabs
     * always discards the pages already loaded.
     */
    public void selectSort(String i_sort) {
        sortStatus = i_sort;
        LinearLayout tabs = findViewById(R.id.i_header_sort);
        // Every child of the tab row is cast to LinearLayout, but only children with at least two
        // views are painted: the first is treated as the title and the second as the description.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) tabs.getChildAt(i);
            if (child.getChildCount() >= 2) {
                TextView title = (TextView) child.getChildAt(0);
                TextView desc = (TextView) child.getChildAt(1);
                // The tab whose tag equals sortStatus gets opaque white; the others get white with
                // 0x80 alpha, about half transparency.
                String i_color = (child.getTag().equals(sortStatus)) ? "#FFFFFF" : "#80FFFFFF";
                ViewHelper.setTextColors(i_color, title, i_color, desc);
            }
        }
        pageIndex = 1;
        loadServices();
    }

    /**
     * The itemView field declared here hides RecyclerView.ViewHolder.itemView and holds the i_item
     * child, so row clicks attach to that inner view.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView statusNameView;
        public TextView dateBeginView;
        public TextView dateEndView;
        public TextView userNameView;
        public TextView userAgeView;
        public ImageView backStarView;
        public ImageView userFaceView;
        public View itemView;
        public View dateEndContainer;
        public View starContainer;
        public ServiceViewHolder(View view) {
            super(view);
            statusNameView = view.findViewById(R.id.i_status_name);
            dateBeginView = view.findViewById(R.id.i_date_begin);
            dateEndView = view.findViewById(R.id.i_date_end);
            userNameView = view.findViewById(R.id.i_user_name);
            userAgeView = view.findViewById(R.id.i_user_age);
            backStarView = view.findViewById(R.id.i_back_star);
            userFaceView = view.findViewById(R.id.i_user_face);
            itemView = view.findViewById(R.id.i_item);
            dateEndContainer = view.findViewById(R.id.i_date_end_view);
            starContainer = view.findViewById(R.id.i_star_view);
        }
    }

    public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final User_Teacher_Service_List_Activity activity = User_Teacher_Service_List_Activity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_user_teacher_service_list_item, parent, false);
            return new ServiceViewHolder(view);
        }
        @Override
        public int getItemCount() {
            // Reads the activity's field at call time, so it follows the list replaced in
            // loadServices.
            return serviceItems.size();
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ServiceViewHolder serviceHolder = (ServiceViewHolder) holder;
            ServiceItem item = serviceItems.get(position);
            serviceHolder.userNameView.setText(item.userName);
            serviceHolder.userAgeView.setText(item.userAge);
            serviceHolder.statusNameView.setText(item.statusName);
            serviceHolder.userNameView.setText(item.userName);
            serviceHolder.dateBeginView.setText(item.dateBegin);
            serviceHolder.dateEndView.setText(item.dateEnd);
            // A backStar value from "1" to "5" picks the matching star image; any other value sets
            // no image in this call.
            if (item.backStar.equals("1")) {
                serviceHolder.backStarView.setImageResource(R.mipmap.star_1);
            } else if (item.backStar.equals("2")) {
                serviceHolder.backStarView.setImageResource(R.mipmap.star_2);
            } else if (item.backStar.equals("3")) {
                serviceHolder.backStarView.setImageResource(R.mipmap.star_3);
            } else if (item.backStar.equals("4")) {
                serviceHolder.backStarView.setImageResource(R.mipmap.star_4);
            } else if (item.backStar.equals("5")) {
                serviceHolder.backStarView.setImageResource(R.mipmap.star_5);
            }
            // The star row is shown only for status "4", while the end-date row is shown for
            // status "3" or "4"; both are set explicitly in each case because holders are reused.
            if (item.status.equals("4")) {
                serviceHolder.starContainer.setVisibility(View.VISIBLE);
            } else {
                serviceHolder.starContainer.setVisibility(View.GONE);
            }
            if (item.status.equals("3") || item.status.equals("4")) {
                serviceHolder.dateEndContainer.setVisibility(View.VISIBLE);
            } else {
                serviceHolder.dateEndContainer.setVisibility(View.GONE);
            }
            // Picasso loads the avatar with noface as its placeholder and scales it from 50
            // through scaleByScreenWidth.
            if (!TextUtils.isEmpty(item.userFace)) {
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), item.userFace, R.mipmap.noface);
                int width = UiHelper.scaleByScreenWidth(context, 50);
                int height = UiHelper.scaleByScreenWidth(context, 50);
                ViewHelper.resize(request, width, height, 1);
                request.into(serviceHolder.userFaceView, null);
            } else {
                // When there is no avatar URL, any pending Picasso load for this reused view is
                // cancelled so an earlier row's image cannot arrive late over the default face.
                Picasso.get().cancelRequest(serviceHolder.userFaceView);
                serviceHolder.userFaceView.setImageResource(R.mipmap.noface);
            }
            // Rows with status "2" get the apply action and every other status gets the view
            // action; both receive this adapter and the row's item.
            if (item.status.equals("2")) {
                serviceHolder.itemView.setOnClickListener(new TeacherServiceApplyAction(this, item));
            } else {
                serviceHolder.itemView.setOnClickListener(new TeacherServiceViewAction(this, item));
            }
        }
    }
}
