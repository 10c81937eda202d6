/*
 * Shows a paged, filterable list of sign-up entries inside a pull-to-refresh RecyclerView, with
 * two sort tabs and a slide-in search panel. Every trigger (tab tap, search apply or reset,
 * pull-down, returning from an edit with a matching result) sets the filter fields and usually
 * resets page to 1, then calls loadList. loadList posts all filters to the server and drops any
 * reply that is not the newest one. A page-1 reply replaces items and refreshes the tab counts;
 * later pages append. The nested adapter reads the outer items and sortKey fields on every bind,
 * so both must be set before notifyDataSetChanged runs.
 */
package cn.melmeto.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;
import app.callback.DefaultValues;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import base.app.handler.ApplyDelete0ClickListener;
import base.app.handler.ApplyDelete1ClickListener;
import base.app.handler.ApplyDelete2ClickListener;
import base.app.handler.ApplyModClickListener;
import base.app.handler.ApplyTelClickListener;
import base.app.handler.ApplyViewClickListener;
import base.app.model.ApplyInfo;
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

/**
 * The layout's back button reaches Back(View), and the CALL_PHONE permission flow runs through
 * callPhone and onRequestPermissionsResult.
 */
public class Active_Apply_Activity extends BaseActivity {
    /**
     * Looks up each row's child views once, when the row is created, so binding only sets text,
     * visibility and listeners.
     */
    public class ApplyViewHolder extends RecyclerView.ViewHolder {
        public View del0View, del1View, del2View, modView, detailView, moneyShowView;
        public TextView snText, nameText, telText, moneyText, otimeText;

        /**
         * Constructor for all ViewHolders, takes in a `View`
         *
         * @param v Inflated XML of view item
         */
        public ApplyViewHolder(View v) {
            super(v);
            del0View = v.findViewById(R.id.i_del_0);
            del1View = v.findViewById(R.id.i_del_1);
            del2View = v.findViewById(R.id.i_del_2);
            modView = v.findViewById(R.id.i_mod);

            snText = v.findViewById(R.id.i_sn);
            telText = v.findViewById(R.id.i_tel);
            moneyText = v.findViewById(R.id.i_money);
            otimeText = v.findViewById(R.id.i_otime);
            nameText = v.findViewById(R.id.i_name);
            detailView = v.findViewById(R.id.i_view);
            moneyShowView = v.findViewById(R.id.i_money_show);
        }
    }

