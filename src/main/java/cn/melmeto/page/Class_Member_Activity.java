/*
 * Shows a searchable, paged list of member service-opening records loaded from a server, and lets
 * the user place a phone call. The search panel writes `searchKey`, `startTime` and `endTime`.
 * Every trigger that changes them, and every pull-to-refresh, resets `pageIndex` to 1 before
 * calling `loadMembers`. `loadMembers` posts those filters with the page, keeps only the newest
 * response, then replaces or extends `memberList` and redraws `MemberAdapter`. Calling goes
 * through `callPhone`, which asks for `CALL_PHONE` with request code 1005 when needed;
 * `onRequestPermissionsResult` runs `callPhone` again once it is granted.
 */
package cn.melmeto.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;
import app.core.model.MemberInfo;
import base.app.listener.ItemClickListener;
import base.app.listener.MemberClickListener;
import app.callback.DefaultValues;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;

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

public class Class_Member_Activity extends BaseActivity {

    /**
     * The filter panel and the overlay behind it; every show or hide call in this class passes
     * both together.
     */
    public View searchMaskView, searchView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView, listView;
    public List<MemberInfo> memberList;
    public MemberAdapter adapter;
    /**
     * `pageIndex` is the next page to request, not the last one shown: `loadMembers` increments it
     * after each applied response, so any caller wanting a fresh list must set it back to 1 first.
     */
    public int pageIndex = 1, pageSize = 10;
    /**
     * Increments on every request so a response can tell whether a newer request has been sent
     * since.
     */
    private int requestSeq = 0;
    /**
     * Filter values sent unchanged with every request; the header search icon switches to its
     * highlighted image whenever any of them is non-empty.
     */
    public String searchKey = "", startTime = "", endTime = "";
    public Context context;

    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request/result code pair triggers a reload from the first page; any
        // other result is ignored.
        if (requestCode == 1001 && resultCode == 1002) {
            pageIndex = 1;
            loadMembers();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_member);
        context = this;
        UiHelper.setupTitleBar(Class_Member_Activity.this, "开通记录");
        View i_header_search = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        i_header_search.setVisibility(View.VISIBLE);

