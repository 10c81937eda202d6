/*
 * Shows a paged list of store replies, filtered by the selected header tab, an optional keyword
 * and an optional date range. Every reload sets page to 1 and calls loadReplies, which posts the
 * current page, size and filters. Its callback drops any response that is not the latest request,
 * replaces or extends replyList, advances page and refreshes ReplyAdapter. ReplyAdapter binds one
 * ReplyItem2 per row. Each row holder also owns a PicAdapter that shows that row's pictures in a
 * four-column grid. The row buttons get action listeners built from the adapter and the row
 * position.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.action.ReplyActionTask;
import app.action.ReplyDeleteTask;
import app.action.ReplyHideAction;
import app.action.ReplyRemarkClick;
import app.action.ReplyRestoreConfirm;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.model.ReplyItem2;
import app.helper.ViewHelper;
import app.util.UiHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.luck.picture.lib.entity.LocalMedia;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Reply_Activity extends BaseActivity {
    // ==== 公共变量 ====

    public Context context;
    // ==== 页面 ====
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<ReplyItem2> replyList;
    public View emptyView;
    public View listContainer;
    public ReplyAdapter replyAdapter;
    /**
     * Page is 1-based and names the next page to request. Every reload sets it to 1, and each
     * accepted response adds 1, so load-more fetches the page after the last one received.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Incremented once per request. Only the response whose captured sequence still equals this
     * value is applied, so an older response that arrives after a newer one (for example after a
     * quick tab switch) is ignored.
     */
    private int requestSeq = 0;
    /**
     * Holds the tag of the selected tab. It is sent as i_hidden, and rows compare it with "0" to
     * decide which action buttons to show.
     */
    public String hidden = "0";

    // ==== 右上角搜索 ====

    // 搜索视图
    public View searchView;
    // 搜索遮罩
    public View searchMask;
    /**
     * An empty string means no filter. These values are sent with every request, including
     * load-more and tab switches, until they are reset.
     */
    public String searchKey = "";
    public String searchStartTime = "";
    public String searchEndTime = "";

    // 返回
    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1001 combined with result code 1002 reloads from the first page. Any
        // other result leaves the list as it is.
        if (requestCode == 1001 && resultCode == 1002) {
            // 返回刷新
            page = 1;
            loadReplies();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        UiHelper.setupTitleBar(this, "点评管理");

        // 上下文
        context = this;

        Intent intent = getIntent();
        // Seeds the first selected tab. It is passed to selectStep at the end of onCreate, which
        // highlights that tab and issues the first load.
        hidden = intent.getStringExtra("i_hidden");

        // ==== 顶部选项卡 ====

        LinearLayout inflate = findViewById(R.id.i_header_step_list);


        // Each child of the header row is one tab, and its view tag carries the hidden value that
        // tab selects.
        for (int i = 0; i < inflate.getChildCount(); i++) {
            // 顶部选项卡
            LinearLayout step = (LinearLayout) inflate.getChildAt(i);
            step.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    // The tag is read when the click happens and cast to String, so every tab tag
                    // must be a String.
                    selectStep((String) step.getTag());
                }
            });
        }

        // ==== 右上角搜索 ====

        // 搜索按钮
        View actionBar = findViewById(R.id.i_action_bar);
        View searchButton = actionBar.findViewById(R.id.i_header_search);
        searchButton.setVisibility(View.VISIBLE);

        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);

        // ==== 顶部搜索 ====

        // 取消、重置、搜索按钮
        View searchApply = findViewById(R.id.i_serach_apply);
        TextView sc = searchApply.findViewById(R.id.i_search_cancel);
        TextView sr = searchApply.findViewById(R.id.i_search_reset);
        TextView sg = searchApply.findViewById(R.id.i_search_goto);
        ImageView sis = actionBar.findViewById(R.id.i_header_search_icon);
        // Apply reads the three inputs into the search fields and closes the panel. It shows the
        // highlighted icon when any filter is set, then reloads from page 1.
        sg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 设置搜索值
                searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
                searchStartTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                searchEndTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                // 隐藏搜索
                UiHelper.hideWithAnimation(searchView, searchMask);
                // Example: keyword "" and both dates "" give the plain search icon, while a
                // keyword "abc" with no dates gives searchhot.
                sis.setImageResource(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(searchStartTime) && TextUtils.isEmpty(searchEndTime) ? R.mipmap.search : R.mipmap.searchhot);
                // 刷新
                page = 1;
                loadReplies();
            }
        });
        // Reset clears all three fields, so the condition below always picks the plain icon. It
        // then reloads the unfiltered list from page 1.
        sr.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 清除搜索值
                searchKey = "";
                searchStartTime = "";
                searchEndTime = "";
                // 隐藏搜索
                UiHelper.hideWithAnimation(searchView, searchMask);
                sis.setImageResource(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(searchStartTime) && TextUtils.isEmpty(searchEndTime) ? R.mipmap.search : R.mipmap.searchhot);
                // 刷新
                page = 1;
                loadReplies();
            }
        });
        // Cancel only closes the panel, so the last applied filters stay in effect and any
        // unapplied edits are dropped.
        sc.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 隐藏搜索
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        // Taps on the mask are consumed so they do not reach the list underneath while the panel
        // is open.
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 拦截遮罩点击，不做处理
            }
        });
        // Toggles the panel. Opening it refills the inputs from the applied fields, so the panel
        // always shows the filters currently in effect.
        searchButton.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // 显示搜索
                if (searchView.getVisibility() == View.GONE) {
                    // 设置日期范围
                    Calendar today = Calendar.getInstance();
                    // Today and this shifted calendar are passed in the same way to both date
                    // pickers.
                    Calendar shifted = ViewHelper.shiftCalendar(today, 1, -1, 1, 1);
                    // 设置默认搜索
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKey, "点评检索");
                    // 设置选择日期
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", today, shifted, TextUtils.isEmpty(searchStartTime) ? "请选择" : searchStartTime, searchStartTime);
                    // 设置选择日期
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", today, shifted, TextUtils.isEmpty(searchEndTime) ? "请选择" : searchEndTime, searchEndTime);
                    // 显示重置
                    sr.setVisibility(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(searchStartTime) && TextUtils.isEmpty(searchEndTime) ? View.GONE : View.VISIBLE);
                    // 显示动画
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    // 隐藏搜索
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });

        // 刷新
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);

        // 列表
        recyclerView = (RecyclerView) findViewById(R.id.i_page).findViewById(R.id.PageListView);
        // 空视图
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);

        // 列表内容
        listContainer = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        // Starts empty so getItemCount is 0 until the first response. Page-1 responses later
        // replace this field, and the adapter reads the field on every call, so it sees the new
        // list.
        replyList = new ArrayList<>();
        replyAdapter = new ReplyAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(replyAdapter);

        // 下拉刷新监听器
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // Pull-down restarts at page 1, so the response replaces the list instead of
                // appending to it.
                page = 1;
                loadReplies();
            }
        });

        // 上拉加载监听器
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Load-more keeps page as the last response left it, so it requests the following
                // page and appends.
                loadReplies();
            }
        });

        // 默认加载
        selectStep(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 选择页签
    public void selectStep(String type) {
        // Sets the tab value, recolors the tabs and resets to page 1. Rows from the previous tab
        // are replaced, not mixed with the new ones.
        hidden = type;
        // ==== 顶部选项卡 ====

        LinearLayout inflate = findViewById(R.id.i_header_step_list);

        for (int i = 0; i < inflate.getChildCount(); i++) {
            // 顶部选项卡
            LinearLayout step = (LinearLayout) inflate.getChildAt(i);

            // Only tabs with at least two children are recolored. Their first two children must be
            // TextViews.
            if (step.getChildCount() >= 2) {
                TextView stepTitle = (TextView) step.getChildAt(0);
                TextView stepName = (TextView) step.getChildAt(1);

                // Unselected tabs use translucent white, and the tab whose tag equals hidden uses
                // opaque white. The tag must be non-null for equals to be called.
                String titleColor = "#ABFFFFFF";
                String nameColor = "#ABFFFFFF";

                if (step.getTag().equals(hidden)) {
                    titleColor = "#FFFFFF";
                    nameColor = "#FFFFFF";
                }

                ViewHelper.setTextColors(titleColor, stepTitle, nameColor, stepName);
            }
        }
        // 刷新
        page = 1;
        loadReplies();
    }

    // 加载回复列表
    public void loadReplies() {
        // The sequence is captured in a final local, so the callback can compare it with the
        // counter's value when the response arrives.
        final int seq = ++requestSeq;
        // 请求参数

        HashMap<String, String> params = new HashMap<>();
        // Search values are sent even when empty. Page and size are sent as decimal strings, e.g.
        // "2" and "10".
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_key", searchKey);
        params.put("i_hidden", hidden);
        params.put("i_otime_1", searchStartTime);
        params.put("i_otime_2", searchEndTime);

        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListReplyStore", params, new JsonCallback() {


            @Override
            public void onResponse(JSONObject json) {
                // A newer request has started since this one, so this response is ignored.
                if (seq != requestSeq) {
                    return;
                }
                // This runs before page is incremented, so it receives the page number that was
                // requested, along with three numbers read from the response.
                UiHelper.updateLoadMoreState(refreshLayout, listContainer, emptyView,
                        page, json.optDouble("I_p_1"), json.optDouble("I_p_2"), json.optDouble("I_p_3"));

                // The two tab counters are refreshed only by first-page responses.
                if (page == 1) {
                    ((TextView) findViewById(R.id.i_step_0_num)).setText(json.optString("i_step_0_num"));
                    ((TextView) findViewById(R.id.i_step_1_num)).setText(json.optString("i_step_1_num"));
                }
                // 首次加载或刷第一页时要清空列表
                if (page <= 1) {
                    // Example: after a pull-down with 30 rows shown, page is 1, so the list is
                    // replaced by the new rows rather than growing to 40.
                    replyList = new ArrayList<>();  // 直接重新赋值为一个新列表
                }
                // Example: the first load requests 1 and leaves page 2. The next load-more
                // requests 2 and leaves page 3.
                page = page + 1;
                JSONArray json2 = json.optJSONArray("I_List");
                // Each element of I_List becomes one ReplyItem2. Each entry of its i_pic_list
                // becomes a checked LocalMedia with that path.
                for (int i = 0; i < json2.length(); i++) {
                    List<LocalMedia> ct2 = new ArrayList<>();
                    JSONArray json3 = json2.optJSONObject(i).optJSONArray("i_pic_list");
                    for (int j = 0; j < json3.length(); j++) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(json3.optString(j)); media.setChecked(true);
                        ct2.add(media);
                    }
                    // 创建回复对象并添加到列表中
                    ReplyItem2 totalImage = new ReplyItem2(
                            json2.optJSONObject(i).optString("id"),
                            json2.optJSONObject(i).optString("i_name"),
                            json2.optJSONObject(i).optString("i_name_mall"),
                            json2.optJSONObject(i).optString("i_star_1_name"),
                            json2.optJSONObject(i).optString("i_star_2_name"),
                            json2.optJSONObject(i).optString("i_star_1"),
                            json2.optJSONObject(i).optString("i_star_2"),
                            json2.optJSONObject(i).optString("i_content"),
                            json2.optJSONObject(i).optString("i_reply"),
                            json2.optJSONObject(i).optString("i_face"),
                            json2.optJSONObject(i).optString("i_otime"),
                            ct2);
                    // Rows keep the order in which they appear in the response.
                    replyList.add(totalImage);
                }
                // 刷新适配器
                replyAdapter.notifyDataSetChanged();
            }
        });
    }

    // ==== 图片 ====

    // 图片适配器
    public class PicAdapter extends RecyclerView.Adapter<PicViewHolder> {
        /**
         * Exposes the enclosing activity to code that holds this adapter, such as the listener
         * built in onBindViewHolder.
         */
        public final Reply_Activity activity = Reply_Activity.this;

        /**
         * ReplyAdapter assigns this before setting the adapter, because getItemCount and binding
         * read it directly.
         */
        public List<LocalMedia> pics;

        public PicAdapter(Context context) {

        }

        @Override
        public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ViewHelper.inflate(parent, R.layout.item_view_item_pic_item, parent, false);
            return new PicViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PicViewHolder holder, @SuppressLint("RecyclerView") int position) {

            Log.e("zzzzzz", String.valueOf(pics.size()));

            LocalMedia media = pics.get(position);
            // A picture is loaded only when its path is non-empty. space_pic is shown until the
            // load finishes.
            if (!TextUtils.isEmpty(media.getPath())) {
                RequestCreator requestCreator = Picasso.get().load(media.getPath());
                requestCreator.placeholder(R.mipmap.space_pic);
                requestCreator.into(holder.image, null);
            }

            // A fresh listener is created on each bind and carries this adapter and the bound
            // position.
            holder.image.setOnClickListener(new ReplyActionTask(this, position));
        }

        @Override
        public int getItemCount() {
            return pics.size();
        }

    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PicViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.i_show_pic_item);
        }
    }

    // 列表适配器
    public class ReplyAdapter extends RecyclerView.Adapter<ReplyViewHolder> {
        /**
         * All three fields refer to the same enclosing activity.
         */
        public final Reply_Activity activity = Reply_Activity.this, outer = Reply_Activity.this, parent = Reply_Activity.this;
        @Override
        public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ViewHelper.inflate(parent, R.layout.activity_reply_item, parent, false);
            return new ReplyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ReplyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Position indexes the current replyList. After a page-1 replacement, that is the new
            // list.
            final ReplyItem2 item = replyList.get(position);

            ((TextView) holder.deleteView0.findViewById(R.id.i_titlegkun)).setText("显示");
            ((TextView) holder.deleteView1.findViewById(R.id.i_titlegkun)).setText("隐藏");
            ((TextView) holder.deleteView2.findViewById(R.id.i_titlegkun)).setText("删除");
            ((TextView) holder.replyButton.findViewById(R.id.i_titlegkun)).setText("回复");
            holder.title.setText(item.name);
            holder.mallName.setText(item.mallName);
            holder.star1Name.setText(item.star1Name);
            holder.star2Name.setText(item.star2Name);
            holder.content.setText(item.content);
            holder.reply.setText(item.reply);
            holder.time.setText(item.time);

            // The rating string is matched exactly against "1" to "5", and anything else shows
            // star_0. Example: "4" gives star_4, while "4.5" or "" (missing key) gives star_0.
            if (item.star1.equals("5")) {
                holder.star1Image.setImageResource(R.mipmap.star_5);
            } else if (item.star1.equals("4")) {
                holder.star1Image.setImageResource(R.mipmap.star_4);
            } else if (item.star1.equals("3")) {
                holder.star1Image.setImageResource(R.mipmap.star_3);
            } else if (item.star1.equals("2")) {
                holder.star1Image.setImageResource(R.mipmap.star_2);
            } else if (item.star1.equals("1")) {
                holder.star1Image.setImageResource(R.mipmap.star_1);
            } else {
                holder.star1Image.setImageResource(R.mipmap.star_0);
            }

            // Maps the second rating to a star image with the same exact-match rule.
            if (item.star2.equals("5")) {
                holder.star2Image.setImageResource(R.mipmap.star_5);
            } else if (item.star2.equals("4")) {
                holder.star2Image.setImageResource(R.mipmap.star_4);
            } else if (item.star2.equals("3")) {
                holder.star2Image.setImageResource(R.mipmap.star_3);
            } else if (item.star2.equals("2")) {
                holder.star2Image.setImageResource(R.mipmap.star_2);
            } else if (item.star2.equals("1")) {
                holder.star2Image.setImageResource(R.mipmap.star_1);
            } else {
                holder.star2Image.setImageResource(R.mipmap.star_0);
            }

            // When hidden is "0", only the i_del_1 button (labelled 隐藏) is shown. Any other tab
            // shows i_del_0 (显示) and i_del_2 (删除).
            if (hidden.equals("0")) {
                holder.deleteView0.setVisibility(View.GONE);
                holder.deleteView1.setVisibility(View.VISIBLE);
                holder.deleteView2.setVisibility(View.GONE);
            } else {
                holder.deleteView0.setVisibility(View.VISIBLE);
                holder.deleteView1.setVisibility(View.GONE);
                holder.deleteView2.setVisibility(View.VISIBLE);
            }

            // Listeners are rebuilt on every bind because holders are recycled, so each one
            // carries the current position.
            holder.deleteView0.setOnClickListener(new ReplyRestoreConfirm(this, position));
            holder.deleteView1.setOnClickListener(new ReplyHideAction(this, position));
            holder.deleteView2.setOnClickListener(new ReplyDeleteTask(this, position));
            holder.replyButton.setOnClickListener(new ReplyRemarkClick(this, position));

            // Empty reply or content text collapses its view instead of leaving a blank line.
            if (TextUtils.isEmpty(item.reply)) {
                holder.reply.setVisibility(View.GONE);
            } else {
                holder.reply.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.content)) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
            }

            // 用户头像
            if (!TextUtils.isEmpty(item.face)) {
                // The avatar is resized to 50dp square, converted to pixels for this device.
                RequestCreator creator = ViewHelper.loadImage(Picasso.get(), item.face, R.mipmap.space_order_mall);
                creator.resize(UiHelper.dpToPx(context, 50), UiHelper.dpToPx(context, 50));
                creator.into(holder.faceImage, null);
            } else {
                // Cancels any pending load for this recycled view, so an earlier row's avatar
                // cannot land after the placeholder is set.
                Picasso.get().cancelRequest(holder.faceImage);
                holder.faceImage.setImageResource(R.mipmap.space_order_mall);
            }

            // Points the holder's picture adapter at this row's list, then re-attaches and
            // notifies it so a recycled holder shows this row's pictures.
            List<LocalMedia> imgList = item.pics;
            holder.picAdapter.pics = imgList;
            holder.picList.setAdapter(holder.picAdapter);
            holder.picAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The count follows whichever list replyList currently refers to.
            return replyList.size();
        }
    }

    // 列表ViewHolder
    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView mallName;
        public TextView star1Name;
        public TextView star2Name;
        public ImageView star1Image;
        public ImageView star2Image;
        public TextView content;
        public TextView reply;
        public ImageView faceImage;
        public TextView time;
        public View deleteView0;
        public View deleteView1;
        public View deleteView2;
        public View replyButton;
        public RecyclerView picList;
        public PicAdapter picAdapter;
        public StaggeredGridLayoutManager picLayoutManager;

        /**
         * Each holder creates its picture adapter and layout once, and later binds only swap in a
         * different picture list.
         */
        public ReplyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.i_name);
            mallName = itemView.findViewById(R.id.i_name_mall);
            star1Name = itemView.findViewById(R.id.i_star_1_name);
            star2Name = itemView.findViewById(R.id.i_star_2_name);
            star1Image = itemView.findViewById(R.id.i_star_1);
            star2Image = itemView.findViewById(R.id.i_star_2);
            content = itemView.findViewById(R.id.i_content);
            reply = itemView.findViewById(R.id.i_reply);
            faceImage = itemView.findViewById(R.id.i_face);
            time = itemView.findViewById(R.id.i_otime);

            deleteView0 = itemView.findViewById(R.id.i_del_0);
            deleteView1 = itemView.findViewById(R.id.i_del_1);
            deleteView2 = itemView.findViewById(R.id.i_del_2);
            replyButton = itemView.findViewById(R.id.i_act_reply);

            picList = itemView.findViewById(R.id.i_pic);
            picAdapter = new PicAdapter(context);
            // Four spans, so pictures fill a vertical grid of four columns.
            picLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

            ((SimpleItemAnimator) picList.getItemAnimator()).setSupportsChangeAnimations(false);
            picList.setLayoutManager(picLayoutManager);
        }
    }

}
