/*
 * Shows a paged, sortable and searchable list of service entries fetched by POST requests, and
 * lets each row be changed through per-row listeners. loadServiceList is the only place that fills
 * the list: every sort switch, search, reset, pull-to-refresh and returning add/sort screen first
 * sets pageIndex to 1 and then calls it, while load-more calls it with the current pageIndex. The
 * shared fields pageIndex, sortType, keyword and items connect the request, the response handler
 * and ServiceAdapter, which reads sortType again when it binds each row. A registered broadcast
 * receiver reports share results, and saveImage with onRequestPermissionsResult run a
 * permission-gated image download.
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
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import app.util.UiHelper;
import biz.app.model.ServiceItem;
import biz.app.listener.ItemDeleteListener;
import biz.app.listener.ItemEditListener;
import biz.app.listener.ItemSetGoodListener;
import biz.app.listener.ItemShareListener;
import biz.app.listener.ItemMoveDownListener;
import biz.app.listener.ItemMoveUpListener;
import biz.app.listener.ItemDetailListener;
import biz.app.listener.ItemPurchaseListener;
import app.callback.DebouncedClickListener;
import biz.app.callback.ResultCallback;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;

import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Service_Activity extends BaseActivity{
    public static final int NO_SORT = 0;

    public Activity activity;
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View nullView;
    public View listView;

    public List<ServiceItem> items;
    public ServiceAdapter adapter;
    public int pageIndex = 1;
    /**
     * Counter that loadServiceList increments on each request; a response only applies if its
     * captured value still equals this, so replies to earlier requests are dropped.
     */
    private int requestSeq = 0;
    public int pageSize = 10;
    /**
     * Sort value sent as i_sort and read by the adapter; setSort sets "1" or "2", and the search
     * reset sets "0", which no sort tab carries as its tag.
     */
    public String sortType = "1";
    public String keyword = "";

    public View searchMaskView;
    public View searchView;

    //分享图片的地址----------------------------------------------------------------------------
    public String imageUrl = "";
    //分享图片的地址----------------------------------------------------------------------------

    //微信----------------------------------------------------------------------------------
    public IWXAPI wxApi;
    /**
     * Created and registered in onCreate and unregistered in finish, so the pair runs once per
     * activity instance.
     */
    public ShareReceiver shareReceiver;

    /**定义微信消息发送广播接收处理类*/
    public class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Success is the extra "msg" equal to "1"; a missing extra or any other value shows
            // the failure alert.
            if("1".equals(intent.getStringExtra("msg"))){
                UiHelper.showSuccessToast(context, "分享成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }else{
                UiHelper.showAlert(context, "分享失败", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }
    //微信----------------------------------------------------------------------------------


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        //标题----------------------------------------------------------------------------------
        UiHelper.setupTitleBar(this, "服务预约");

        //右侧加入按钮
        this.findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
        // Request code 1001 is shared with the sort screen below, so onActivityResult reloads
        // after either screen returns result code 1002.
        this.findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                startActivityForResult(new Intent(context, Service_Add_Activity.class), 1001);
            }
        });
        //标题----------------------------------------------------------------------------------

        //排序筛选切换按钮----------------------------------------------------------------------------------
        this.findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                setSort("1");
            }
        });

        this.findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                setSort("2");
            }
        });

        // Opens the sort screen with the same request code 1001 as the add button; both go through
        // the same reload path in onActivityResult.
        this.findViewById(R.id.i_set_sort).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Service_Sort_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });
        //排序筛选切换按钮----------------------------------------------------------------------------------

        //搜索弹窗
        View searchButton = this.findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        searchButton.setVisibility(View.VISIBLE);

        // Kept as fields because the search button, submit, reset and cancel handlers all show or
        // hide this pair together.
        searchMaskView = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);

        TextView searchCancel = (TextView)this.findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView searchReset = (TextView)this.findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView searchSubmit = (TextView)this.findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView headerSearchIcon = (ImageView)this.findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);

        // Submit reads the typed keyword, closes the panel, switches the header icon and reloads
        // from page 1 with the new keyword and the current sortType.
        searchSubmit.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                UiHelper.hideWithAnimation(searchView, searchMaskView);
                // The highlighted icon marks an active filter: a non-empty keyword or any sortType
                // other than "0". Since setSort only sets "1" or "2", the plain icon shows only
                // after a reset.
                if(!TextUtils.isEmpty(keyword) || !sortType.equals("0")){
                    headerSearchIcon.setImageResource(R.mipmap.searchhot);
                }else{
                    headerSearchIcon.setImageResource(R.mipmap.search);
                }
                pageIndex = 1;
                loadServiceList();
            }
        });

        searchReset.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                keyword = "";
                // Setting "0" here and clearing keyword is what lets the check below pick the
                // plain icon; setSort is not called, so the tab colours are left as they were.
                sortType = "0";
                UiHelper.hideWithAnimation(searchView, searchMaskView);
                if(!TextUtils.isEmpty(keyword) || !sortType.equals("0")){
                    headerSearchIcon.setImageResource(R.mipmap.searchhot);
                }else{
                    headerSearchIcon.setImageResource(R.mipmap.search);
                }
                pageIndex = 1;
                loadServiceList();
            }
        });

        searchCancel.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMaskView);
            }
        });

        // The empty handler still makes the mask clickable, so taps on it are absorbed and do not
        // reach the views beneath it.
        searchMaskView.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
            }
        });

        searchButton.setOnClickListener(new DebouncedClickListener(){
            @Override
            @SuppressLint("WrongConstant")
            public void onDebouncedClick() {
                // The button toggles the panel: when the panel is gone it opens it, and otherwise
                // it closes it.
                if(searchView.getVisibility() == View.GONE){

                    // Refills the input with the current keyword each time the panel opens, and
                    // shows reset only when there is an active filter to clear.
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "服务名称检索");

                    if(!TextUtils.isEmpty(keyword) || !sortType.equals("0")){
                        searchReset.setVisibility(View.VISIBLE);
                    }else{
                        searchReset.setVisibility(View.GONE);
                    }
                    UiHelper.showWithAnimation(searchView, searchMaskView);
                }else{
                    UiHelper.hideWithAnimation(searchView, searchMaskView);
                }
            }
        });

        // The click handlers above read context only when they fire, which is after onCreate has
        // run this assignment.
        this.context = this;
        this.activity = this;

        //微信----------------------------------------------------------------------------------
        shareReceiver = new ShareReceiver();
        IntentFilter filter = ViewHelper.createFilter("gkmsgshare");
        // Registered as not exported, so only broadcasts sent from inside the app reach
        // ShareReceiver.
        ContextCompat.registerReceiver(this, shareReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        //微信----------------------------------------------------------------------------------

        refreshLayout = (RefreshLayout) this.findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = this.findViewById(R.id.i_page).findViewById(R.id.PageListView);
        nullView = this.findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = this.findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        //列表
        items = new ArrayList<>();
        adapter = new ServiceAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh restarts at page 1, so the response handler replaces items instead of
        // appending to them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadServiceList();
            }
        });
        // Load-more keeps pageIndex, which the previous response already advanced, so the next
        // page is requested and appended.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadServiceList();
            }
        });

        // Runs the first load of the screen: the default sort "1" is highlighted and page 1 is
        // requested.
        setSort(sortType);
    }

    /**
     * Binds rows straight from the activity's items list, so any change to items must be followed
     * by a notify call on this adapter.
     */
    public class ServiceAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_service_item, parent, false);
            return new ServiceViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
            // Every row gets new listeners built from the adapter and the bound position, so they
            // act on the position as it was when the row was last bound.
            ServiceItem item = items.get(position);

            serviceViewHolder.nameView.setText(item.name);
            TextView gvText0 = serviceViewHolder.goodButton0.findViewById(R.id.i_titlegkun);
            gvText0.setText("推荐");
            TextView gvText1 = serviceViewHolder.goodButton1.findViewById(R.id.i_titlegkun);
            gvText1.setText("推荐");
            // Each button's handler is the listener class on its line, whatever the view field is
            // called.
            serviceViewHolder.goodButton0.setOnClickListener(new ItemDeleteListener(this,position));
            serviceViewHolder.goodButton1.setOnClickListener(new ItemDeleteListener(this,position));
            serviceViewHolder.delButton0.setOnClickListener(new ItemEditListener(this,position));
            serviceViewHolder.delButton1.setOnClickListener(new ItemSetGoodListener(this,position));
            serviceViewHolder.delButton2.setOnClickListener(new ItemShareListener(this,position));
            serviceViewHolder.editButton.setOnClickListener(new ItemMoveDownListener(this,position));
            serviceViewHolder.upButton.setOnClickListener(new ItemMoveUpListener(this,position));
            serviceViewHolder.downButton.setOnClickListener(new ItemDetailListener(this,position));
            serviceViewHolder.shareButton.setOnClickListener(new ItemPurchaseListener(this,position));
            //价格
            if(item.price0.equals(item.price1)){
                ViewHelper.appendAndSetText(new StringBuilder(), item.price0, "元", serviceViewHolder.priceView);
            }else{
                ViewHelper.appendAndSetText(new StringBuilder().append(item.price0).append("元 - "), item.price1, "元", serviceViewHolder.priceView);
            }
            //简介
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("浏览").append(item.hits).append("次 | 销售"), item.sale, "件", serviceViewHolder.introView);


            //两个状态_____________________________________
            if(sortType.equals("2")){
                // In sort "2" the row shows delButton0 and delButton2 only; the good and move
                // buttons are hidden.
                serviceViewHolder.delButton0.setVisibility(View.VISIBLE);
                serviceViewHolder.delButton1.setVisibility(View.GONE);
                serviceViewHolder.delButton2.setVisibility(View.VISIBLE);
                serviceViewHolder.goodButton0.setVisibility(View.GONE);
                serviceViewHolder.goodButton1.setVisibility(View.GONE);
                serviceViewHolder.upButton.setVisibility(View.GONE);
                serviceViewHolder.downButton.setVisibility(View.GONE);
            }else{
                serviceViewHolder.delButton0.setVisibility(View.GONE);
                serviceViewHolder.delButton1.setVisibility(View.VISIBLE);
                serviceViewHolder.delButton2.setVisibility(View.GONE);
                serviceViewHolder.goodButton0.setVisibility(View.VISIBLE);
                serviceViewHolder.goodButton1.setVisibility(View.VISIBLE);
                // The first row cannot move up and the last cannot move down. With 3 items,
                // position 0 hides up, position 2 hides down, and position 1 shows both.
                if(position == 0){
                    serviceViewHolder.upButton.setVisibility(View.GONE);
                }else{
                    serviceViewHolder.upButton.setVisibility(View.VISIBLE);
                }
                if(position != items.size() - 1){
                    serviceViewHolder.downButton.setVisibility(View.VISIBLE);
                }else{
                    serviceViewHolder.downButton.setVisibility(View.GONE);
                }
            }

            // Outside sort "2" the good flag decides between goodButton0 and goodButton1.
            if(sortType.equals("2")){
                // sort "2" keeps both hidden, as the branch above set them
            }else if(item.good.equals("1")){
                serviceViewHolder.goodButton0.setVisibility(View.GONE);
                serviceViewHolder.goodButton1.setVisibility(View.VISIBLE);
            }else{
                serviceViewHolder.goodButton0.setVisibility(View.VISIBLE);
                serviceViewHolder.goodButton1.setVisibility(View.GONE);
            }

            //图片
            if(!TextUtils.isEmpty(item.pic)){
                // A placeholder image is used while loading, and the picture is resized to 330 by
                // 183 dp converted to pixels.
                ViewHelper.loadImage(Picasso.get(), item.pic,
                        R.mipmap.space_product)
                        .resize(UiHelper.dpToPx(context, 330),UiHelper.dpToPx(context, 183)).into(serviceViewHolder.picView, null);
            }
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up the row's views once per holder so that binding does not search the layout again.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public View delButton0;
        public View delButton1;
        public View delButton2;
        public View editButton;
        public View downButton;
        public View upButton;
        public View goodButton0;
        public View goodButton1;
        public View shareButton;
        public ImageView picView;
        public TextView nameView;
        public TextView introView;
        public TextView priceView;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            picView = itemView.findViewById(R.id.i_pic);

            delButton0 = itemView.findViewById(R.id.i_del_0);
            delButton1 = itemView.findViewById(R.id.i_del_1);
            delButton2 = itemView.findViewById(R.id.i_del_2);
            editButton = itemView.findViewById(R.id.i_mod);

            nameView = itemView.findViewById(R.id.i_name);

            downButton = itemView.findViewById(R.id.i_down);
            upButton = itemView.findViewById(R.id.i_up);
            goodButton0 = itemView.findViewById(R.id.i_good_0);
            goodButton1 = itemView.findViewById(R.id.i_good_1);
            shareButton = itemView.findViewById(R.id.i_share);

            introView = itemView.findViewById(R.id.i_intr);
            priceView = itemView.findViewById(R.id.i_price);
        }
    }

    /**
     * Sends the item's id, stores the returned i_value as the new good flag and rebinds only that
     * row, so the good button shown follows the value returned in the response.
     */
    public void setGood(int position) {
        ServiceItem item = items.get(position);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.id);
        UiHelper.postRequest(context, "https://api.service.example" + "/BaseApiUser/ListServiceSetGood",
                params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject j) {
                        // The item object and position are captured when the request starts; if
                        // the list was reloaded in the meantime, the update lands on the old
                        // object and the old position is rebound.
                        item.good = j.optString("i_value");
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Stores the sort, recolours the header tabs and reloads from page 1.
     */
    public void setSort(String sort) {
        sortType = sort;

        LinearLayout sortView = (LinearLayout) findViewById(R.id.i_header_sort);

        // Each child of the sort header must be a LinearLayout, and those with two or more
        // children must carry a non-null tag, because the tag is compared with sortType.
        for(int i = 0; i < sortView.getChildCount(); i++){
            LinearLayout btn = (LinearLayout) sortView.getChildAt(i);

            if(btn.getChildCount() >= 2){
                TextView textView0 = (TextView) btn.getChildAt(0);
                TextView textView1 = (TextView) btn.getChildAt(1);

                // The matching tab colours both texts with the highlight colour; other tabs get
                // two different muted colours for their two texts.
                if(btn.getTag().equals(sortType)){
                    textView0.setTextColor(Color.parseColor("#df3030"));
                    textView1.setTextColor(Color.parseColor("#df3030"));
                }else{
                    textView0.setTextColor(Color.parseColor("#333333"));
                    textView1.setTextColor(Color.parseColor("#999999"));
                }
            }
        }

        pageIndex = 1;
        loadServiceList();
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();

        // Unregistering runs after super.finish, so it runs on every call to finish, including the
        // one from Back.
        unregisterReceiver(shareReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 1001 request with result code 1002 triggers a reload; other results leave the
        // list as it is.
        if (requestCode == 1001) {
            if (resultCode == 1002) {
                pageIndex = 1;
                loadServiceList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An explicit intent naming WXEntryActivity is passed to stopService when the activity is
        // destroyed.
        Intent intent = new Intent();
        intent.setClass(this.context, WXEntryActivity.class);
        this.stopService(intent);
    }


    //分享图片
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1008 is the storage request made by saveImage; an empty grantResults array falls through
        // both branches and does nothing.
        if (requestCode == 1008 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //当有“不再提示”按钮时，shouldShowRequestPermissionRationale为false
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Rationale true means the user denied but can still be asked again, so a
                    // plain alert is enough; otherwise the alert's confirm opens the permission
                    // settings.
                    UiHelper.showAlert(context, "您已拒绝，无法存储文件！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许存储权限再操作！",
                            new SuccessCallback() {
                                @Override
                                public void onSuccess() {
                                    UiHelper.openPermissionSettings(context);
                                }
                            });
                }
            }else{
                // Calls saveImage again now that the permission is granted, so its permission
                // check passes and the download starts.
                saveImage();
            }
        }else if (requestCode == 1009 && grantResults.length > 0) {
            // For 1009 only a denial is handled here; a grant does nothing in this method.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    UiHelper.showAlert(context, "您已拒绝，无法拨打电话！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许电话权限再操作！",
                            new SuccessCallback() {
                                @Override
                                public void onSuccess() {
                                    UiHelper.openPermissionSettings(context);
                                }
                            });
                }
            }
        }
    }

    //加载数据
    public void loadServiceList() {
        // Captures this request's sequence number. For example, a load-more sent as seq 2 and then
        // a search sent as seq 3: if seq 2 answers last, its data is ignored.
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(pageIndex));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_sort", sortType);
        params.put("i_key", keyword);
        UiHelper.postRequest(this.context, "https://api.service.example" + "/BaseApiUser/ListService",
                params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject j) {
                        // pageIndex is read below when the response arrives, not when the request
                        // was sent, so pages are counted per accepted response.
                        if (seq != requestSeq) {
                            return;
                        }

                        // The helper gets the page that was requested together with the server's
                        // I_p_1, I_p_2 and I_p_3 values to update the refresh and load-more state
                        // and the list and empty views.
                        UiHelper.updateLoadMoreState(refreshLayout, listView, nullView, pageIndex,
                                j.optDouble("I_p_1"),j.optDouble("I_p_2"),j.optDouble("I_p_3"));

                        // Page 1 replaces the list with a new one; later pages append to it. The
                        // adapter reads the field, so swapping the reference is enough.
                        if(pageIndex <= 1){
                            items = new ArrayList<>();
                        }
                        // Per-sort counts are only taken from the first page's response.
                        if(pageIndex == 1){
                            ((TextView)findViewById(R.id.i_sort_1_num)).setText(j.optString("i_sort_1_num"));
                            ((TextView)findViewById(R.id.i_sort_2_num)).setText(j.optString("i_sort_2_num"));
                        }
                        // Advances after each accepted response: page 1 sets pageIndex to 2, so
                        // the next load-more requests I_p_1 = 2 with I_p_2 = 10.
                        pageIndex = pageIndex + 1;

                        // Each JSON entry maps to a ServiceItem in a fixed argument order (id,
                        // name, good, pic, price 0, price 1, hits, sale), so the constructor's
                        // order must match.
                        JSONArray items_temp = j.optJSONArray("I_List");
                        for (int i = 0; i < items_temp.length(); i++) {
                            ServiceItem item;
                            item = new ServiceItem(
                                    items_temp.optJSONObject(i).optString("id"),
                                    items_temp.optJSONObject(i).optString("i_name"),
                                    items_temp.optJSONObject(i).optString("i_good"),
                                    items_temp.optJSONObject(i).optString("i_pic"),
                                    items_temp.optJSONObject(i).optString("i_price_0"),
                                    items_temp.optJSONObject(i).optString("i_price_1"),
                                    items_temp.optJSONObject(i).optString("i_hits"),
                                    items_temp.optJSONObject(i).optString("i_sale")
                            );
                            items.add(item);
                        }
                        // A full refresh is used because a first-page response replaces every row,
                        // not just the appended ones.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public final void saveImage()
    {
        // Without the permission this only asks for it and returns; onRequestPermissionsResult
        // with code 1008 calls this method again once it is granted.
        if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1008);
        }else{
            // The loading indicator stays until the download callback runs.
            UiHelper.showLoading(this.activity, "");

            UiHelper.downloadAndSaveBitmap(context, this.imageUrl, new ResultCallback() {
                @Override
                public void onResult(boolean success, String errorInfo) {
                    // Hidden before either outcome is reported, so it closes whether the save
                    // succeeds or fails.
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