        searchMaskView = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        TextView i_search_cancel = (TextView) findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView i_search_reset = (TextView) findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView i_search_goto = (TextView) findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);

        ImageView i_header_search_icon = (ImageView) findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        i_search_goto.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Reads the three fields bound when the panel was opened, so the applied filter is
                // whatever the fields held at tap time.
                searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchView, searchMaskView);
                if (TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    i_header_search_icon.setImageResource(R.mipmap.search);
                } else {
                    i_header_search_icon.setImageResource(R.mipmap.searchhot);
                }
                // Reset to the first page so the new filter replaces the list instead of appending
                // to the old one.
                pageIndex = 1;
                loadMembers();
            }
        });
        i_search_reset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clears all filters and reloads the unfiltered list from page 1.
                searchKey = "";
                startTime = "";
                endTime = "";
                UiHelper.hideWithAnimation(searchView, searchMaskView);
                if (TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    i_header_search_icon.setImageResource(R.mipmap.search);
                } else {
                    i_header_search_icon.setImageResource(R.mipmap.searchhot);
                }
                pageIndex = 1;
                loadMembers();
            }
        });
        i_search_cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMaskView);
            }
        });
        searchMaskView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

            }
        });
        i_header_search.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // Acts as a toggle: an open panel is hidden, while a closed one is refilled with
                // the currently applied filters before being shown.
                if (searchView.getVisibility() == View.GONE) {
                    Calendar c = Calendar.getInstance();
                    Calendar start_day = ViewHelper.shiftCalendar(c, 1, -1, 1, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKey, "会员/ID/电话检索");
                    // Each date field shows the placeholder text while its filter is empty and the
                    // stored date otherwise.
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", c, start_day, TextUtils.isEmpty(startTime)?"请选择":startTime, startTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", c, start_day, TextUtils.isEmpty(endTime)?"请选择":endTime, endTime);
                    // The reset button appears only when at least one filter is active.
                    if (TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                        i_search_reset.setVisibility(View.GONE);
                    } else {
                        i_search_reset.setVisibility(View.VISIBLE);
                    }
                    UiHelper.showWithAnimation(searchView, searchMaskView);
                } else {
                    UiHelper.hideWithAnimation(searchView, searchMaskView);
                }
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = (RecyclerView) findViewById(R.id.i_page).findViewById(R.id.PageListView);

        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        memberList = new ArrayList<>();
        adapter = new MemberAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置Adapter
        recyclerView.setAdapter(adapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1, so the response replaces `memberList`.
                pageIndex = 1;
                loadMembers();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current `pageIndex`, so the response is appended.
                loadMembers();
            }
        });
        // First load: `pageIndex` is still 1, with all filters empty.
        loadMembers();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1005: {
                // Android returns empty result arrays when the permission request is cancelled, so
                // nothing is done.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) { //是否选择禁用权限
                    // Both denial branches differ only in message; each one offers to open the
                    // app's permission settings.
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
                    // Re-runs the whole flow, so the user sees the confirmation again and the
                    // permission check now passes.
                    callPhone();
                }
            }
        }
    }

    public void callPhone() {
        UiHelper.showConfirm(context, ViewHelper.appendReplaced(DefaultValues.EMPTY_TEXT, "tel:", "", ViewHelper.newBuilder("确定要拨打电话"), "么？"), new SuccessCallback() {
            @Override
            public void onSuccess() {
                // Without the permission, the call is deferred: the result comes back in
                // `onRequestPermissionsResult` under code 1005.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                } else {
                    Intent i_service = new Intent(Intent.ACTION_CALL, Uri.parse(DefaultValues.EMPTY_TEXT));
                    startActivity(i_service);
                }
            }
        }, new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }

    public void loadMembers() {
        // Each request captures its own number. Example: if a refresh sends seq 4 while seq 3 is
        // still pending, the seq 3 response finds `requestSeq` == 4 and is dropped.
        final int seq = ++requestSeq;
        HashMap<String, String> map = new HashMap<>();
        map.put("I_p_1", String.valueOf(pageIndex));
        map.put("I_p_2", String.valueOf(pageSize));
        map.put("i_key", searchKey);
        map.put("i_otime_1", startTime);
        map.put("i_otime_2", endTime);
        UiHelper.postRequest(context, "https://api.kidsclass.example/BaseApiUser/ListMemberOpen", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                // Only the response to the latest request is applied.
                if (seq != requestSeq) {
                    return;
                }
                // Receives `pageIndex` before it is incremented, i.e. the page this response
                // belongs to, plus the three paging numbers from the response.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, pageIndex, data.optDouble("I_p_1"), data.optDouble("I_p_2"), data.optDouble("I_p_3"));
                // Page 1 swaps in a new list and later pages append. Example: after page 1 is
                // applied `pageIndex` is 2; load-more sends 2, appends the rows, and leaves
                // `pageIndex` at 3.
                if (pageIndex <= 1) {
                    memberList = new ArrayList<>();
                }
                pageIndex++;
                JSONArray array = data.optJSONArray("I_List");
                for (int i = 0; i < array.length(); i++) {
                    // Fields are read with `optString`, so a missing key yields an empty string
                    // rather than an exception.
                    MemberInfo info = new MemberInfo(
                            array.optJSONObject(i).optString("i_user"),
                            array.optJSONObject(i).optString("i_name"),
                            array.optJSONObject(i).optString("i_face"),
                            array.optJSONObject(i).optString("i_age"),
                            array.optJSONObject(i).optString("i_birthday"),
                            array.optJSONObject(i).optString("i_sex"),
                            array.optJSONObject(i).optString("i_relation"),
                            array.optJSONObject(i).optString("i_relation_name"),
                            array.optJSONObject(i).optString("i_relation_tel"),
                            array.optJSONObject(i).optString("i_service_name"),
                            array.optJSONObject(i).optString("i_otime")
                    );
                    memberList.add(info);
                }
                // Full redraw, needed because `memberList` may be a brand-new instance rather than
                // an extended one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    //Adapter
    public class MemberAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // Reads the activity field on every call, so the adapter follows `memberList` even
            // after `loadMembers` replaces the list object.
            return memberList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_class_member_item, parent, false);
            return new MemberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
            MemberViewHolder holder = (MemberViewHolder) _holder;
            MemberInfo provinceInfo = memberList.get(position);

            String age;
            // When the server sends identical age and birthday, the text is shown once; otherwise
            // the birthday and age are joined into one line.
            if (provinceInfo.age.equals(provinceInfo.birthday)) {
                age = provinceInfo.age;
            } else {
                age = provinceInfo.birthday + "出生 | " + provinceInfo.age;
            }

            // Sex codes "1" and "2" pick an icon; any other value hides it. Visibility is set on
            // every branch because holders are recycled between rows.
            if (provinceInfo.sex.equals("1")) {
                holder.sexView.setVisibility(View.VISIBLE);
                holder.sexView.setImageResource(R.mipmap.sex1);
            } else if (provinceInfo.sex.equals("2")) {
                holder.sexView.setVisibility(View.VISIBLE);
                holder.sexView.setImageResource(R.mipmap.sex2);
            } else {
                holder.sexView.setVisibility(View.GONE);
            }

            holder.nameView.setText(provinceInfo.name);
            holder.serviceNameView.setText(provinceInfo.serviceName);
            holder.telView.setText(provinceInfo.relationTel);
            holder.relationView.setText(provinceInfo.relationName+"("+provinceInfo.relation+")");
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("会员ID:"), provinceInfo.user, holder.userView);
            holder.ageView.setText(age);
            holder.otimeView.setText(provinceInfo.otime);
            // With a face URL, the image is loaded through Picasso into a 50dp square with a
            // fallback image. Without one, any pending request for this recycled view is cancelled
            // first, so an earlier row's image cannot arrive later and overwrite the fallback.
            if(!TextUtils.isEmpty(provinceInfo.face)){
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), provinceInfo.face, R.mipmap.noface);
                int width = UiHelper.dpToPx(context, 50);
                int height = UiHelper.dpToPx(context, 50);
                ViewHelper.resize(request, width, height, 1);
                request.into(holder.faceView, null);
            } else {
                Picasso.get().cancelRequest(holder.faceView);
                holder.faceView.setImageResource(R.mipmap.noface);
            }
            // Listeners are rebuilt on every bind because the position and member change when a
            // holder is reused.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));

            holder.telView.setOnClickListener(new MemberClickListener(this, provinceInfo));
        }

    }

    //ViewHolder
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, ageView, otimeView, userView, telView, serviceNameView, relationView;
        public ImageView sexView, faceView;
        /**
         * Shadows `RecyclerView.ViewHolder.itemView` and holds the inner `i_item` view, so the row
         * click listener attaches to that child rather than to the root view.
         */
        public View itemView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.i_name);
            faceView = itemView.findViewById(R.id.i_face);
            ageView = itemView.findViewById(R.id.i_age);
            TextView i_money = itemView.findViewById(R.id.i_money);
            otimeView = itemView.findViewById(R.id.i_otime);
            sexView = itemView.findViewById(R.id.i_sex);
            this.itemView = itemView.findViewById(R.id.i_item);
            userView = itemView.findViewById(R.id.i_user);
            telView = itemView.findViewById(R.id.i_relation_tel);
            serviceNameView = itemView.findViewById(R.id.i_service_name);
            relationView = itemView.findViewById(R.id.i_relation);
        }
    }

}
