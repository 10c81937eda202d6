/*
 * Shows a paged, filterable and sortable member list and lets staff call a member or open one from
 * a row. Every filter, sort or refresh change updates the shared fields (pageIndex, searchKey,
 * startDate, endDate, orderType, vipType) and then calls loadMembers. loadMembers posts them as
 * form parameters and, in its callback, fills the shared members list that MemberAdapter reads on
 * each bind. A sequence counter drops responses that a later request has superseded. Calling a
 * number goes through a confirm dialog and a CALL_PHONE permission round trip that re-enters
 * callPhone once the permission is granted.
 */
package cn.melmeto.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.CallMemberPhoneAction;
import app.action.OpenMemberViewAction;
import app.callback.DebouncedClickListener;
import app.callback.DefaultValues;
import app.callback.IntListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.core.model.MemberInfo;
import app.model.OptionItem;

import app.util.UiHelper;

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

/**
 * All listeners and the adapter share this activity's fields, so the filter and paging state lives
 * here rather than being passed into loadMembers.
 */
public class Member_Activity extends BaseActivity {

    /**
     * Set to this in onCreate; the listeners, dialogs and pickers use it as their Context.
     */
    public Context context;
    /**
     * searchMask and searchView are shown and hidden together as one search panel.
     */
    public View searchMask;
    public View searchView;

    public RefreshLayout refreshLayout;
    public View listView;
    public View emptyView;
    public RecyclerView recyclerView;
    public MemberAdapter adapter;

    public List<MemberInfo> members;
    /**
     * 1-based number of the next page to request; it is reset to 1 for a fresh list and advanced
     * only by an applied response.
     */
    public int pageIndex = 1;
    /**
     * Sent as I_p_2, the number of rows asked for per page.
     */
    public int pageSize = 10;
    /**
     * Raised by each loadMembers call; a response is applied only if its captured value still
     * equals this.
     */
    private int requestSeq = 0;

    /**
     * Empty strings mean no filter: they are sent as-is and make the search icon show its plain
     * state.
     */
    public String startDate = "";
    public String endDate = "";
    /**
     * "0" is the default order; sortBy sets "1" to "8" in pairs, one pair per sortable column.
     */
    public String orderType = "0";
    /**
     * Holds the id of an entry in vipTypes; "0" matches the first option added in onCreate.
     */
    public String vipType = "0";
    public String searchKey = "";
    public ArrayList<OptionItem> vipTypes = new ArrayList<OptionItem>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result pair reloads the list from page one; any other result is
        // ignored here.
        if (requestCode == 1001 && resultCode == 1002) {
            pageIndex = 1;
            loadMembers();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        UiHelper.setupTitleBar(this, "会员管理");

        context = this;
        // The search button lives in the shared action bar and is shown only on this screen.
        View btnSearch = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        btnSearch.setVisibility(View.VISIBLE);

        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        // Cancel, reset and apply all sit inside the same i_serach_apply container.
        TextView btnSearchCancel = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView btnSearchReset = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView btnSearchApply = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        final ImageView btnSearchIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);

        // The ids added here are the values later sent as i_vip, and their order is the index
        // order the picker uses.
        ViewHelper.addOption("0","全部会员",vipTypes);
        ViewHelper.addOption("1","Vip会员",vipTypes);
        ViewHelper.addOption("2","普通会员",vipTypes);

