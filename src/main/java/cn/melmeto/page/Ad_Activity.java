/*
 * Shows a paged, pull-to-refresh list of ad images split into two sort tabs, and hands each row's
 * buttons to separate action objects. onCreate wires the header add button, the two tabs and the
 * refresh layout, then calls selectSort, which highlights the chosen tab, resets page to 1 and
 * calls loadAds. The loadAds callback drops outdated replies, rebuilds or extends adList, advances
 * page and rebinds the adapter. The adapter reads adList and sortType when it binds, so both must
 * be set before notifyDataSetChanged. Coming back from the add screen with result 1002 reloads
 * from page 1.
 */
package cn.melmeto.page;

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

import app.action.AdRestoreAction;
import app.action.AdRemoveConfirm;
import app.action.AdDeleteAction;
import app.action.AdEditAction;
import app.action.AdUpTask;
import app.action.AdDownTask;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;

import app.util.UiHelper;
import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import core.common.model.AdItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ad_Activity extends BaseActivity {
    public Context context;
    /**
     * Next page to request, counting from 1; an accepted reply increments it, and refresh, a tab
     * change or a successful add reset it to 1.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Key of the active tab, "1" or "2"; it is compared with each sort header child's tag to pick
     * the highlighted tab, and "2" switches rows to the restore/delete button set.
     */
    public String sortType = "1";
    public RefreshLayout refreshLayout;
    public RecyclerView listView;
    /**
     * A first-page reply replaces this with a new list instead of clearing it, so a reference to
     * the old list kept elsewhere stops tracking the screen.
     */
    public List<AdItem> adList;
    public AdAdapter adAdapter;
    public View emptyView;
    public View listContainer;

    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used to open Ad_Add_Activity; only its 1002 result reloads from
        // page 1, and any other result leaves the list as it is.
        if (requestCode == 1001 && resultCode == 1002) {
            page = 1;
            loadAds();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        UiHelper.setupTitleBar(this, "广告管理");
        context = this;
        View actionBar = findViewById(R.id.i_action_bar);
        actionBar.findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
        actionBar.findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                startActivityForResult(new Intent(context, Ad_Add_Activity.class), 1001);
            }
        });
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("1");
            }
        });
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                selectSort("2");
            }
        });
        refreshLayout = findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        listView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listContainer = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        adList = new ArrayList<>();
        adAdapter = new AdAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adAdapter);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadAds();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is left alone here because the last accepted reply already advanced it to
                // the next page number.
                loadAds();
            }
        });
        // The first load takes the same path as a tab tap, so tab "1" is highlighted and page 1 is
        // fetched.
        selectSort(sortType);
    }

    public void loadAds() {
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_sort", sortType);
        // Captured so the callback can tell whether page or sortType changed while the request was
        // in flight. For example, page 2 of tab "1" is requested, the user taps tab "2" (page
        // becomes 1), and the reply for page 2 then fails the check and is dropped.
        final int requestPage = page;
        final String requestSort = sortType;
        
        UiHelper.postRequest(context, "https://api.example/BaseApiUser/ListAd", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                // A response for another page or tab than the one now expected is outdated.
                if (requestPage != page || !requestSort.equals(sortType)) {
                    return;
                }
                // Hands the current page and three numbers from the reply to the helper, along
                // with the refresh layout, the list container and the empty view.
                UiHelper.updateLoadMoreState(refreshLayout, listContainer, emptyView, page,
                        result.optDouble("I_p_1"),
                        result.optDouble("I_p_2"),
                        result.optDouble("I_p_3"));
                // Tab counts are read only from first-page replies.
                if (page == 1) {
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText(result.optString("i_sort_1_num"));
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(result.optString("i_sort_2_num"));
                }
                // The first page replaces the list, later pages append to it
                if (page <= 1) {
                    adList = new ArrayList<>();
                }
                // Advanced only after the outdated-reply check, so a dropped reply never moves the
                // page forward.
                page++;
                JSONArray list = result.optJSONArray("I_List");
                for (int i = 0; i < list.length(); i++) {
                    // Each row keeps only the id and image url from its JSON object.
                    adList.add(new AdItem(list.optJSONObject(i).optString("id"),
                            list.optJSONObject(i).optString("i_pic")));
                }
                // A full rebind is needed because the up/down buttons depend on whether a row is
                // last, and that changes when a page is appended.
                adAdapter.notifyDataSetChanged();
            }
        });
    }

    public void selectSort(String sort) {
        sortType = sort;
        LinearLayout linearLayout = findViewById(R.id.i_header_sort);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            // Every child of the sort header is cast to LinearLayout; a child with fewer than two
            // views is skipped, otherwise child 0 is the name and child 1 is the count.
            LinearLayout sortLayout = (LinearLayout) linearLayout.getChildAt(i);
            if (sortLayout.getChildCount() >= 2) {
                TextView name = (TextView) sortLayout.getChildAt(0);
                TextView num = (TextView) sortLayout.getChildAt(1);
                // The active tab gets opaque white, and the others get white with alpha AB (171 of
                // 255, about 67%).
                String color = sortLayout.getTag().equals(sortType) ? "#ffffff" : "#ABFFFFFF";
                ViewHelper.setTextColors(color, name, color, num);
            }
        }
        // Any tab change restarts at page 1, which also makes a reply still pending for the old
        // tab outdated.
        page = 1;
        loadAds();
    }

    /**
     * Holds the image and the six action buttons of one row; onBindViewHolder decides which
     * buttons are visible.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public ImageView pic;
        public View del0;
        public View del1;
        public View del2;
        public View modify;
        public View up;
        public View down;

        public AdViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.i_pic);
            del0 = view.findViewById(R.id.i_del_0);
            del1 = view.findViewById(R.id.i_del_1);
            del2 = view.findViewById(R.id.i_del_2);
            modify = view.findViewById(R.id.i_mod);
            up = view.findViewById(R.id.i_up);
            down = view.findViewById(R.id.i_down);
        }
    }

    public class AdAdapter extends RecyclerView.Adapter {
        /**
         * Gives the action objects, which receive this adapter, a way to reach the activity.
         */
        public final Ad_Activity activity = Ad_Activity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_ad_item, parent, false);
            return new AdViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AdViewHolder holder = (AdViewHolder) viewHolder;
            AdItem ad = adList.get(position);
            
            // Listeners are recreated on each bind with the current position, so a recycled row
            // does not keep the position of its earlier item.
            holder.del0.setOnClickListener(new AdRestoreAction(this, position));
            holder.del1.setOnClickListener(new AdRemoveConfirm(this, position));
            holder.del2.setOnClickListener(new AdDeleteAction(this, position));
            holder.modify.setOnClickListener(new AdEditAction(this, position));
            holder.up.setOnClickListener(new AdUpTask(this, position));
            holder.down.setOnClickListener(new AdDownTask(this, position));
            
            // Tab "2" shows restore and delete only. Other tabs show remove plus up/down, hiding
            // up on the first row and down on the last, so a list with one row shows neither.
            if (sortType.equals("2")) {
                holder.del0.setVisibility(View.VISIBLE);
                holder.del1.setVisibility(View.GONE);
                holder.del2.setVisibility(View.VISIBLE);
                holder.up.setVisibility(View.GONE);
                holder.down.setVisibility(View.GONE);
            } else {
                holder.del0.setVisibility(View.GONE);
                holder.del1.setVisibility(View.VISIBLE);
                holder.del2.setVisibility(View.GONE);
                holder.up.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                holder.down.setVisibility(position == adList.size() - 1 ? View.GONE : View.VISIBLE);
            }
            
            if (!TextUtils.isEmpty(ad.pic)) {
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), ad.pic, R.mipmap.space_product);
                // Both sides go through the same screen-width scaling, which keeps the 310:132
                // ratio on every screen.
                int width = UiHelper.scaleByScreenWidth(context, 310);
                int height = UiHelper.scaleByScreenWidth(context, 132);
                request.resize(width, height);
                request.into(holder.pic, null);
            } else {
                // Cancelling first stops an earlier load for this recycled ImageView from
                // replacing the placeholder when it finishes.
                Picasso.get().cancelRequest(holder.pic);
                holder.pic.setImageResource(R.mipmap.space_product);
            }
        }

        @Override
        public int getItemCount() {
            // adList is read at call time, so the new list created on a first-page reply is used
            // from the next notify on.
            return adList.size();
        }
    }
}