    /**
     * Holds no data of its own: the item count and row contents come from the activity's items
     * field at call time, so swapping in a new list and calling notifyDataSetChanged is enough to
     * refresh.
     */
    public class ApplyAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return items.size();
        }

        // Inflates the views in the recyclerview
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_active_apply_item, parent, false);
            return new ApplyViewHolder(v);
        }

        // Binds the apply data to each view item
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ApplyViewHolder itemHolder = (ApplyViewHolder) holder;
            ApplyInfo item = items.get(position);


            // The shared detail widget's title is set again on every bind because the holder may
            // be reused.
            TextView f = itemHolder.detailView.findViewById(R.id.i_titlegkun);
            f.setText("详情");


            itemHolder.nameText.setText(item.name);
            itemHolder.snText.setText(item.sn);
            itemHolder.telText.setText(item.tel);
            // money is shown with a currency suffix; optString in loadList makes a missing value
            // an empty string, not null.
            itemHolder.moneyText.setText(item.money + "元");
            itemHolder.otimeText.setText(item.otime);


            // Each handler gets the adapter and the position captured at bind time, so a position
            // goes stale if the list changes without a rebind.
            itemHolder.telText.setOnClickListener(new ApplyTelClickListener(this, item));
            itemHolder.modView.setOnClickListener(new ApplyModClickListener(this, position));
            itemHolder.del0View.setOnClickListener(new ApplyDelete0ClickListener(this, position));
            itemHolder.del1View.setOnClickListener(new ApplyDelete1ClickListener(this, position));
            itemHolder.del2View.setOnClickListener(new ApplyDelete2ClickListener(this, position));
            itemHolder.detailView.setOnClickListener(new ApplyViewClickListener(this, position));


            // The money row is hidden only when the value is exactly the string "0"; an empty or
            // "0.00" value stays visible.
            if (item.money.equals("0")) {
                itemHolder.moneyShowView.setVisibility(View.GONE);
            } else {
                itemHolder.moneyShowView.setVisibility(View.VISIBLE);
            }

            // Tab "2" shows the first and third delete buttons; any other sort key shows only the
            // second, so the row's actions follow the active tab.
            if (Active_Apply_Activity.this.sortKey.equals("2")) {
                itemHolder.del0View.setVisibility(View.VISIBLE);
                itemHolder.del1View.setVisibility(View.GONE);
                itemHolder.del2View.setVisibility(View.VISIBLE);
            } else {
                itemHolder.del0View.setVisibility(View.GONE);
                itemHolder.del1View.setVisibility(View.VISIBLE);
                itemHolder.del2View.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Next page to request, 1-based; it is advanced only inside an applied loadList response.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Incremented once per loadList call; each reply compares the value it captured against this
     * field to detect that a newer request has been made.
     */
    private int requestSeq = 0;
    public Context context;
    public String id = "0";
    /**
     * Active tab, matched against the tag on each child of the sort header in selectSort and
     * against "2" when rows are bound.
     */
    public String sortKey = "1";
    /**
     * Empty strings mean "no filter"; these three fields are sent as they are on every request.
     */
    public String searchKey = "";
    public String startTime = "";
    public String endTime = "";
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<ApplyInfo> items;
    public ApplyAdapter adapter;
    public View emptyView, listView, searchPanel, maskView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_apply);
        context = this;
        // getStringExtra returns null when the caller passed no "id" extra, and that null is then
        // put into the request map.
        id = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "报名管理");

        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Active_Apply_Activity.this.selectSort("1");
            }
        });

        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Active_Apply_Activity.this.selectSort("2");
            }
        });

        // The search button lives in the shared action bar include and is hidden by default, so it
        // is made visible here.
        final View search = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        search.setVisibility(View.VISIBLE);

        maskView = findViewById(R.id.i_search_mask);
        searchPanel = findViewById(R.id.i_search_view);

        final TextView searchcancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        final TextView searchreset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        final TextView searchgoto = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        final ImageView sesreach = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);

        // Applying the search copies the three panel fields into the filter state, switches the
        // header icon to its highlighted form if any filter is set, and reloads from page 1.
        searchgoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);

                UiHelper.hideWithAnimation(searchPanel, maskView);


                // Any one non-empty filter is enough for the highlighted icon; for example,
                // setting only an end date still picks searchhot.
                if (TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    sesreach.setImageResource(R.mipmap.search);
                } else {
                    sesreach.setImageResource(R.mipmap.searchhot);

                }


                // Reset to page 1 so the reply replaces the list instead of appending to the old
                // results.
                page = 1;
                loadList();


            }
        });

        searchreset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clearing all three filters makes the following test pick the plain icon before
                // reloading from page 1.
                searchKey = "";
                startTime = "";
                endTime = "";

                UiHelper.hideWithAnimation(searchPanel, maskView);


                if (TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    sesreach.setImageResource(R.mipmap.search);
                } else {
                    sesreach.setImageResource(R.mipmap.searchhot);

                }

                page = 1;
                loadList();


            }
        });
        // Cancel only closes the panel; edits made in the panel are not copied into the filter
        // fields.
        searchcancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                UiHelper.hideWithAnimation(searchPanel, maskView);


            }
        });

        // The empty listener makes the mask clickable, so taps on the dimmed area are consumed
        // instead of reaching the list below.
        maskView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

            }
        });
        search.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // The panel toggles: opening it refills the inputs from the current filter state,
                // so it always shows the filters that are in effect.
                if (searchPanel.getVisibility() == View.GONE) {
                    // selectable dates range from one year back to one year ahead
                    Calendar from = Calendar.getInstance();
                    from.add(Calendar.YEAR, -1);
                    Calendar to = Calendar.getInstance();
                    to.add(Calendar.YEAR, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKey, "搜姓名/电话/单号");


                    // An empty date shows the placeholder as its label but is passed on as an
                    // empty value.
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", from, to, TextUtils.isEmpty(startTime) ? "请选择" : startTime, startTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", from, to, TextUtils.isEmpty(endTime) ? "请选择" : endTime, endTime);


                    // Reset is offered only when at least one filter is active.
                    searchreset.setVisibility(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) ? View.GONE : View.VISIBLE);


                    UiHelper.showWithAnimation(searchPanel, maskView);
                } else {
                    UiHelper.hideWithAnimation(searchPanel, maskView);


                }

            }
        });


        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        // Starts empty; the first fill comes from the selectSort call at the end of onCreate.
        items = new ArrayList<>();

        adapter = new ApplyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Pull-down reloads from page 1; load-more keeps page, which the last reply has already
        // advanced.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadList();

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadList();

            }
        });
        // Runs last because loadList's reply uses refreshLayout, the views and the adapter set up
        // above; it highlights the default tab and makes the first request.
        selectSort(sortKey);


    }


    public void Back(View v) {
        finish();

    }

    public void callPhone() {
        // The prompt shows the number with any "tel:" prefix removed, while the dial intent parses
        // the unmodified value as its URI.
        UiHelper.showConfirm(context, "确定要拨打电话" + DefaultValues.EMPTY_TEXT.replace("tel:", "") + "么？", new SuccessCallback() {
            @Override
            public void onSuccess() {

                // When the permission is missing it is requested with code 1005 and no call is
                // made; onRequestPermissionsResult handles the rest.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(DefaultValues.EMPTY_TEXT));
                    startActivity(intent);
                }


            }
        }, new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1005, the CALL_PHONE request from callPhone, is handled.
        switch (requestCode) {
            case 1005:
                // an interrupted request delivers no results
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // If a rationale may still be shown, the user declined this time; otherwise
                    // the request was declined permanently. Both branches alert and then open the
                    // permission settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                        UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(context);
                            }
                        });

                    } else {
                        UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(context);
                            }
                        });

                    }

                } else {
                    // On grant the confirmation is shown again rather than dialing at once, so the
                    // user confirms once more.
                    callPhone();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only for request code 1001 with result code 1002; any other pair is
        // ignored.
        if (requestCode == 1001 && resultCode == 1002) {
            page = 1;
            loadList();
        }
    }


    public void loadList() {
        // Example: a tab tap sends seq 1 and a search sends seq 2; if reply 1 arrives last, 1 != 2
        // and it is dropped, so older results cannot overwrite newer ones.
        final int seq = ++requestSeq;
        HashMap<String, String> map = new HashMap<>();
        // The page number and page size are sent under the keys I_p_1 and I_p_2; the reply's
        // I_p_1, I_p_2 and I_p_3 values are handed to updateLoadMoreState.
        map.put("I_p_1", String.valueOf(page));
        map.put("I_p_2", String.valueOf(pageSize));
        map.put("id", id);
        map.put("i_key", searchKey);
        map.put("i_sort", sortKey);
        map.put("i_otime_1", startTime);
        map.put("i_otime_2", endTime);

        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/ListActiveApply", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only the response to the latest request is applied.
                if (seq != requestSeq) {
                    return;
                }
                // Called with page before it is incremented below, so the helper sees the page
                // this reply belongs to.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, jsonObject.optDouble("I_p_1"), jsonObject.optDouble("I_p_2"), jsonObject.optDouble("I_p_3"));

                // The tab counters come back with each first page and are refreshed only then.
                if (page == 1) {
                    TextView i_sort_1_num = findViewById(R.id.i_sort_1_num);
                    i_sort_1_num.setText(jsonObject.optString("i_sort_1_num"));
                    TextView i_sort_2_num = findViewById(R.id.i_sort_2_num);
                    i_sort_2_num.setText(jsonObject.optString("i_sort_2_num"));
                }


                // A new list object replaces the old one; the adapter reads the field, so it picks
                // up the new list at the notify call.
                if (page <= 1) {
                    items = new ArrayList<>();
                }

                // Advanced before the rows are parsed, so the next load-more asks for the
                // following page; for example, after page 1 is applied page becomes 2.
                page += 1;
                JSONArray ticketList = jsonObject.optJSONArray("I_List");

                // Every field is read with optString, so a missing key becomes an empty string in
                // ApplyInfo.
                for (int i = 0; i < ticketList.length(); i++) {
                    ApplyInfo one = new ApplyInfo(

                            ticketList.optJSONObject(i).optString("i_sn"),
                            ticketList.optJSONObject(i).optString("i_name"),
                            ticketList.optJSONObject(i).optString("i_tel"),
                            ticketList.optJSONObject(i).optString("i_money"),
                            ticketList.optJSONObject(i).optString("i_otime"));

                    items.add(one);
                }
                // A full rebind also re-applies the per-tab delete-button visibility from the
                // current sortKey.
                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Highlights the tab whose tag equals type and dims the others, then reloads from page 1. This
     * runs even when type is already active, so tapping the current tab refreshes it.
     */
    public void selectSort(String type) {
        sortKey = type;

        LinearLayout vews = findViewById(R.id.i_header_sort);
        for (int i = 0; i < vews.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) vews.getChildAt(i);
            // Only children with at least two children are treated as tabs: the first child is the
            // name and the second the count.
            if (view.getChildCount() >= 2) {
                TextView sort_name = (TextView) view.getChildAt(0);
                TextView sort_num = (TextView) view.getChildAt(1);

                if (view.getTag().equals(sortKey)) {
                    sort_name.setTextColor(Color.parseColor("#df3030"));
                    sort_num.setTextColor(Color.parseColor("#df3030"));
                } else {
                    sort_name.setTextColor(Color.parseColor("#333333"));
                    sort_num.setTextColor(Color.parseColor("#999999"));
                }
            }
        }


        // Changing the sort always restarts paging so the list is replaced.
        page = 1;
        loadList();
    }
}
