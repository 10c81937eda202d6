/*
 * Lists news items page by page, with two sort tabs, a keyword search panel, pull-to-refresh and
 * load-more. Every load goes through loadNews, which posts page, page size, sort and keyword, and
 * whose callback replaces or extends items and advances page. setSort, the search buttons, refresh
 * and a 1002 result from the add screen all reset page to 1 first, while load-more keeps the
 * current page. requestSeq numbers each request so that only the latest response is applied.
 * NewsAdapter renders items and gives each row's action objects the adapter and the row position.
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

import app.util.UiHelper;

import app.action.NewsDeleteClick;
import app.action.NewsDeleteTask;
import app.action.NewsOpenModAction;
import app.action.NewsShowConfirmTask;
import core.app.bean.NewsItem;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;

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

public class News_Activity extends BaseActivity {

    public Context context;
    /**
     * Next page to request. A value of 1 means the next applied response replaces the list, and
     * each applied response increments it.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Bumped by every loadNews call; a response whose captured number no longer matches is
     * dropped.
     */
    private int requestSeq = 0;
    /**
     * Compared with the sort tabs' tags, and in the adapter the value "2" switches which row
     * buttons show.
     */
    public String sort = "1";
    public String keyword = "";
    /**
     * Backing list of the adapter, replaced by a fresh list whenever page 1 is applied.
     */
    public List<NewsItem> items;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View pageNullView;
    public View pageListView;
    public NewsAdapter adapter;
    public View searchView;
    public View searchMask;

    public void Back(View view) {
        News_Activity.this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1001:
                // The add screen is opened under 1001, so its result 1002 reloads the list from
                // page 1.
                if (resultCode == 1002) {
                    page = 1;
                    loadNews();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        UiHelper.setupTitleBar(this, "新闻公告");
        View addView = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        addView.setVisibility(View.VISIBLE);
        addView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                startActivityForResult(new Intent(News_Activity.this.context, News_Add_Activity.class), 1001);
            }
        });

        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSort("1");
            }
        });
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSort("2");
            }
        });

        // The listeners above read context only when clicked, so assigning it here is still in
        // time for them.
        this.context = this;
        View serachView = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        serachView.setVisibility(View.VISIBLE);
        this.searchMask = findViewById(R.id.i_search_mask);
        this.searchView = findViewById(R.id.i_search_view);
        TextView cancelView = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView resetView = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView gotoView = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView searchIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);

        gotoView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                UiHelper.hideWithAnimation(searchView, searchMask);
                // The icon switches to searchhot while a keyword is active and back to the plain
                // search icon otherwise.
                searchIcon.setImageResource(TextUtils.isEmpty(keyword) ? R.mipmap.search : R.mipmap.searchhot);
                page = 1;
                loadNews();
            }
        });

        resetView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clearing the keyword makes the icon check below always choose the plain search
                // icon.
                keyword = "";
                UiHelper.hideWithAnimation(searchView, searchMask);
                searchIcon.setImageResource(TextUtils.isEmpty(keyword) ? R.mipmap.search : R.mipmap.searchhot);
                page = 1;
                loadNews();
            }
        });

        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Cancel only hides the panel; keyword and list stay unchanged.
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });

        // Swallow clicks on the mask so they do not reach the list below
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
            }
        });

        serachView.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {

                // Opening the panel refills the input with the current keyword and shows reset
                // only when a keyword is set; a tap while it is open closes it.
                if (searchView.getVisibility() == View.GONE) {
                    Calendar.getInstance().add(Calendar.YEAR, -1);
                    Calendar.getInstance().add(Calendar.YEAR, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "搜索名称");
                    resetView.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        pageNullView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        pageListView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        this.items = new ArrayList<>();
        adapter = new NewsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadNews();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more leaves page as the last response set it, so it fetches the following
                // page.
                loadNews();
            }
        });

        // Initial load: highlights the default tab and fetches page 1.
        setSort(this.sort);
    }

    public void loadNews() {
        // E.g. the user switches sort while request 3 for page 2 is pending: setSort starts
        // request 4, and the late reply to 3 is ignored.
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_sort", this.sort);
        params.put("i_key", this.keyword);
        UiHelper.postRequest(this.context, "https://api.service.example/BaseApiUser/ListNews", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                if (seq != requestSeq) {
                    return;
                }

                // Receives page before it is incremented, plus the three paging numbers returned
                // by the server.
                UiHelper.updateLoadMoreState(refreshLayout, pageListView, pageNullView, page, result.optDouble("I_p_1"), result.optDouble("I_p_2"), result.optDouble("I_p_3"));

                // Tab counts are refreshed only with the first page.
                if (page == 1) {
                    ((TextView) findViewById(R.id.i_sort_1_num)).setText(result.optString("i_sort_1_num"));
                    ((TextView) findViewById(R.id.i_sort_2_num)).setText(result.optString("i_sort_2_num"));
                }

                if (page <= 1) {
                    items = new ArrayList<>();
                }
                // After this, page names what a later load-more fetches; e.g. the first response
                // moves it from 1 to 2.
                page++;

                JSONArray listItems = result.optJSONArray("I_List");
                for (int i = 0; i < listItems.length(); i++) {
                    // Each entry's id, i_name, i_pic array, i_hits and i_otime map to one
                    // NewsItem.
                    NewsItem item = new NewsItem(listItems.optJSONObject(i).optString("id"), listItems.optJSONObject(i).optString("i_name"), listItems.optJSONObject(i).optJSONArray("i_pic"), listItems.optJSONObject(i).optString("i_hits"), listItems.optJSONObject(i).optString("i_otime"));
                    items.add(item);
                }
                // Rebinds all rows, whether the list was replaced or extended.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setSort(String sort) {

        this.sort = sort;

        LinearLayout layout = findViewById(R.id.i_header_sort_list);
        // Only children with at least two views are restyled, and each child's tag is compared
        // with the chosen sort.
        for (int i = 0; i < layout.getChildCount(); i++) {
            LinearLayout actionView = (LinearLayout) layout.getChildAt(i);
            if (actionView.getChildCount() >= 2) {
                TextView textView1 = (TextView) actionView.getChildAt(0);
                TextView textView2 = (TextView) actionView.getChildAt(1);
                if (actionView.getTag().equals(this.sort)) {

                    textView1.setTextColor(Color.parseColor("#ffffFF"));
                    textView2.setTextColor(Color.parseColor("#ffffFF"));
                } else {

                    // The value #abffffff is white with alpha 0xab, which dims the inactive tab.
                    textView1.setTextColor(Color.parseColor("#abffffff"));
                    textView2.setTextColor(Color.parseColor("#abffffff"));
                }
            }
        }

        // Changing the sort always restarts at page 1.
        page = 1;
        loadNews();
    }

    public class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {
        public final News_Activity activity = News_Activity.this;

        @Override
        public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_news_item, parent, false);
            return new NewsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NewsViewHolder holder, @SuppressLint("RecyclerView") int position) {
            NewsItem item = items.get(position);

            holder.nameView.setText(item.name);

            StringBuilder source = new StringBuilder("浏览");
            // E.g. hits "35" shows as 浏览35次.
            source.append(item.hits).append("次");
            holder.hitsView.setText(source.toString());

            holder.otimeView.setText(item.otime);

            ((TextView) holder.delView0.findViewById(R.id.i_titlegkun)).setText("恢复");
            // Listeners are created anew on every bind with the current position, so a recycled
            // holder never keeps an older row's position.
            holder.delView0.setOnClickListener(new NewsShowConfirmTask(this, position));
            holder.delView1.setOnClickListener(new NewsDeleteTask(this, position));
            holder.delView2.setOnClickListener(new NewsDeleteClick(this, position));

            holder.modView.setOnClickListener(new NewsOpenModAction(this, position));

            // Sort "2" shows delView0 and delView2; any other sort shows only delView1.
            if (sort.equals("2")) {
                holder.delView0.setVisibility(View.VISIBLE);
                holder.delView1.setVisibility(View.GONE);
                holder.delView2.setVisibility(View.VISIBLE);
            } else {
                holder.delView0.setVisibility(View.GONE);
                holder.delView1.setVisibility(View.VISIBLE);
                holder.delView2.setVisibility(View.GONE);
            }

            // One picture uses the large single box and three pictures use the triple box. Any
            // other count hides both boxes.
            if (item.pics.length() == 1) {
                holder.picBox1.setVisibility(View.VISIBLE);
                holder.picBox3.setVisibility(View.GONE);
                RequestCreator request = Picasso.get()
                        .load(item.pics.optString(0));
                request.placeholder(R.mipmap.space_product);
                request.centerCrop();
                // The single picture is resized to 310 by 172 scaled by screen width and
                // center-cropped, with a placeholder shown while it loads.
                int width = UiHelper.scaleByScreenWidth(context, 310);
                int height = UiHelper.scaleByScreenWidth(context, 172);
                request.resize(width, height);
                request.into(holder.picView, null);
            } else if (item.pics.length() == 3) {
                holder.picBox1.setVisibility(View.GONE);
                holder.picBox3.setVisibility(View.VISIBLE);
                // The three pictures load with no resize and no placeholder.
                Picasso.get()
                        .load(item.pics.optString(0))
                        .into(holder.picView1, null);
                Picasso.get()
                        .load(item.pics.optString(1))
                        .into(holder.picView2, null);
                Picasso.get()
                        .load(item.pics.optString(2))
                        .into(holder.picView3, null);
            } else {
                holder.picBox1.setVisibility(View.GONE);
                holder.picBox3.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds each row's views, looked up once per inflated layout.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, hitsView, otimeView;
        public View delView0, delView1, delView2, modView;
        public ImageView picView;
        public ImageView picView1, picView2, picView3;
        public View picBox1, picBox3;

        public NewsViewHolder(View itemView) {
            super(itemView);
            this.picView = itemView.findViewById(R.id.i_pic);

            this.delView0 = itemView.findViewById(R.id.i_del_0);
            this.delView1 = itemView.findViewById(R.id.i_del_1);
            this.delView2 = itemView.findViewById(R.id.i_del_2);

            this.modView = itemView.findViewById(R.id.i_mod);

            this.nameView = itemView.findViewById(R.id.i_name);

            this.hitsView = itemView.findViewById(R.id.i_hits);

            this.otimeView = itemView.findViewById(R.id.i_otime);

            this.picView1 = itemView.findViewById(R.id.i_pic_1);
            this.picView2 = itemView.findViewById(R.id.i_pic_2);
            this.picView3 = itemView.findViewById(R.id.i_pic_3);
            this.picBox1 = itemView.findViewById(R.id.i_pic_view_1);
            this.picBox3 = itemView.findViewById(R.id.i_pic_view_3);
        }
    }
}
