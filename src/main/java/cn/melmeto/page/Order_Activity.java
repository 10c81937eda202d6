/*
 * Shows orders in a paged, pull-to-refresh list, filtered by an order step picked in a header
 * strip and by an optional search panel with an order-number key and a date range. Each filter
 * change, pull-to-refresh or qualifying return from a detail screen sets page back to 1 and calls
 * loadOrders. loadOrders posts every filter field and, if its response is still the latest,
 * replaces or extends orders and redraws the adapter. Load-more calls loadOrders without a reset,
 * so the page value advanced by the previous response picks the next page. Phone calls go through
 * a confirm dialog and a runtime CALL_PHONE request whose result calls callPhone again.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.CallOrderPhoneAction;
import app.action.OrderAct2To3Action;
import app.action.OrderAct2To5Action;
import app.action.OrderAct89Task;
import app.action.OrderActAction;
import app.action.OrderActClick;
import app.action.OrderActionClick;
import app.action.OrderActionOpen;
import app.action.OrderDetailAction;
import app.action.OrderEmptyTask;
import app.action.OrderTransitionAction;

import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;

import app.util.UiHelper;

import app.base.model.OrderItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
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

/**
 * Keeps all list and filter state in public fields, so the adapter, its rows and the row action
 * objects can read and change it directly through the activity.
 */
public class Order_Activity extends BaseActivity {

    public Context context;

    public View listView,emptyView,searchMask,searchPanel;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public OrderAdapter adapter;
    public List<OrderItem> orders;
    /**
     * Next page to request. Fresh loads set it to 1, and each accepted response adds one, so after
     * the first page arrives it is 2 and load-more asks for page 2.
     */
    public int page = 1;
    /**
     * Counter raised on every loadOrders call; a response is applied only if its captured number
     * still equals this value.
     */
    private int loadSeq = 0;
    public int pageSize = 10;
    /**
     * Sent as i_step and compared with each header child's tag to pick the highlighted step;
     * onCreate overwrites it with the i_step intent extra.
     */
    public String step = "0";
    public String key = "";
    public String startTime = "", endTime = "";
    /**
     * The confirm dialog shows this value without its tel: prefix, and the call intent parses the
     * whole value as its URI.
     */
    public String telUri = "tel:";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        UiHelper.setupTitleBar(this, "我的订单");
        context = Order_Activity.this;

        // The step passed by the caller becomes the first filter; selectStep at the end of
        // onCreate applies it and triggers the first load.
        step = getIntent().getStringExtra("i_step");