        // When DEFAULT_COUNT is "100" the i_order_d sort column is hidden; onBindViewHolder hides
        // the age and sex views under the same test.
        if (DefaultValues.DEFAULT_COUNT.equals("100")) {
            findViewById(R.id.i_order_d).setVisibility(View.GONE);
        }else {
            findViewById(R.id.i_order_d).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.i_type_show_all).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Finds the current vipType in the list so the picker opens on it; if no id
                // matches, it falls back to index 0.
                int vipTypeIndex = 0;
                for (int i = 0; i < vipTypes.size(); i++){
                    if (vipTypes.get(i).id.equals(vipType)){
                        vipTypeIndex = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", vipTypes, vipTypeIndex, "", new IntListener() {
                    @Override
                    public void onValue(int num) {
                        // Guards against an index past the end before reading the chosen option.
                        if (vipTypes.size() > num) {
                            vipType = vipTypes.get(num).id;
                            TextView  txtContent = findViewById(R.id.i_type_show);
                            // Strips "会员" from the name, so the picked "Vip会员" is shown as "Vip"
                            // and "全部会员" as "全部".
                            txtContent.setText(vipTypes.get(num).name.replace("会员", ""));
                            pageIndex = 1;
                            loadMembers();
                        }
                    }
                });
            }
        });

        btnSearchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView, searchMask);
            }
        });
        searchMask.setOnClickListener(new DebouncedClickListener() {
            // The empty listener still makes the mask clickable, so a tap on it is consumed rather
            // than reaching the list beneath, and the panel stays open.
            @Override
            public void onDebouncedClick() {
            }
        });
        btnSearch.setOnClickListener(new DebouncedClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onDebouncedClick() {
                // Toggles the panel: opening it rebinds the inputs from the saved filter fields,
                // so edits that were cancelled are discarded; tapping again closes it.
                if (searchView.getVisibility() == View.GONE) {
                    Calendar endCalendar = Calendar.getInstance();
                    Calendar startCalendar = ViewHelper.shiftCalendar(endCalendar, 1, -1, 1, 1);

                    // Prefills the key input from searchKey; the last argument is the hint shown
                    // when it is empty.
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKey, "宝宝姓名/会员ID/手机号等");
                    // Both pickers get the same two calendars; an empty date shows "请选择" as its
                    // label.
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "注册开始日期", endCalendar, startCalendar, TextUtils.isEmpty(startDate) ? "请选择" : startDate, startDate);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "注册截止日期", endCalendar, startCalendar, TextUtils.isEmpty(endDate) ? "请选择" : endDate, endDate);
                    // Reset is offered only when at least one of the three filters is set.
                    btnSearchReset.setVisibility(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate) ? View.GONE : View.VISIBLE);

                    UiHelper.showWithAnimation(searchView, searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchView, searchMask);
                }
            }
        });
        btnSearchApply.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The three values are committed only on apply, so cancel leaves the previous
                // filters in force.
                searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
                startDate = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endDate = UiHelper.getValueText(context, R.id.i_serach_otime_2);
                UiHelper.hideWithAnimation(searchView, searchMask);

                // The icon switches to its highlighted image whenever any filter is non-empty,
                // which tells the user a search is active.
                btnSearchIcon.setImageResource(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate) ? R.mipmap.search : R.mipmap.searchhot);
                pageIndex = 1;
                loadMembers();
            }
        });
        btnSearchReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                searchKey = "";
                startDate = "";
                endDate = "";
                UiHelper.hideWithAnimation(searchView, searchMask);

                // All three fields were just cleared, so this test always picks the plain search
                // icon.
                btnSearchIcon.setImageResource(TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate) ? R.mipmap.search : R.mipmap.searchhot);
                pageIndex = 1;
                loadMembers();
            }
        });

        findViewById(R.id.i_order_a).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sortBy("a");
            }
        });
        findViewById(R.id.i_order_b).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sortBy("b");
            }
        });
        findViewById(R.id.i_order_c).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sortBy("c");
            }
        });
        findViewById(R.id.i_order_d).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sortBy("d");
            }
        });
        findViewById(R.id.i_order_e).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sortBy("e");
            }
        });

        // All four list views come from the included i_page layout, not from the activity root.
        refreshLayout = findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        // Starts empty so getItemCount returns 0 until the first response is applied.
        members = new ArrayList<MemberInfo>();
        adapter = new MemberAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page one; load-more below keeps pageIndex, which the
                // last applied response already advanced to the next page.
                pageIndex = 1;
                loadMembers();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMembers();
            }
        });

        // The first load runs with the default filters: empty dates and key, order "0", vip type
        // "0".
        loadMembers();
    }

    /**
     * Looks up each row's views once per inflated row so binding does not repeat findViewById.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView userText;
        public TextView ageText;
        public TextView otimeText;
        public TextView moneyText;
        public TextView nameText;
        public TextView telText;
        public TextView remarkText;
        public ImageView faceImage;
        public ImageView sexImage;
        public ImageView vipImage;
        public View itemLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.i_name);
            faceImage = itemView.findViewById(R.id.i_face);
            ageText = itemView.findViewById(R.id.i_age);
            moneyText = itemView.findViewById(R.id.i_money);
            otimeText = itemView.findViewById(R.id.i_otime);
            sexImage = itemView.findViewById(R.id.i_sex);
            itemLayout = itemView.findViewById(R.id.i_item);
            userText = itemView.findViewById(R.id.i_user);
            telText = itemView.findViewById(R.id.i_tel);
            remarkText = itemView.findViewById(R.id.i_remark);
            vipImage = itemView.findViewById(R.id.i_vip);
        }
    }

    /**
     * The base of the member list adapter as its row actions know it: they reach the screen through activity.
     */
    public abstract class MemberHolder extends RecyclerView.Adapter {
        /**
         * Filled in when the adapter is constructed; the row actions reach the activity through
         * this field.
         */
        public Member_Activity activity = Member_Activity.this;
    }

    public class MemberAdapter extends MemberHolder {

        @Override
        public int getItemCount() {
            // Reads the members field at call time, so it sees the new list after loadMembers
            // replaces it, once notifyDataSetChanged runs.
            return members.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ViewHelper.inflate(parent, R.layout.activity_member_item, parent, false);
            return new MemberViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            MemberViewHolder myViewHolder = (MemberViewHolder) holder;
            MemberInfo item = members.get(position);

            // When age and birthday are equal, only age is shown; otherwise, with birthday B and
            // age A, the text is "B出生 | A".
            String initDate = item.age.equals(item.birthday) ? item.age : item.birthday + "出生 | " + item.age;

            // Rows are recycled, so every branch sets visibility explicitly; otherwise the icon
            // state of an earlier member would remain on this row.
            switch (item.sex) {
                case "1":
                    myViewHolder.sexImage.setVisibility(View.VISIBLE);
                    myViewHolder.sexImage.setImageResource(R.mipmap.sex1);
                    break;
                case "2":
                    myViewHolder.sexImage.setVisibility(View.VISIBLE);
                    myViewHolder.sexImage.setImageResource(R.mipmap.sex2);
                    break;
                default:
                    myViewHolder.sexImage.setVisibility(View.GONE);
                    break;
            }

            if (item.vip.equals("1")){
                myViewHolder.vipImage.setVisibility(View.VISIBLE);
            }else {
                myViewHolder.vipImage.setVisibility(View.GONE);
            }

            myViewHolder.nameText.setText(item.name);

            // Phone and remark are hidden when empty, and otherwise shown again in case this
            // recycled row had hidden them.
            if(TextUtils.isEmpty(item.tel)){
                myViewHolder.telText.setVisibility(View.GONE);
            }else {
                myViewHolder.telText.setVisibility(View.VISIBLE);
                myViewHolder.telText.setText(item.tel);
            }
            if(TextUtils.isEmpty(item.remark)){
                myViewHolder.remarkText.setVisibility(View.GONE);
            }else {
                myViewHolder.remarkText.setVisibility(View.VISIBLE);
                myViewHolder.remarkText.setText(item.remark);
            }
            // The action receives the adapter, whose activity field leads back to this screen,
            // together with the bound member.
            myViewHolder.telText.setOnClickListener(new CallMemberPhoneAction(this,item));
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("会员ID:"), item.id, myViewHolder.userText);
            myViewHolder.ageText.setText(initDate);
            // Builds text such as "储值余额" + money + "元，积分" + score + "分" in one view.
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("储值余额").append(item.money).append("元，积分"), item.score, "分", myViewHolder.moneyText);
            ViewHelper.appendAndSetText(new StringBuilder(), item.otime, "注册", myViewHolder.otimeText);
            // The row's position is captured when the row is bound; notifyDataSetChanged rebinds
            // rows, so it is refreshed after each load.
            myViewHolder.itemLayout.setOnClickListener(new OpenMemberViewAction(this,position));

            if (!TextUtils.isEmpty(item.face)) {
                Context appContext = context;
                // Loads the face URL with noface as the placeholder, sized to 50 units scaled by
                // the screen width.
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), item.face, R.mipmap.noface);
                int width = UiHelper.scaleByScreenWidth(appContext, 50);
                int height = UiHelper.scaleByScreenWidth(appContext, 50);
                ViewHelper.resize(request, width, height, 1);

                ImageView imgFace = myViewHolder.faceImage;
                request.into(imgFace, null);
            } else {
                // Cancels any load still pending on this recycled ImageView, so an earlier
                // member's face cannot arrive later and replace the placeholder.
                Picasso.get().cancelRequest(myViewHolder.faceImage);
                myViewHolder.faceImage.setImageResource(R.mipmap.noface);
            }

            // Runs after the sex switch above: "100" hides the sex icon, otherwise it shows only
            // for sex "1" or "2", as the switch chose.
            if (DefaultValues.DEFAULT_COUNT.equals("100")) {
                myViewHolder.ageText.setVisibility(View.GONE);
                myViewHolder.sexImage.setVisibility(View.GONE);
            }else {
                myViewHolder.ageText.setVisibility(View.VISIBLE);
                myViewHolder.sexImage.setVisibility(item.sex.equals("1") || item.sex.equals("2") ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Request code that links requestPermissions in callPhone to the check in
     * onRequestPermissionsResult.
     */
    private int CALL_REQUEST_CODE = 1005;
    public void callPhone() {
        // The confirm text shows DefaultValues.EMPTY_TEXT with "tel:" removed, while the full
        // value is what is dialled.
        CharSequence buildText = ViewHelper.newBuilder("确定要拨打电话")
                .append(DefaultValues.EMPTY_TEXT.replace("tel:", ""))
                .append("么？");
        UiHelper.showConfirm(context, buildText.toString(), new SuccessCallback() {
            @Override
            public void onSuccess() {
                // Checked only after the user confirms, so a permission prompt appears only for a
                // call the user meant to make.
                int checkPermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) { //未授权

                    // The call is not placed here; onRequestPermissionsResult calls callPhone
                    // again if the permission is granted.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},CALL_REQUEST_CODE);
                }else { //已授权
                    // ACTION_CALL dials at once without the dialer screen, which is why the
                    // CALL_PHONE grant above is required first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(DefaultValues.EMPTY_TEXT));
                    startActivity(intent);
                }
            }
        }, new SuccessCallback() {
            @Override
            public void onSuccess() {}
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is treated as no answer and
        // does nothing.
        if (requestCode == CALL_REQUEST_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager .PERMISSION_DENIED) {
                // True after a plain denial and false when the user has blocked further prompts;
                // both branches send the user to the app's permission settings.
                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                if (shouldShowRequestPermissionRationale){
                    UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }else {
                    UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            }else {
                // On a grant the flow restarts from callPhone, so the user confirms the number a
                // second time before the call is placed.
                callPhone();
            }
        }
    }

    public void loadMembers() {
        // Captured in the callback. For example, a refresh sends seq 3 and a sort sends seq 4; if
        // response 3 arrives last it is dropped.
        final int seq = ++requestSeq;
        String paramUrl = "https://api.app.example/BaseApiUser/ListMember";
        HashMap<String, String> params = new HashMap<String, String>();
        // I_p_1 and I_p_2 carry the page number and page size; the filters go out as the raw field
        // values, empty strings included.
        params.put("I_p_1", String.valueOf(pageIndex));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_otime_1", startDate);
        params.put("i_key", searchKey);
        params.put("i_otime_2", endDate);
        params.put("i_order", orderType);
        params.put("i_vip", vipType);

        UiHelper.postRequest(context, paramUrl, params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject nbObj) {
                // Only the response to the latest request is applied.
                if (seq != requestSeq) {
                    return;
                }
                // Receives pageIndex before it is advanced, plus the three paging numbers from the
                // response; optDouble yields NaN for any that are missing.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, pageIndex, nbObj.optDouble("I_p_1"), nbObj.optDouble("I_p_2"), nbObj.optDouble("I_p_3"));

                // Page one replaces the list with a new one instead of appending, so a refresh or
                // a filter change drops the rows from before.
                if (pageIndex <= 1) {
                    members = new ArrayList<MemberInfo>();
                }
                // Advanced after the test above, so the next load-more asks for the following
                // page: after page 1 is applied, pageIndex is 2.
                pageIndex++;

                JSONArray nbArray = nbObj.optJSONArray("I_List");
                for (int i = 0; i < nbArray.length(); i++) {
                    String id = nbArray.optJSONObject(i).optString("id");
                    String name = nbArray.optJSONObject(i).optString("i_name");
                    String face = nbArray.optJSONObject(i).optString("i_face");
                    String age = nbArray.optJSONObject(i).optString("i_age");
                    String money = nbArray.optJSONObject(i).optString("i_money");
                    String score = nbArray.optJSONObject(i).optString("i_score");
                    String sex = nbArray.optJSONObject(i).optString("i_sex");
                    String otime = nbArray.optJSONObject(i).optString("i_otime");
                    String birthday = nbArray.optJSONObject(i).optString("i_birthday");
                    String tel = nbArray.optJSONObject(i).optString("i_tel");
                    String remark = nbArray.optJSONObject(i).optString("i_remark");
                    String vip = nbArray.optJSONObject(i).optString("i_vip");
                    // The constructor order differs from the read order (tel is fourth), so any
                    // new field must be placed to match MemberInfo's parameters.
                    MemberInfo item = new MemberInfo(id,name,face,tel,age,birthday,sex,score,money,remark,vip,otime);

                    members.add(item);
                }
                // A full rebind is used because the list may have been replaced rather than
                // extended.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void sortBy(String type) {
        // Icons exist only for columns b to e; column a is the default order and has no direction
        // icon.
        ImageView imgB = findViewById(R.id.i_order_b_icon);
        ImageView imgC = findViewById(R.id.i_order_c_icon);
        ImageView imgD = findViewById(R.id.i_order_d_icon);
        ImageView imgE = findViewById(R.id.i_order_e_icon);

        TextView lblA = findViewById(R.id.i_order_a_text);
        TextView lblB = findViewById(R.id.i_order_b_text);
        TextView lblC = findViewById(R.id.i_order_c_text);
        TextView lblD = findViewById(R.id.i_order_d_text);
        TextView lblE = findViewById(R.id.i_order_e_text);

        // Every column is first reset to hidden icon, semi-transparent white, normal weight and
        // its label; only the chosen column is then highlighted.
        imgB.setVisibility(View.GONE);
        imgC.setVisibility(View.GONE);
        imgD.setVisibility(View.GONE);
        imgE.setVisibility(View.GONE);

        lblA.setTextColor(Color.parseColor("#abffffff"));
        lblB.setTextColor(Color.parseColor("#abffffff"));
        lblC.setTextColor(Color.parseColor("#abffffff"));
        lblD.setTextColor(Color.parseColor("#abffffff"));
        lblE.setTextColor(Color.parseColor("#abffffff"));

        lblA.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        lblB.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        lblC.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        lblD.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        lblE.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        lblA.setText("默认");
        lblB.setText("积分");
        lblC.setText("余额");
        lblD.setText("月龄");
        lblE.setText("注册");

        // Tapping "a" always sets order "0" with no direction icon.
        if (type.equals("a")) {
            orderType = "0";
            lblA.setTextColor(Color.parseColor("#ffffff"));
            lblA.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (type.equals("b")) {
            // Repeated taps on one column alternate its pair: from "0", tapping b gives "1" (down
            // icon), then "2" (up), then "1" again. Tapping c while on "2" starts c at "3".
            if (orderType.equals("1")) {
                orderType = "2";
                imgB.setImageResource(R.mipmap.b_up);
            } else {
                orderType = "1";
                imgB.setImageResource(R.mipmap.b_down);
            }

            imgB.setVisibility(View.VISIBLE);
            lblB.setTextColor(Color.parseColor("#ffffff"));
            lblB.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (type.equals("c")) {
            if (orderType.equals("3")) {
                orderType = "4";
                imgC.setImageResource(R.mipmap.b_up);
            } else {
                orderType = "3";
                imgC.setImageResource(R.mipmap.b_down);
            }

            imgC.setVisibility(View.VISIBLE);
            lblC.setTextColor(Color.parseColor("#ffffff"));
            lblC.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (type.equals("d")) {
            if (orderType.equals("5")) {
                orderType = "6";
                imgD.setImageResource(R.mipmap.b_up);
            } else {
                orderType = "5";
                imgD.setImageResource(R.mipmap.b_down);
            }

            imgD.setVisibility(View.VISIBLE);
            lblD.setTextColor(Color.parseColor("#ffffff"));
            lblD.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (type.equals("e")) {
            if (orderType.equals("7")) {
                orderType = "8";
                imgE.setImageResource(R.mipmap.b_up);
            } else {
                orderType = "7";
                imgE.setImageResource(R.mipmap.b_down);
            }

            imgE.setVisibility(View.VISIBLE);
            lblE.setTextColor(Color.parseColor("#ffffff"));
            lblE.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Any sort change reloads from page one, so rows in the old order are not mixed with new
        // pages.
        pageIndex = 1;
        loadMembers();
    }
}
