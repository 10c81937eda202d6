/*
 * Shows promotional posters in a two-column staggered grid, fetched page by page from the
 * StorePoster endpoint and filtered by the selected header tab, a keyword and a start/end date.
 * Every filter change, tab click or pull-to-refresh sets page back to 1 and calls loadPage; the
 * response replaces the list on page 1, appends otherwise, and advances page for the next
 * load-more. Item rows hand the adapter and position to separate action classes, and
 * onBindViewHolder draws each row from the item's selected flag and the shared sortMode. A result
 * with codes 1001/1003 posts to StorePosterAdd, previews the returned picture, and either saves it
 * through the savePoster permission chain or passes it to WeChatShareCallback. ShareReceiver
 * reports share outcomes arriving as "gkmsgshare" broadcasts.
 */
package cn.melmeto.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.core.content.ContextCompat;

import app.action.PosterAddClickAction;
import app.action.PosterClickAction;
import app.action.PosterRefreshAction;
import app.action.PosterSelectTask;
import app.action.PosterTask;
import app.action.WeChatShareCallback;
import app.core.model.LinkItem;
import app.bean.PosterItem;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.ResultCallback;
import app.callback.listener.ShareCallback;
import app.callback.dialog.SuccessCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Poster_Activity extends BaseActivity {
    /**
     * Both are set to this in onCreate so the anonymous listeners and network callbacks below can
     * reach the activity without qualifying Poster_Activity.this.
     */
    public Activity activity;
    public Context context;
    /**
     * The adapter reads this field directly, so loadPage can swap in a fresh list on page 1 and
     * then call notifyDataSetChanged to keep the two in step.
     */
    public List<PosterItem> items;
    public PosterAdapter adapter;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public View searchMask;
    public View searchView;
    public View listView;
    /**
     * Next page to request; each successful loadPage response increments it, so load-more asks for
     * the following page, and every filter change sets it back to 1.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Incremented by each loadPage call and compared in its response; for example, a refresh takes
     * seq 3 and a tab click then takes seq 4, so a late reply for seq 3 fails 3 != 4 and is
     * dropped.
     */
    private int requestSeq = 0;
    public String keyword = "";
    public String startTime = "";
    public String endTime = "";
    /**
     * Tag of the selected header tab, sent as i_sort by loadPage.
     */
    public String sortTag = "101";
    public String posterId = "0";
    /**
     * Set from the StorePosterAdd response's i_pic; savePoster and the share path both download
     * from it, so they only work after that response has arrived.
     */
    public String picUrl = "";
    /**
     * Code type chosen for the selected poster: "1" or "2", or "0" for none; onBindViewHolder
     * draws every row from it and onActivityResult sends it as i_sort.
     */
    public String sortMode = "0";
    public ArrayList<LinkItem> links = new ArrayList<>();
    public ShareReceiver shareReceiver;
    public IWXAPI wxApi;
    public static final int NO_CODE = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        // 初始化标题栏
        UiHelper.setupTitleBar(this, "推广海报");
        this.context = this;
        this.activity = this;

        // Registered as not exported, so only broadcasts from this app are delivered; onDestroy
        // unregisters it, and the two calls must stay paired.
        shareReceiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gkmsgshare");
        ContextCompat.registerReceiver(this, shareReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        LinearLayout sort_list = findViewById(R.id.i_header_sort_list);
        // Each child is cast to LinearLayout and its tag is used as the sort value, so every child
        // of the tab row must be a LinearLayout carrying a String tag.
        for(int i = 0; i < sort_list.getChildCount(); i++) {
            LinearLayout child_node = (LinearLayout) sort_list.getChildAt(i);
            child_node.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    // 列表分类
                    sortTag = (String) child_node.getTag();
                    // Repaints every tab: the one whose tag equals the new sortTag gets "#ffffff",
                    // the others "#abffffff"; only children with at least two sub-views (name,
                    // then count) are recolored.
                    LinearLayout sort_area_node = findViewById(R.id.i_header_sort_list);
                    for(int j = 0; j < sort_area_node.getChildCount(); j++) {
                        LinearLayout child_node_1 = (LinearLayout) sort_area_node.getChildAt(j);
                        if(child_node_1.getChildCount() >= 2) {
                            TextView node_name = (TextView) child_node_1.getChildAt(0);
                            TextView node_num = (TextView) child_node_1.getChildAt(1);
                            String node_color = child_node_1.getTag().equals(sortTag) ? "#ffffff" : "#abffffff";
                            ViewHelper.setTextColors(node_color, node_name, node_color, node_num);
                        }
                    }
                    // Back to page 1 so the response replaces the list instead of appending to the
                    // current one.
                    page = 1;
                    loadPage();
                }
            });
        }

        // 响应搜索框开关
        View action_bar = findViewById(R.id.i_action_bar);
        View search_node = action_bar.findViewById(R.id.i_header_search);
        search_node.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        View apply_area = findViewById(R.id.i_serach_apply);
        TextView searchCancel = apply_area.findViewById(R.id.i_search_cancel);
        TextView searchReset = apply_area.findViewById(R.id.i_search_reset);
        TextView searchGoto = apply_area.findViewById(R.id.i_search_goto);
        ImageView icoNode = action_bar.findViewById(R.id.i_header_search_icon);
        searchGoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //搜索提交
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);

                UiHelper.hideWithAnimation(searchView, searchMask);

                // The icon switches to searchhot as soon as any one of the three filters is
                // non-empty.
                if(TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    icoNode.setImageResource(R.mipmap.search);
                } else {
                    icoNode.setImageResource(R.mipmap.searchhot);
                }
                page = 1;
                loadPage();
            }
        });
        searchReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //搜索重置
                keyword = "";
                startTime = "";
                endTime = "";

                UiHelper.hideWithAnimation(searchView, searchMask);

                // After the reset all three fields are empty, so this check always picks the plain
                // search icon.
                if(TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    icoNode.setImageResource(R.mipmap.search);
                } else {
                    icoNode.setImageResource(R.mipmap.searchhot);
                }
                page = 1;
                loadPage();
            }
        });
        searchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //搜索框关闭
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        // 遮罩拦截点击
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
            }
        });
        search_node.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // Opening the panel first rebinds the inputs from the stored filters, so values
                // typed but not submitted last time are replaced; a second tap on the search icon
                // closes it.
                if (searchView.getVisibility() == View.GONE) {
                    Calendar calendar = Calendar.getInstance();
                    Calendar endCalendar = ViewHelper.shiftCalendar(calendar, 1, -1, 1, 1);

                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "检索海报");
                    // An empty filter shows "请选择" as its display text while the stored value stays
                    // empty; both pickers share the same calendar and endCalendar bounds.
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", calendar, endCalendar, TextUtils.isEmpty(startTime) ? "请选择" : startTime, startTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", calendar, endCalendar, TextUtils.isEmpty(endTime) ? "请选择" : endTime, endTime);
                    // Reset is only offered when at least one filter is active.
                    int v = (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? View.GONE : View.VISIBLE;
                    searchReset.setVisibility(v);
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });

        // 初始化分页控件
        View page_area = findViewById(R.id.i_page);
        refreshLayout = page_area.findViewById(R.id.Page_Refresh_Main);
        recyclerView = page_area.findViewById(R.id.PageListView);
        emptyView = page_area.findViewById(R.id.i_page_null);
        listView = page_area.findViewById(R.id.i_page_list);
        items = new ArrayList<>();
        adapter = new PosterAdapter();
        //瀑布流
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Change animations are turned off because loadPage, clearSelection and toggleSort redraw
        // through notifyDataSetChanged; the cast relies on the default animator being a
        // SimpleItemAnimator.
        SimpleItemAnimator noChangeItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        noChangeItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(adapter);
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1; load-more below leaves page alone, since
                // the last response has already advanced it.
                page = 1;
                loadPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage();
            }
        });
        // First load with the initial filters: sortTag "101" and empty keyword and dates.
        loadPage();
    }
    /**
     * Unselects every loaded poster and redraws the grid; onActivityResult calls it once the
     * poster has been created.
     */
    public void clearSelection() {
        for (int index = 0; index < items.size(); index++) {
            items.get(index).selected = false;
        }
        adapter.notifyDataSetChanged();
    }
    // 重复选择同一类别时取消选择
    public void toggleSort(String action) {
        sortMode = sortMode == action ? "0" : action;
        // A full redraw is needed because every row's code icons and title depend on sortMode.
        adapter.notifyDataSetChanged();
    }
    public void Back(View v) {
        finish();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("gkkey", "1111111");
        // Only a result with request code 1001 and result code 1003 is handled; its i_link extra
        // is sent as i_page together with posterId and the current sortMode.
        if (requestCode == 1001 && resultCode == 1003) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", posterId);
            params.put("i_page", data.getStringExtra("i_link"));
            params.put("i_sort", sortMode);
            UiHelper.postRequest(this.context, "https://api.service.example/BaseApiUser/StorePosterAdd", params, new JsonCallback() {
                @Override
                public void onResponse(JSONObject responseJson) {
                    clearSelection();
                    // Kept in a field because savePoster may run later, after a permission dialog,
                    // and needs the same URL.
                    picUrl = responseJson.optString("i_pic");
                    UiHelper.showPicPreview(activity, picUrl, 220, 381, new ShareCallback() {
                        @Override
                        public void onSuccess(String shareType) {
                            // "i_album" saves through savePoster, which may first ask for
                            // permission; "i_friend" and "i_line" show a loading indicator,
                            // download the picture and pass the share type on to
                            // WeChatShareCallback; other values do nothing.
                            if (shareType.equals("i_album")) {
                                savePoster();
                            } else if (shareType.equals("i_friend") || shareType.equals("i_line")) {
                                UiHelper.showLoading(activity, "");
                                UiHelper.downloadBitmap(context, picUrl, new WeChatShareCallback(Poster_Activity.this, 381, 220, shareType));
                            }
                        }
                    });
                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(shareReceiver);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果为空
        if (grantResults.length == 0) {
            return;
        }
        // Code 1008 comes from savePoster's write-storage request; on grant savePoster runs again
        // and moves on to the read check (1009) or the save. On denial, a true rationale flag
        // means the system will still show the permission prompt, so a plain alert is shown; a
        // false flag gets an alert whose confirm opens the permission settings.
        if (requestCode == 1008) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePoster();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (flag) {
                    UiHelper.showAlert(context, "您已拒绝，无法存储文件！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许存储权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
                return;
            }
        } else if (requestCode == 1009) {
            // Same handling for the read-storage request (code 1009) that savePoster makes once
            // write access is granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePoster();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (flag) {
                    UiHelper.showAlert(context, "您已拒绝，无法读取文件！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许读取权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
                return;
            }
        }
    }
    /**
     * Receives the "gkmsgshare" broadcasts registered in onCreate and shows its toast or alert on
     * the Context the broadcast delivers.
     */
    public class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "1" counts as success; every other value, or a missing "msg" extra, shows the
            // failure alert.
            if("1".equals(intent.getStringExtra("msg"))) {
                UiHelper.showSuccessToast(context, "分享成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            } else {
                UiHelper.showAlert(context, "分享失败", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }
    /**
     * Binds items into the grid and passes itself plus a position to the click actions, which
     * reach the activity through the two fields below.
     */
    public class PosterAdapter extends RecyclerView.Adapter {
        /**
         * Both names refer to the enclosing activity.
         */
        public final Poster_Activity activity = Poster_Activity.this, outer = Poster_Activity.this;
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_poster_item, parent, false);
            return new PosterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            PosterViewHolder posterHolder = (PosterViewHolder) holder;
            PosterItem itemData = items.get(position);
            posterHolder.nameView.setText(itemData.name);
            ViewHelper.appendAndSetText(new StringBuilder(), itemData.num, "人正在使用", posterHolder.numView);
            // Listeners are recreated on every bind so each one carries the row's current position
            // after recycling; the refresh and add actions get the adapter only.
            posterHolder.picView.setOnClickListener(new PosterSelectTask(this, position));
            posterHolder.miniCodeView.setOnClickListener(new PosterTask(this, position));
            posterHolder.codeView.setOnClickListener(new PosterClickAction(this, position));
            posterHolder.actionLayout2.setOnClickListener(new PosterRefreshAction(this));
            posterHolder.codeLinkView.setOnClickListener(new PosterAddClickAction(this));
            // A selected poster shows both action areas; all others hide them, which also resets
            // recycled views.
            if (itemData.selected) {
                posterHolder.actionLayout1.setVisibility(View.VISIBLE);
                posterHolder.actionLayout2.setVisibility(View.VISIBLE);
            } else {
                posterHolder.actionLayout1.setVisibility(View.GONE);
                posterHolder.actionLayout2.setVisibility(View.GONE);
            }
            // "2" pairs qrcode_mini_1 with qrcode_code_0, "1" pairs qrcode_mini_0 with
            // qrcode_code_1, and both show the link button; any other value shows the _0 icons,
            // hides the link and asks the user to pick a type.
            if (sortMode.equals("2")) {
                posterHolder.miniCodeView.setImageResource(R.mipmap.qrcode_mini_1);
                posterHolder.codeView.setImageResource(R.mipmap.qrcode_code_0);
                posterHolder.codeLinkView.setVisibility(View.VISIBLE);
                posterHolder.actTitleView.setText("生成小程序码");
            } else if (sortMode.equals("1")) {
                posterHolder.miniCodeView.setImageResource(R.mipmap.qrcode_mini_0);
                posterHolder.codeView.setImageResource(R.mipmap.qrcode_code_1);
                posterHolder.codeLinkView.setVisibility(View.VISIBLE);
                posterHolder.actTitleView.setText("生成二维码");
            } else {
                posterHolder.miniCodeView.setImageResource(R.mipmap.qrcode_mini_0);
                posterHolder.codeView.setImageResource(R.mipmap.qrcode_code_0);
                posterHolder.codeLinkView.setVisibility(View.GONE);
                posterHolder.actTitleView.setText("选择生成类别");
            }
            //加载图片
            if (!TextUtils.isEmpty(itemData.pic)) {
                // The 165 x 286 size goes through scaleByScreenWidth, so the decoded bitmap size
                // follows the device width.
                RequestCreator imageRequest = ViewHelper.loadImage(Picasso.get(), itemData.pic, R.mipmap.space_poster);
                int imgWidth = UiHelper.scaleByScreenWidth(context, 165);
                int imgHeight = UiHelper.scaleByScreenWidth(context, 286);
                imageRequest.resize(imgWidth, imgHeight);
                imageRequest.into(posterHolder.picView, null);
            } else {
                // Cancelling any pending request stops a recycled view from later receiving the
                // picture of the item it showed before.
                Picasso.get().cancelRequest(posterHolder.picView);
                posterHolder.picView.setImageResource(R.mipmap.space_poster);
            }
        }
    }

    /**
     * Looks up each row's views once so onBindViewHolder does not search the layout on every bind.
     */
    public class PosterViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView nameView;
        public ImageView miniCodeView;
        public ImageView codeView;
        public View actionLayout1;
        public View actionLayout2;
        public TextView codeLinkView;
        public TextView actTitleView;
        public TextView numView;

        public PosterViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.i_pic);
            nameView = itemView.findViewById(R.id.i_name);
            miniCodeView = itemView.findViewById(R.id.i_code_mini);
            codeView = itemView.findViewById(R.id.i_code_code);
            actionLayout1 = itemView.findViewById(R.id.i_show_act_1);
            actionLayout2 = itemView.findViewById(R.id.i_show_act_2);
            codeLinkView = itemView.findViewById(R.id.i_code_link);
            actTitleView = itemView.findViewById(R.id.i_act_title);
            numView = itemView.findViewById(R.id.i_num);
        }
    }
    /**
     * Sends the current page, the page size and all filters; the paging values go out under I_p_1
     * and I_p_2 and come back under I_p_1 to I_p_3.
     */
    public void loadPage() {
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_key", keyword);
        params.put("i_sort", sortTag);
        params.put("i_otime_1", startTime);
        params.put("i_otime_2", endTime);
        UiHelper.postRequest(this.context, "https://api.service.example/BaseApiUser/StorePoster", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject responseJson) {
                if (seq != requestSeq) {
                    return;
                }
                // The paging state is updated before page is advanced, so updateLoadMoreState sees
                // the page that was just requested.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, (responseJson.optDouble("I_p_1")), responseJson.optDouble("I_p_2"), (responseJson.optDouble("I_p_3")));
                // Page 1 starts a new list and later pages append; page++ then makes the next
                // load-more fetch the following page, e.g. after page 1 arrives a load-more
                // requests page 2.
                if (page <= 1) {
                    items = new ArrayList<>();
                }
                page++;
                JSONArray array = responseJson.optJSONArray("I_List");
                // New items start unselected; each entry reads id, i_name, i_num and i_pic as
                // strings.
                for (int i = 0; i < array.length(); i++) {
                    PosterItem item = new PosterItem(
                            array.optJSONObject(i).optString("id"),
                            array.optJSONObject(i).optString("i_name"),
                            array.optJSONObject(i).optString("i_num"),
                            array.optJSONObject(i).optString("i_pic"),
                            false,
                            false
                    );
                    items.add(item);
                }
                //刷新适配器
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Asks for write storage (code 1008), then read storage (code 1009), one per call, returning
     * after each request; onRequestPermissionsResult calls savePoster again on each grant, so one
     * tap can take up to three calls before the download of picUrl starts. The loading indicator
     * is hidden in the callback before the success toast or the failure alert is shown.
     */
    public final void savePoster() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1008);
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1009);
        } else {
            UiHelper.showLoading(activity, "");
            UiHelper.downloadAndSaveBitmap(context, picUrl, new ResultCallback() {
                @Override
                public void onResult(boolean success, String result) {
                    UiHelper.hideLoading(activity);
                    if (success) {
                        UiHelper.showSuccessToast(context, "保存成功", new SuccessCallback() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                    } else {
                        UiHelper.showAlert(context, "图片保存失败！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    }
                }
            });
        }
    }
}
