/*
 * Shows a server-backed, paged list of records that can be searched by keyword and switched
 * between two sort tabs, and lets unpaid rows start a payment. The fields page, keyword and
 * sortType are shared state read by reloadList. Every fresh-list trigger sets page to 1 before
 * calling reloadList: the sort tabs, search, reset, pull-to-refresh, the return from the opening
 * screen and a successful payment broadcast. Load-more calls it with the current page. reloadList
 * advances page after each accepted response, and ItemAdapter renders the resulting items list.
 * Payment results arrive as a "gkmsgpay" broadcast handled by PaymentReceiver, which is registered
 * in onCreate and unregistered in onDestroy.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.OpenClassConfirmTask;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import app.base.model.OrderItem2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import app.helper.ViewHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store_Open_Class_Activity extends BaseActivity {
    public Context context;
    /**
     * page is the next page to request. After the first page loads it holds 2, so a load-more asks
     * for page 2. It is reset to 1 whenever the list must be rebuilt.
     */
    public int page = 1, pageSize = 10;
    public String keyword = "";
    public String sortType = "1";
    public View searchMask, searchView;
    public View emptyView, listContainer;
    public RecyclerView recyclerView;
    public List<OrderItem2> items;
    public ItemAdapter adapter;
    public RefreshLayout refreshLayout; // 刷新
    public PaymentReceiver payReceiver;
    /**
     * Each reloadList call stamps its request with a new value of this counter, and only the
     * response carrying the latest stamp is applied. For example, if a sort change sends 3 and a
     * search then sends 4, a late reply to 3 is dropped.
     */
    private int requestSeq = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCodes, Intent data) {
        super.onActivityResult(requestCode, resultCodes, data);
        // The list reloads from page 1 only when the screen started with request code 1001 returns
        // result code 1002. Any other result leaves the list untouched.
        if (requestCode == 1001 && resultCodes == 1002) {
            page = 1;
            reloadList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_open_class);
        context = this;
        UiHelper.setupTitleBar(this, "开通记录");

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
        payReceiver = new PaymentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("gkmsgpay");
        // Only "gkmsgpay" actions reach PaymentReceiver. RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering to it.
        ContextCompat.registerReceiver(this, payReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                startActivityForResult(new Intent(context, Store_Open_Class_Open_Activity.class), 1001);
            }
        });

        //排序切换
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSortType("1");
            }
        });
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                setSortType("2");
            }
        });

        //查询信息
        View searchButton = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
        searchButton.setVisibility(View.VISIBLE);
        searchMask = findViewById(R.id.i_search_mask);
        searchView = findViewById(R.id.i_search_view);
        TextView cancelButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
        TextView resetButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
        TextView gotoButton = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
        ImageView searchIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
        gotoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The keyword is read from the input only when the search is applied. The header
                // icon switches to the highlighted image while a non-empty keyword is active.
                keyword = UiHelper.getValueText(context, R.id.i_serach_key);
                UiHelper.hideWithAnimation(searchView,searchMask);
                searchIcon.setImageResource(TextUtils.isEmpty(keyword)?R.mipmap.search:R.mipmap.searchhot);
                // Resetting page makes the search results replace the current list instead of
                // being appended to it.
                page = 1;
                reloadList();
            }
        });
        resetButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Clearing the keyword always brings the icon back to the plain search image and
                // reloads the unfiltered first page.
                keyword = "";
                UiHelper.hideWithAnimation(searchView,searchMask);
                searchIcon.setImageResource(TextUtils.isEmpty(keyword)?R.mipmap.search:R.mipmap.searchhot);
                page = 1;
                reloadList();
            }
        });
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.hideWithAnimation(searchView,searchMask);
            }
        });
        // 遮罩层吸收点击，不做处理
        searchMask.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

            }
        });
        searchButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // This toggles the search panel. When opening, the input is prefilled with the
                // current keyword, and the reset button appears only if a keyword is set.
                if (searchView.getVisibility() == View.GONE) {
                    Calendar.getInstance().add(Calendar.YEAR, -1);
                    Calendar.getInstance().add(Calendar.YEAR, 1);
                    UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", keyword, "订单检索");
                    resetButton.setVisibility(TextUtils.isEmpty(keyword)?View.GONE:View.VISIBLE);
                    UiHelper.showWithAnimation(searchView,searchMask);
                } else {
                    UiHelper.hideWithAnimation(searchView,searchMask);
                }
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main); // 刷新
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listContainer = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        items = new ArrayList<>();
        adapter = new ItemAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh restarts at page 1. Load-more below leaves page as it is, so the next
        // page is appended.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                reloadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                reloadList();
            }
        });
        // The first load goes through setSortType, which highlights the default tab and calls
        // reloadList. onCreate therefore needs no separate reload.
        setSortType(sortType);
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate is released here. A service is also stopped using
        // WXPayEntryActivity as the component class.
        super.onDestroy();
        //取消注册
        unregisterReceiver(payReceiver);
        //关闭wxpay服务
        Intent intent = new Intent();
        intent.setClass(this,WXPayEntryActivity.class);
        stopService(intent);
    }

    //结果回调
    public class PaymentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the value "1" counts as success: a toast is shown and the list reloads from
            // page 1 after the toast's callback. Any other value shows a failure alert whose
            // callback does nothing, and the list stays unchanged.
            String msg = intent.getStringExtra("msg");
            if (msg.equals("1")) {
                UiHelper.showSuccessToast(context, "支付成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        page = 1;
                        reloadList();
                    }
                });
            }else{
                UiHelper.showAlert(context, "支付失败，请重试！", new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }

    //刷新列表
    public void reloadList() {
        // The request carries page as I_p_1, pageSize as I_p_2, the keyword (an empty string when
        // no search is active) as i_key, and sortType as i_sort.
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(pageSize));
        params.put("i_key", keyword);
        params.put("i_sort", sortType);
        // seq is captured in a final local so the asynchronous callback can compare it with
        // requestSeq at the moment the response arrives.
        final int seq = ++requestSeq;
        UiHelper.postRequest(context, "https://api.app-server.example/BaseApiUser/store_open_class", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (seq != requestSeq) return;
                //状态判断
                UiHelper.updateLoadMoreState(refreshLayout, listContainer, emptyView, page, jsonObject.optDouble("I_p_1"), jsonObject.optDouble("I_p_2"), jsonObject.optDouble("I_p_3"));
                // The per-tab counts are refreshed only with the first page, so loading more pages
                // does not rewrite them.
                if (page == 1) {
                    TextView snum1 = findViewById(R.id.i_sort_1_num);
                    snum1.setText(jsonObject.optString("i_sort_1_num"));
                    TextView snum2 = findViewById(R.id.i_sort_2_num);
                    snum2.setText(jsonObject.optString("i_sort_2_num"));
                }
                // A first-page response swaps in a new list and later pages append to it. page is
                // advanced before parsing, so the next load-more requests the following page.
                if (page <= 1)items = new ArrayList<>();
                page++;
                // Each I_List entry becomes an OrderItem2, with its fields passed in the order the
                // constructor takes them. optString yields an empty string for a missing key.
                JSONArray redData = jsonObject.optJSONArray("I_List");
                for (int i = 0; i < redData.length(); i++) {
                    OrderItem2 item = new OrderItem2(redData.optJSONObject(i).optString("id"),
                            redData.optJSONObject(i).optString("i_name"),
                            redData.optJSONObject(i).optString("i_money"),
                            redData.optJSONObject(i).optString("i_user"),
                            redData.optJSONObject(i).optString("i_user_name"),
                            redData.optJSONObject(i).optString("i_user_face"),
                            redData.optJSONObject(i).optString("i_name_open"),
                            redData.optJSONObject(i).optString("i_pay"),
                            redData.optJSONObject(i).optString("i_otime")
                    );
                    items.add(item);
                }
                // A full refresh is signalled because the list may have been replaced outright
                // rather than extended.
                adapter.notifyDataSetChanged();
            }
        });
    }

    //设置排序字段
    public void setSortType(String sort) {
        // The new sort is stored first so the tag comparisons below use it.
        sortType = sort;
        LinearLayout sortList = findViewById(R.id.i_header_sort_list);
        // Each child of the sort bar is a LinearLayout whose tag is a sort key. Those with at
        // least a title and a count get "#ffffff" when their tag matches sortType and "#abffffff"
        // otherwise. Children with fewer than two views are skipped.
        for (int i = 0; i < sortList.getChildCount(); i++) {
            LinearLayout st = (LinearLayout) sortList.getChildAt(i);
            if (st.getChildCount() >= 2) {
                TextView t = (TextView) st.getChildAt(0);
                TextView n = (TextView) st.getChildAt(1);
                String c = st.getTag().equals(sortType) ? "#ffffff" : "#abffffff";
                ViewHelper.setTextColors(c, t, c, n);
            }
        }
        // Changing the sort always restarts from page 1 with the new order.
        page = 1;
        reloadList();
    }

    //列表适配器
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps a reference to the enclosing activity. The adapter itself, with a row
         * position, is what is handed to OpenClassConfirmTask.
         */
        public final Store_Open_Class_Activity activity = Store_Open_Class_Activity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_store_open_class_item, parent, false);
            return new Store_Open_Class_Activity.ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Rows are read from the activity's items field, so a list replaced in reloadList is
            // picked up on the next bind.
            OrderItem2 item = items.get(position);
            itemViewHolder.nameText.setText(item.name);
            itemViewHolder.userNameText.setText(item.userName);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("会员ID："), item.user, itemViewHolder.userText);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("操作人："), item.operatorName, itemViewHolder.nameOpenText);
            itemViewHolder.timeText.setText(item.openTime);
            ViewHelper.appendAndSetText(new StringBuilder(), item.money, "元", itemViewHolder.moneyText);
            // A pay value of "1" shows the paid label and hides the pay button. Any other value,
            // including an empty one, shows the button instead. Both visibilities are set on every
            // bind because holders are recycled.
            itemViewHolder.payInfoText.setText(item.pay.equals("1") ? "已付款" : "未付款");
            if (item.pay.equals("1")) {
                itemViewHolder.payInfoText.setVisibility(View.VISIBLE);
                itemViewHolder.payButton.setVisibility(View.GONE);
            } else {
                itemViewHolder.payInfoText.setVisibility(View.GONE);
                itemViewHolder.payButton.setVisibility(View.VISIBLE);
            }
            ((TextView) itemViewHolder.payButton.findViewById(R.id.i_titlegkun)).setText("立即付款");
            // A new listener with the current position is attached on each bind, so a recycled row
            // never acts on the row it showed before.
            itemViewHolder.payButton.setOnClickListener(new OpenClassConfirmTask(this, position));
            // With an empty face URL the image view shows the default face.
            if (TextUtils.isEmpty(item.userFace)) {
                // Cancelling any pending load for this recycled view keeps an earlier download
                // from replacing the default face.
                Picasso.get().cancelRequest(itemViewHolder.faceImage);
                itemViewHolder.faceImage.setImageResource(R.mipmap.noface);
            } else {
                RequestCreator req = ViewHelper.loadImage(Picasso.get(), item.userFace, R.mipmap.noface);
                // Faces are requested at a 50dp square, converted to pixels by UiHelper, and the
                // default face is used as the placeholder.
                int width = UiHelper.dpToPx(context, 50);
                int height = UiHelper.dpToPx(context, 50);
                ViewHelper.resize(req, width, height, 1);
                req.into(itemViewHolder.faceImage, null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    //单项目控件包
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        //控件定义
        public TextView nameText, userNameText, userText, timeText, moneyText, nameOpenText, payInfoText;
        public ImageView faceImage;
        public View payButton;

        /**
         * Each row view is looked up once here, so binding does not search the view tree again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.i_name);
            userNameText = itemView.findViewById(R.id.i_user_name);
            timeText = itemView.findViewById(R.id.i_otime);
            moneyText = itemView.findViewById(R.id.i_money);
            nameOpenText = itemView.findViewById(R.id.i_name_open);
            payInfoText = itemView.findViewById(R.id.i_pay_info);
            payButton = itemView.findViewById(R.id.i_pay);
            userText = itemView.findViewById(R.id.i_user);
            faceImage = itemView.findViewById(R.id.i_user_face);
            itemView.findViewById(R.id.i_act);
        }
    }
}