        LinearLayout orderStepList = findViewById(R.id.i_header_step_list);
        // Each header child carries its step string as a tag, and a tap hands that tag to
        // selectStep, which recolours the header and reloads from page 1.
        for (int i = 0; i < orderStepList.getChildCount(); i++) {
            final LinearLayout stepView = (LinearLayout) orderStepList.getChildAt(i);
            stepView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    selectStep((String) stepView.getTag());
                }
            });
        }

        View actionBar = findViewById(R.id.i_action_bar);
        final View searchBtn = actionBar.findViewById(R.id.i_header_search);
        searchBtn.setVisibility(View.VISIBLE);
        final ImageView searchIcon = actionBar.findViewById(R.id.i_header_search_icon);
        searchMask = findViewById(R.id.i_search_mask);
        searchPanel = findViewById(R.id.i_search_view);

        View searchAppy = findViewById(R.id.i_serach_apply);
        final TextView searchCancel = searchAppy.findViewById(R.id.i_search_cancel);
        final TextView searchReset = searchAppy.findViewById(R.id.i_search_reset);
        TextView searchAction = searchAppy.findViewById(R.id.i_search_goto);

        searchAction.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The typed and picked values become the live filter only here; edits in the panel
                // have no effect until this button is pressed.
                key = UiHelper.getValueText(context, R.id.i_serach_key);
                startTime = UiHelper.getValueText(context, R.id.i_serach_otime_1);
                endTime = UiHelper.getValueText(context, R.id.i_serach_otime_2);

                UiHelper.hideWithAnimation(searchPanel,searchMask);

                // The header icon switches to its highlighted image whenever any of the three
                // filters is non-empty, so the user can see that a search is active.
                if (TextUtils.isEmpty(key) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    searchIcon.setImageResource(R.mipmap.search);
                } else {
                    searchIcon.setImageResource(R.mipmap.searchhot);
                }

                // A new filter must start from the first page, otherwise the response would be
                // appended to rows from the old filter.
                page =1;
                loadOrders();
            }
        });

        searchReset.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                key = "";
                startTime = "";
                endTime = "";

                UiHelper.hideWithAnimation(searchPanel,searchMask);

                // All three fields were just cleared, so this test always holds here and the plain
                // search icon is always restored.
                if (TextUtils.isEmpty(key) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    searchIcon.setImageResource(R.mipmap.search);
                } else {
                    searchIcon.setImageResource(R.mipmap.searchhot);
                }

                page = 1;
                loadOrders();
            }
        });

        searchCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchPanel,searchMask);
            }
        });

        // The mask sits over the list while the panel is open; its empty handler takes the taps so
        // they never reach rows underneath.
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 禁用穿透点击，不执行任何操作
            }
        });

        searchBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The button toggles the panel: when it is hidden, the inputs are filled again
                // from the applied filter values before it is shown, so unapplied edits from an
                // earlier opening are dropped.
                if (searchPanel.getVisibility() == View.GONE) {
                    Calendar nowCal = Calendar.getInstance();
                    // Both date pickers get the current date and this shifted calendar as their
                    // bounds; the shift arguments are passed straight to ViewHelper.shiftCalendar.
                    Calendar oldCal = ViewHelper.shiftCalendar(nowCal, 1, -1, 1, 1);

                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", key, "订单号检索");
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_1, "开始日期", nowCal, oldCal, !TextUtils.isEmpty(startTime) ? startTime : "请选择", startTime);
                    UiHelper.bindDateItemWithPicker(context, R.id.i_serach_otime_2, "截止日期", nowCal, oldCal, !TextUtils.isEmpty(endTime) ? endTime : "请选择", endTime);
                    // Reset is offered only while some filter is applied, because with none it
                    // would only reload the same list.
                    searchReset.setVisibility((TextUtils.isEmpty(key) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) ? View.GONE : View.VISIBLE);

                    UiHelper.showWithAnimation(searchPanel,searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchPanel,searchMask);
                }
            }
        });

        View pageView = findViewById(R.id.i_page);
        refreshLayout = (RefreshLayout) pageView.findViewById(R.id.Page_Refresh_Main);
        recyclerView = pageView.findViewById(R.id.PageListView);
        emptyView = pageView.findViewById(R.id.i_page_null);
        listView = pageView.findViewById(R.id.i_page_list);
        orders = new ArrayList<>();
        adapter = new OrderAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads from page 1, so its response replaces the whole list and
        // refreshes the step counters.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadOrders();
            }
        });
        // Load-more keeps the current page, which the last accepted response already moved one
        // page ahead, so the new rows are appended.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders();
            }
        });

        selectStep(step);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void Back(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the detail screens, opened with request code 1001, that ends with
        // result code 1002 reloads the list from its first page.
        if (requestCode == 1001 && resultCode == 1002) {
            page = 1;
            loadOrders();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1005 is the request code used in callPhone. An empty grantResults array is ignored.
        if (requestCode == 1005 && grantResults.length > 0) {
            // -1 is PackageManager.PERMISSION_DENIED. Both denial branches differ only in message,
            // and each opens the app's permission settings when the alert is confirmed.
            if (grantResults[0] == -1) {
                // 权限被拒绝
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            // 跳转到应用设置页面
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
                // 权限被允许
                callPhone();
            }
        }
    }

    public void callPhone() {
        // The second callback handles the dialog's other button and does nothing, so declining
        // leaves no state changed.
        UiHelper.showConfirm(context, "确定要拨打电话" + telUri.replace("tel:", "") + "么？", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // Without the permission, the request's outcome comes back through
                // onRequestPermissionsResult with code 1005; with it, ACTION_CALL dials telUri at
                // once.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                } else {
                    @SuppressLint("MissingPermission") Intent phone_intent = new Intent("android.intent.action.CALL", Uri.parse(telUri));
                    startActivity(phone_intent);
                }
            }
        }, new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Sets the step filter, highlights the matching header item, and reloads from page 1, keeping
     * any key and date filters already applied.
     */
    public void selectStep(String orderStep) {
        step = orderStep;

        LinearLayout orderStepList = findViewById(R.id.i_header_step_list);
        for (int i = 0; i < orderStepList.getChildCount(); i++) {
            LinearLayout itemView = (LinearLayout) orderStepList.getChildAt(i);
            // Only children with at least two views are recoloured; the first two must be
            // TextViews.
            if (itemView.getChildCount()>=2){
                TextView tv1 = (TextView) itemView.getChildAt(0);
                TextView tv2 = (TextView) itemView.getChildAt(1);
                // The selected step gets opaque white text and every other step gets the same
                // white with alpha 0xab, about two thirds opaque.
                String colorName = itemView.getTag().equals(step) ? "#ffffff" : "#abffffff";
                ViewHelper.setTextColors(colorName, tv1, colorName, tv2);
            }
        }

        page = 1;
        loadOrders();
    }

    /**
     * Sends page, pageSize, key, step and both dates as form fields. Paging state moves only in
     * the callback, so two quick calls before a reply both ask for the same page.
     */
    public void loadOrders() {
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_key", key);
        params.put("i_step", step);
        params.put("i_otime_1", startTime);
        params.put("i_otime_2", endTime);

        // Example: selecting a step and then applying a search sends requests 1 and 2. If request
        // 1 answers last, its number no longer equals loadSeq and it is dropped.
        final int requestSeq = ++loadSeq;
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/ListOrder", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                // Only the most recent request updates the list.
                if (requestSeq != loadSeq) return;
                // The requested page and three numbers from the response go to
                // UiHelper.updateLoadMoreState, together with the list and empty views, before any
                // rows are added.
                UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, result.optDouble("I_p_1"), result.optDouble("I_p_2"), result.optDouble("I_p_3"));
                // The per-step counters in the header are refreshed only with a first page, so
                // they follow the current key and dates.
                if (page == 1) {
                    ((TextView) findViewById(R.id.i_step_11_num)).setText(result.optString("i_step_11_num"));
                    ((TextView) findViewById(R.id.i_step_22_num)).setText(result.optString("i_step_22_num"));
                    ((TextView) findViewById(R.id.i_step_33_num)).setText(result.optString("i_step_33_num"));
                    ((TextView) findViewById(R.id.i_step_44_num)).setText(result.optString("i_step_44_num"));
                    ((TextView) findViewById(R.id.i_step_0_num)).setText(result.optString("i_step_0_num"));
                }

                // A first-page response starts a new list, so rows from the old filter are
                // dropped; later pages are appended to the existing list.
                if (page <= 1) orders = new ArrayList<>();
                page++;

                // Each element of I_List becomes one OrderItem, with its fields read in the
                // constructor's order; optString gives an empty string for any missing key.
                JSONArray orderArray = result.optJSONArray("I_List");
                for (int i = 0; i < orderArray.length(); i++) {
                    OrderItem order = new OrderItem(orderArray.optJSONObject(i).optString("i_sn"),
                            orderArray.optJSONObject(i).optString("i_step_name"),
                            orderArray.optJSONObject(i).optString("i_step"),
                            orderArray.optJSONObject(i).optString("i_user"),
                            orderArray.optJSONObject(i).optString("i_user_name"),
                            orderArray.optJSONObject(i).optString("i_user_tel"),
                            orderArray.optJSONObject(i).optString("i_money_pay"),
                            orderArray.optJSONObject(i).optString("i_product_name"),
                            orderArray.optJSONObject(i).optString("i_product_pic"),
                            orderArray.optJSONObject(i).optString("i_product_intr"),
                            orderArray.optJSONObject(i).optString("i_type"),
                            orderArray.optJSONObject(i).optString("i_type_name"),
                            orderArray.optJSONObject(i).optString("i_otime"));
                    orders.add(order);
                }
                // A full rebind is used because the list may have been replaced or appended to.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The base of the order list adapter as its row actions know it: they reach the screen through activity.
     */
    public abstract class OrderHolder extends RecyclerView.Adapter {
        /**
         * Row actions get the enclosing activity through this field, to reach its state and its
         * openMallView and openScoreView methods.
         */
        public Order_Activity activity = Order_Activity.this;
    }

    /**
     * Reads the activity's orders field on every call, so replacing that list in loadOrders needs
     * only a notify to be picked up.
     */
    public class OrderAdapter extends OrderHolder {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are never attached at inflation; RecyclerView adds them itself.
            View view = ViewHelper.inflate(parent, R.layout.activity_order_item, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            OrderViewHolder holder = (OrderViewHolder) viewHolder;
            OrderItem order = orders.get(position);
            holder.sn.setText(order.sn);
            holder.stepName.setText(order.stepName);
            ViewHelper.appendAndSetText(new StringBuilder("下单时间："), order.otime, holder.otime);
            holder.addressName.setText(order.addressName);
            holder.addressTel.setText(order.addressTel);
            holder.moneyPay.setText(order.moneyPay);
            holder.productName.setText(order.productName);
            holder.productIntro.setText(order.productIntro);
            // Type 3 orders show their amount in points, and every other type shows the currency
            // unit.
            holder.moneyUnit.setText(order.type.equals("3") ? "积分" : "元");
            // The phone number is tappable on every row, whatever its type or step.
            holder.addressTel.setOnClickListener(new CallOrderPhoneAction(this, order));

            ((TextView) holder.mallAct2To3Button.findViewById(R.id.i_titlegkun)).setText("我要发货");
            ((TextView) holder.mallAct2To5Button.findViewById(R.id.i_titlegkun)).setText("取消订单");
            ((TextView) holder.mallAct6To7Button.findViewById(R.id.i_titlegkun)).setText("同意退货");
            ((TextView) holder.mallAct6To9Button.findViewById(R.id.i_titlegkun)).setText("拒绝退货");
            ((TextView) holder.mallAct8To10Button.findViewById(R.id.i_titlegkun)).setText("已收退货");
            ((TextView) holder.mallAct8To9Button.findViewById(R.id.i_titlegkun)).setText("退货失败");

            ((TextView) holder.serviceAct2To3Button.findViewById(R.id.i_titlegkun)).setText("商家接单");
            ((TextView) holder.serviceAct2To6Button.findViewById(R.id.i_titlegkun)).setText("取消订单");
            ((TextView) holder.serviceAct3To4Button.findViewById(R.id.i_titlegkun)).setText("服务完成");

            ((TextView) holder.scoreAct2To3Button.findViewById(R.id.i_titlegkun)).setText("我要发货");
            ((TextView) holder.scoreAct2To5Button.findViewById(R.id.i_titlegkun)).setText("取消订单");

            // Only orders with a picture start an image load. Otherwise the image view shows the
            // placeholder.
            if (!TextUtils.isEmpty(order.productPic)) {
                // The placeholder image is passed along with the URL, and the picture is resized
                // to a square of 50 units scaled by screen width before it goes into the view.
                RequestCreator imageRequest = ViewHelper.loadImage(Picasso.get(), order.productPic, R.mipmap.space_order_mall);
                int width = UiHelper.scaleByScreenWidth(context, 50);
                int height = UiHelper.scaleByScreenWidth(context, 50);
                imageRequest.resize(width, height);
                imageRequest.into(holder.productImage, null);
            } else {
                // Cancelling matters for recycled rows: a load still pending from an earlier order
                // would otherwise replace the placeholder with the wrong picture.
                Picasso.get().cancelRequest(holder.productImage);
                holder.productImage.setImageResource(R.mipmap.space_order_mall);
            }

            // Rows are reused, so every action button is hidden and the row click cleared before
            // the type checks; otherwise a row would keep buttons or a click handler from the
            // order bound there before.
            holder.mallAct2To3Button.setVisibility(View.GONE);
            holder.mallAct2To5Button.setVisibility(View.GONE);
            holder.mallAct6To7Button.setVisibility(View.GONE);
            holder.mallAct6To9Button.setVisibility(View.GONE);
            holder.mallAct8To10Button.setVisibility(View.GONE);
            holder.mallAct8To9Button.setVisibility(View.GONE);
            holder.serviceAct2To3Button.setVisibility(View.GONE);
            holder.serviceAct2To6Button.setVisibility(View.GONE);
            holder.serviceAct3To4Button.setVisibility(View.GONE);
            holder.scoreAct2To3Button.setVisibility(View.GONE);
            holder.scoreAct2To5Button.setVisibility(View.GONE);
            holder.itemLayout.setOnClickListener(null);

            // Type 1 orders show two buttons at step 2, two at step 6 and two at step 8; each
            // listener is built with the adapter and the order.
            if (order.type.equals("1")) {
                holder.mallAct2To3Button.setOnClickListener(new OrderAct2To3Action(this, order));
                holder.mallAct2To5Button.setOnClickListener(new OrderAct2To5Action(this, order));
                holder.mallAct6To7Button.setOnClickListener(new OrderTransitionAction(this, order));
                holder.mallAct6To9Button.setOnClickListener(new OrderActionClick(this, order));
                holder.mallAct8To10Button.setOnClickListener(new OrderActAction(this, order));
                holder.mallAct8To9Button.setOnClickListener(new OrderAct89Task(this, order));
                holder.itemLayout.setOnClickListener(new OrderEmptyTask(this, order));

                if (order.step.equals("2")) {
                    holder.mallAct2To3Button.setVisibility(View.VISIBLE);
                    holder.mallAct2To5Button.setVisibility(View.VISIBLE);
                } else {
                    holder.mallAct2To3Button.setVisibility(View.GONE);
                    holder.mallAct2To5Button.setVisibility(View.GONE);
                }
                if (order.step.equals("6")) {
                    holder.mallAct6To7Button.setVisibility(View.VISIBLE);
                    holder.mallAct6To9Button.setVisibility(View.VISIBLE);
                } else {
                    holder.mallAct6To7Button.setVisibility(View.GONE);
                    holder.mallAct6To9Button.setVisibility(View.GONE);
                }
                if (order.step.equals("8")) {
                    holder.mallAct8To10Button.setVisibility(View.VISIBLE);
                    holder.mallAct8To9Button.setVisibility(View.VISIBLE);
                } else {
                    holder.mallAct8To10Button.setVisibility(View.GONE);
                    holder.mallAct8To9Button.setVisibility(View.GONE);
                }
            }

            // Type 3 orders show their two buttons only at step 2. Orders of any other type keep
            // every button hidden and the row itself unclickable.
            if (order.type.equals("3")) {
                holder.scoreAct2To3Button.setOnClickListener(new OrderActClick(this, order));
                holder.scoreAct2To5Button.setOnClickListener(new OrderActionOpen(this, order));
                holder.itemLayout.setOnClickListener(new OrderDetailAction(this, order));
                if (order.step.equals("2")) {
                    holder.scoreAct2To3Button.setVisibility(View.VISIBLE);
                    holder.scoreAct2To5Button.setVisibility(View.VISIBLE);
                } else {
                    holder.scoreAct2To3Button.setVisibility(View.GONE);
                    holder.scoreAct2To5Button.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the current orders list, so it follows both replacement and
            // appending in loadOrders.
            return orders.size();
        }
    }

    /**
     * Looks up all row views once at creation, so binding only fills values and toggles
     * visibility.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView sn, stepName, otime, addressName, addressTel, moneyPay, productName, productIntro, moneyUnit;
        public ImageView productImage;
        public View itemLayout, mallAct2To3Button, mallAct2To5Button, mallAct6To7Button, mallAct6To9Button, mallAct8To10Button, mallAct8To9Button,
                serviceAct2To3Button, serviceAct2To6Button, serviceAct3To4Button, scoreAct2To3Button, scoreAct2To5Button;

        public OrderViewHolder(View view) {
            super(view);
            sn = view.findViewById(R.id.i_sn);
            stepName = view.findViewById(R.id.i_step_name);
            moneyPay = view.findViewById(R.id.i_money_pay);
            otime = view.findViewById(R.id.i_otime);
            addressName = view.findViewById(R.id.i_address_name);
            addressTel = view.findViewById(R.id.i_address_tel);
            productName = view.findViewById(R.id.i_product_name);
            productIntro = view.findViewById(R.id.i_product_intr);
            productImage = view.findViewById(R.id.i_product_pic);
            itemLayout = view.findViewById(R.id.i_item);

            mallAct2To3Button = view.findViewById(R.id.MallAct2To3);
            mallAct2To5Button = view.findViewById(R.id.MallAct2To5);
            mallAct6To7Button = view.findViewById(R.id.MallAct6To7);
            mallAct6To9Button = view.findViewById(R.id.MallAct6To9);
            mallAct8To10Button = view.findViewById(R.id.MallAct8To10);
            mallAct8To9Button = view.findViewById(R.id.MallAct8To9);

            serviceAct2To3Button = view.findViewById(R.id.ServiceAct2To3);
            serviceAct2To6Button = view.findViewById(R.id.ServiceAct2To6);
            serviceAct3To4Button = view.findViewById(R.id.ServiceAct3To4);

            scoreAct2To3Button = view.findViewById(R.id.ScoreAct2To3);
            scoreAct2To5Button = view.findViewById(R.id.ScoreAct2To5);

            moneyUnit = view.findViewById(R.id.i_money_danwei);
        }
    }

    /**
     * The order number goes in i_sn and the given step in i_act. Request code 1001 lets
     * onActivityResult reload the list when the screen returns 1002.
     */
    public void openScoreView(String orderSn, String orderStep) {
        Intent intent = new Intent(context, Order_Score_View_Activity.class);
        intent.putExtra("i_sn", orderSn);
        intent.putExtra("i_act", orderStep);
        startActivityForResult(intent, 1001);
    }

    /**
     * Same extras and request code as openScoreView, but it opens the mall order detail screen, so
     * its return also reloads the list.
     */
    public void openMallView(String orderSn, String orderStep) {
        Intent intent = new Intent(context, Order_Mall_View_Activity.class);
        intent.putExtra("i_sn", orderSn);
        intent.putExtra("i_act", orderStep);
        startActivityForResult(intent, 1001);
    }

}
