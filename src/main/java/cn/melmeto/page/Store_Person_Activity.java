/*
 * Shows a paged, searchable and sortable list of staff records, fetched by POST and drawn through
 * an inner RecyclerView adapter. onCreate wires the title-bar add and search buttons, the two sort
 * tabs and the refresh/load-more layout, then calls setSort, which highlights the chosen tab, sets
 * page to 1 and calls loadList. The loadList callback replaces staffList on the first page or
 * appends to it on later pages, advances page and notifies the adapter. Every refresh path sets
 * page to 1 before loading, while load-more keeps the current page. A requestSeq counter drops
 * responses that a newer loadList call has superseded.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.StorePersonDeleteConfirmTask;
import app.action.StorePersonEditTask;
import app.action.TelCallAction;
import app.callback.DebouncedClickListener;
import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.model.PersonItem;
import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store_Person_Activity extends BaseActivity {

    public Context context;
    public RecyclerView recyclerView;
    public StaffAdapter staffAdapter;
    public RefreshLayout refreshLayout;
    public List<PersonItem> staffList;

    public View listView;
    public View nullView;
    public View searchView;
    public View searchMask;
    /**
     * Next page number to request. loadList raises it after each accepted response, so after page
     * 1 arrives it holds 2, ready for load-more.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * Raised by every loadList call; only the response whose captured number still equals this
     * value is applied.
     */
    private int requestSeq = 0;
    /**
     * Sent as i_key. It is set from the search box, cleared by reset, and decides which search
     * icon is shown.
     */
    public String keyword = "";
    /**
     * Compared with each sort tab's view tag in setSort; the tabs set it to "1" or "2".
     */
    public String sortType = "1";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 from the add screen, opened with request code 1001, reloads the
        // list from page 1; any other result leaves the list as it is.
        if(requestCode == 1001 && resultCode== 1002){
            page = 1;
            loadList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_person);
        context = this;
        UiHelper.setupTitleBar(this,"员工管理");
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick() {
                // Opened for a result so that onActivityResult can reload the list after a staff
                // member is added.
                startActivityForResult(new Intent(context,Store_Person_Add_Activity.class),1001);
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

        View searchButton = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        searchButton.setVisibility(View.VISIBLE);

        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        TextView searchCancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView searchReset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView searchGoto = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView searchIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        searchGoto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 获取搜索关键字
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                // 隐藏搜索视图
                UiHelper.hideWithAnimation(searchView, searchMask);

                // The highlighted icon appears whenever a non-empty keyword is active, so the
                // filter state stays visible after the search view closes.
                searchIcon.setImageResource(TextUtils.isEmpty(keyword)?(R.mipmap.search):(R.mipmap.searchhot));
                // 清空列表并重新加载数据
                page = 1;
                // With page reset to 1, the response replaces the list instead of appending to it.
                loadList();
            }
        });

        searchReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clearing the keyword means the check below always picks the plain search icon.
                keyword = "";
                UiHelper.hideWithAnimation(searchView, searchMask);
                searchIcon.setImageResource(TextUtils.isEmpty(keyword)?(R.mipmap.search):(R.mipmap.searchhot));
                // 清空列表并重新加载数据
                page = 1;
                loadList();
            }
        });
        searchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Cancel only closes the panel; the keyword and the list are left unchanged.
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        // An empty listener still makes the mask clickable, so taps on it are consumed and do not
        // reach the list underneath, and they do not close the search view.
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

            }
        });
        searchButton.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // The button toggles the panel. On opening, the input is prefilled with the
                // current keyword, and reset is shown only when a keyword is active.
                if (searchView.getVisibility() == View.GONE) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR,-1);
                    calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR,1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword,"员工检索");
                    searchReset.setVisibility((TextUtils.isEmpty(keyword)?(View.GONE):View.VISIBLE));
                    // 显示搜索视图
                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    // 隐藏搜索视图
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });
        // The list, refresh layout and empty-state views all come from the included page layout;
        // updateLoadMoreState switches between listView and nullView.
        refreshLayout = findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        nullView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        // 初始化RecyclerView
        staffList = new ArrayList<>();
        // The adapter reads the staffList field directly, so when loadList swaps in a new list,
        // the following notifyDataSetChanged picks it up.
        staffAdapter = new StaffAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(staffAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more does not reset page; it requests the page after the last accepted
                // response.
                loadList();
            }
        });
        // This call also performs the first load, since setSort ends with loadList.
        setSort(sortType);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            // 1005 is the request code that callPhone passes to requestPermissions.
            case 1005:
                // An empty result array, which Android gives when the request is interrupted, is
                // ignored.
                if(grantResults.length == 0) break;
                // When permission is granted, callPhone runs again, so the user confirms once more
                // before the call is placed.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    callPhone();
                }else{
                    // A rationale flag of true means the user denied the permission but may still
                    // be asked again; both branches open the app's permission settings when the
                    // alert is confirmed.
                    if(shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)){
                        UiHelper.showAlert(context,"您已拒绝电话权限，无法拨打！",new SuccessCallback(){
                            @Override
                            public void onSuccess(){
                                // 引导至设置
                                UiHelper.openPermissionSettings(context);
                            }
                        });
                    }else{
                        // 权限被永久拒绝
                        UiHelper.showAlert(context, "必须允许电话权限再操作！",new SuccessCallback(){
                            @Override
                            public void onSuccess(){
                                // 引导至设置
                                UiHelper.openPermissionSettings(context);
                            }
                        });
                    }
                }
                break;
        }
    }
    /**
     * Asks for confirmation using the number from DefaultValues.EMPTY_TEXT with "tel:" removed. On
     * confirm it either requests CALL_PHONE with code 1005 or dials that same URI directly with
     * ACTION_CALL.
     */
    public void callPhone(){
        UiHelper.showConfirm(context, ViewHelper.newBuilder("确定要拨打电话").append(DefaultValues.EMPTY_TEXT.replace("tel:","")).append("么？").toString(), new SuccessCallback() {
            @Override
            public void onSuccess() {
                // 如果用户点击了确认，执行回调函数
                if(checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                    // 尚未授予电话权限，发起请求
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                }else{
                    // 已有电话权限，直接拨打
                    Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse(DefaultValues.EMPTY_TEXT));
                    startActivity(intent);
                }
            }
        }, new SuccessCallback() {
            @Override
            //如果用户点击了取消，执行回调函数
            public void onSuccess(){

            }
        });
    }
    public void loadList(){
        // The sequence number is captured per request. For example, if two quick taps on a sort
        // tab send requests 1 and 2 and response 1 arrives last, 1 != 2, so it is dropped and
        // cannot overwrite the list or advance page a second time.
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<String, String>();
        // Paging, keyword and sort order are all sent as string form fields.
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_key", keyword);
        params.put("i_sort", sortType);
        UiHelper.postRequest(context,"https://api.app.example/BaseApiUser/SetPerson", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject responseJson){
                if(seq != requestSeq){
                    return;
                }
                // 请求成功，处理返回的JSON数据
                UiHelper.updateLoadMoreState(refreshLayout, listView, nullView,page, responseJson.optDouble("I_p_1"), responseJson.optDouble("I_p_2"), responseJson.optDouble("I_p_3"));
                // The per-tab counts are refreshed only with the first page.
                if(page == 1){
                    ((TextView)Store_Person_Activity.this.findViewById(R.id.i_sort_1_num)).setText(responseJson.optString("i_sort_1_num"));
                    ((TextView)Store_Person_Activity.this.findViewById(R.id.i_sort_2_num)).setText(responseJson.optString("i_sort_2_num"));
                }
                // A fresh list replaces the old one rather than clearing it in place; the adapter
                // sees it through the field.
                if(page <= 1){
                    staffList = new ArrayList<>();
                }
                // Page is advanced before the items are parsed; for example, the response to page
                // 1 leaves page at 2 for the next load-more.
                page++;
                JSONArray jsonArray = responseJson.optJSONArray("I_List");
                for(int i=0; i<jsonArray.length(); i++){
                    // Each field is read with optString, so a missing key becomes an empty string
                    // instead of throwing.
                    PersonItem personItem = new PersonItem(jsonArray.optJSONObject(i).optString("id"),
                            jsonArray.optJSONObject(i).optString("i_name"),
                            jsonArray.optJSONObject(i).optString("i_type"),
                            jsonArray.optJSONObject(i).optString("i_face"),
                            jsonArray.optJSONObject(i).optString("i_tel"),
                            jsonArray.optJSONObject(i).optString("i_status"));
                    staffList.add(personItem);
                }
                // A full data-set notification covers both the replace and the append cases.
                staffAdapter.notifyDataSetChanged();
            }

        });
    }
    /**
     * Records the sort type, recolours the tabs and restarts loading from page 1.
     */
    public void setSort(String type){
        this.sortType = type;
        LinearLayout parentLayout = findViewById(R.id.i_header_sort);
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            // Every direct child of i_header_sort is cast to LinearLayout; its first TextView is
            // the label and its second is the count set in loadList.
            LinearLayout childLayout = (LinearLayout) parentLayout.getChildAt(i);
            // 检查子LinearLayout是否包含至少两个TextView
            if (childLayout.getChildCount() >= 2) {
                TextView textView1 = (TextView) childLayout.getChildAt(0);
                TextView textView2 = (TextView) childLayout.getChildAt(1);
                // 设置第一个TextView的颜色
                int color1 = childLayout.getTag().equals(this.sortType)?(Color.parseColor("#df3030")):(Color.parseColor("#333333"));
                textView1.setTextColor(color1);
                // 设置第二个TextView的颜色
                int color2 = childLayout.getTag().equals(this.sortType)?(Color.parseColor("#df3030")):(Color.parseColor("#999999"));
                textView2.setTextColor(color2);
            }
        }
        // 清空列表并重新加载数据
        page = 1;
        loadList();
    }

    // 适配器类
    public class StaffAdapter extends RecyclerView.Adapter {
        /**
         * Exposes the enclosing activity to the click tasks that are built with this adapter.
         */
        public final Store_Person_Activity activity = Store_Person_Activity.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = ViewHelper.inflate(parent, R.layout.activity_store_person_item, parent, false);
            return new StaffViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StaffViewHolder staffHolder = (StaffViewHolder) holder;
            // The position indexes the current staffList field, which loadList may have replaced
            // since the last bind.
            PersonItem staff = staffList.get(position);

            // 设置数据到视图
            staffHolder.nameView.setText(staff.name);
            staffHolder.statusView.setText(staff.status);
            staffHolder.telView.setText(staff.tel);
            // The action area is hidden for type "1" and shown for every other type.
            staffHolder.actView.setVisibility(staff.type.equals("1")?(View.GONE):(View.VISIBLE));
            // Listeners are recreated on every bind with the current position and item, because
            // holders are reused for different rows.
            staffHolder.deleteView.setOnClickListener(new StorePersonDeleteConfirmTask(this, position));
            staffHolder.editView.setOnClickListener(new StorePersonEditTask(this,position));
            staffHolder.telView.setOnClickListener(new TelCallAction(this,staff));
            // A non-empty face URL is loaded through Picasso with the noface placeholder, resized
            // to 50 scaled by screen width in both dimensions. An empty one cancels any pending
            // load, so a recycled holder does not show the previous row's image.
            if (!TextUtils.isEmpty(staff.face)) {
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), staff.face, R.mipmap.noface);
                int targetWidth = UiHelper.scaleByScreenWidth(context,50);
                int targetHeight = UiHelper.scaleByScreenWidth(context,50);
                // 设置图片尺寸
                ViewHelper.resize(request, targetWidth, targetHeight, 1);
                request.into(staffHolder.faceView, null);
            } else {
                Picasso.get().cancelRequest(staffHolder.faceView);
                staffHolder.faceView.setImageResource(R.mipmap.noface);
            }

        }

        @Override
        public int getItemCount() {
            // The count comes from the live list field, matching what onBindViewHolder indexes.
            return staffList.size();
        }
    }

    // ViewHolder类
    public class StaffViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView telView;
        public View deleteView;
        public View editView;
        public View actView;
        public TextView statusView;
        public ImageView faceView;

        /**
         * Child views are looked up once here so that binding does not repeat findViewById.
         */
        public StaffViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.i_name);
            telView = itemView.findViewById(R.id.i_tel);
            deleteView = itemView.findViewById(R.id.i_del_1);
            editView = itemView.findViewById(R.id.i_mod);
            statusView = itemView.findViewById(R.id.i_status);
            faceView = itemView.findViewById(R.id.i_face);
            actView = itemView.findViewById(R.id.i_act);
        }
    }


}
