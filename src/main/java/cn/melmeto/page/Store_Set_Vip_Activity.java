/*
 * Lists store entries, each with its own nested list of items, and reacts to a result broadcast.
 * onCreate registers StoreVipReceiver for "gkmsgpay", sets up pull-to-refresh and attaches
 * VipAdapter to the outer list. It then posts the same empty-parameter request that each refresh
 * repeats, handing the response to StoreSetVipLoadCallback together with this activity. VipAdapter
 * reads the shared stores list by position and gives each row a nested list driven by a
 * VipItemAdapter, plus an apply view whose clicks go to StoreSetVipPayTask. A success broadcast
 * returns result 1002 and closes the screen.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.action.StoreSetVipLoadCallback;
import app.action.StoreSetVipPayTask;
import app.callback.dialog.SuccessCallback;
import core.base.model.StoreItem;
import core.base.model.VipItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Store_Set_Vip_Activity extends BaseActivity {

    /**
     * Same object as this activity; inner classes and callbacks use it wherever a Context is
     * needed.
     */
    public Context context;

    public RefreshLayout refreshLayout;

    public RecyclerView pageListView;

    /**
     * Registered in onCreate and unregistered in finish; the instance is kept so the same object
     * can be passed to both calls.
     */
    public StoreVipReceiver receiver;

    public VipAdapter storeAdapter;

    /**
     * Null until onCreate sets an empty list; VipAdapter indexes this list directly, so it must be
     * non-null before the RecyclerView lays out.
     */
    public List<StoreItem> stores = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_set_vip);
        UiHelper.setupTitleBar(this, "商户认证");
        Context context2 = this;
        this.context = context2;
        this.receiver = new StoreVipReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The filter matches only this one action, so the receiver ignores all other broadcasts.
        intentFilter.addAction("gkmsgpay");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and the compat call
        // applies that flag across platform levels.
        ContextCompat.registerReceiver(this, this.receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        RefreshLayout refreshLayout2 = (RefreshLayout) findViewById(R.id.refreshLayout);
        this.refreshLayout = refreshLayout2;
        // Refresh is on and load-more is off, so the empty onLoadMore listener below is never
        // reached.
        refreshLayout2.setEnableRefresh(true);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                HashMap<String, String> map = new HashMap<>();
                // The refresh repeats the initial load but passes the refresh layout, where the
                // first load passes null.
                UiHelper.postRequest(Store_Set_Vip_Activity.this.context, "https://api.service.example/BaseApiUser/SetServiceVipPre", map, new StoreSetVipLoadCallback(Store_Set_Vip_Activity.this, layout));
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
            }
        });
        this.pageListView = (RecyclerView) findViewById(R.id.PageListView);
        // Starts empty before the adapter is attached, so getItemCount returns 0 until the list is
        // filled.
        this.stores = new ArrayList();
        VipAdapter vipAdapter = new VipAdapter();
        this.storeAdapter = vipAdapter;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.pageListView.setLayoutManager(layoutManager);
        this.pageListView.setAdapter(this.storeAdapter);
        HashMap<String, String> map = new HashMap<>();
        // Initial load; no refresh gesture is running yet, so no layout is passed to the callback.
        UiHelper.postRequest(this.context, "https://api.service.example/BaseApiUser/SetServiceVipPre", map, new StoreSetVipLoadCallback(this, null));
    }

    @Override
    public void finish() {
        super.finish();
        // Undoes the registration made in onCreate.
        unregisterReceiver(this.receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent startIntent = new Intent();
        startIntent.setClass(this, WXPayEntryActivity.class);
        stopService(startIntent);
    }

    // Reacts to the "gkmsgpay" broadcast: "1" means success, anything else a failure
    public class StoreVipReceiver extends BroadcastReceiver {

        /**
         * On "1" the success toast's callback closes the screen; any other value shows an alert
         * whose callback does nothing, so the user stays here and can try again.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("msg").equals("1")) {
                UiHelper.showSuccessToast(context, "认证成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Result code 1002 with an empty intent is set before finish so the
                        // calling activity receives it.
                        Store_Set_Vip_Activity.this.setResult(1002, new Intent());
                        Store_Set_Vip_Activity.this.finish();
                    }
                });
            } else {
                UiHelper.showAlert(context, "认证失败，请重试！", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }

    /**
     * One row per entry in stores; each row shows a name, an intro, a nested item list and an
     * apply view.
     */
    public class VipAdapter extends RecyclerView.Adapter {
        /**
         * Gives code that holds this adapter a direct reference to the outer activity.
         */
        public final Store_Set_Vip_Activity activity = Store_Set_Vip_Activity.this;
        private VipAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VipHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_store_set_vip_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
            VipHolder holder_vip = (VipHolder) holder;
            StoreItem item = Store_Set_Vip_Activity.this.stores.get(i);
            // The row's item list is assigned before setAdapter because holders are recycled
            // between rows; otherwise the nested list would still show the previous row's items.
            holder_vip.itemAdapter.items = item.items;
            holder_vip.itemList.setAdapter(holder_vip.itemAdapter);
            holder_vip.nameText.setText(item.name);
            holder_vip.introText.setText(item.intro);
            // A new listener is made on each bind with the current position, so a recycled holder
            // never keeps the position of the row it showed before.
            holder_vip.applyText.setOnClickListener(new StoreSetVipPayTask(this, i));
        }

        @Override
        public int getItemCount() {
            return Store_Set_Vip_Activity.this.stores.size();
        }

        /**
         * Each holder creates its nested adapter and layout manager once and reuses them on every
         * bind; only the items list changes.
         */
        public class VipHolder extends RecyclerView.ViewHolder {
            public VipItemAdapter itemAdapter;
            public LinearLayoutManager itemLayoutManager;
            public RecyclerView itemList;
            public TextView applyText;
            public TextView introText;
            public TextView nameText;

            public VipHolder(View itemView_1) {
                super(itemView_1);
                this.nameText = (TextView) itemView_1.findViewById(R.id.i_name);
                this.introText = (TextView) itemView_1.findViewById(R.id.i_intr);
                this.applyText = (TextView) itemView_1.findViewById(R.id.i_apply);
                // itemView is the base-class field set by super, so this is the same view as
                // itemView_1.
                this.itemList = (RecyclerView) itemView.findViewById(R.id.rcl_item);
                this.itemAdapter = new VipItemAdapter(Store_Set_Vip_Activity.this.context);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Store_Set_Vip_Activity.this.context);
                this.itemLayoutManager = linearLayoutManager;
                this.itemList.setLayoutManager(linearLayoutManager);
            }
        }
    }

    /**
     * items has no default value and getItemCount reads it directly, so it must be assigned before
     * the adapter is attached, as onBindViewHolder does.
     */
    public class VipItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<VipItem> items;

        public VipItemAdapter(Context cx) {
            this.context = cx;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VipItemHolder(LayoutInflater.from(this.context).inflate(R.layout.activity_store_set_vip_item_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            VipItemHolder holder_item = (VipItemHolder) holder;
            VipItem item = this.items.get(i);
            holder_item.nameText.setText(item.name);
            // Two separate checks: "1" selects the check_0_1 icon and every other value selects
            // check_0_2; only "3" gets black bold text. For example, check "3" shows the check_0_2
            // icon with bold black text.
            if (item.check.equals("1")) {
                holder_item.picView.setImageResource(R.mipmap.check_0_1);
            } else {
                holder_item.picView.setImageResource(R.mipmap.check_0_2);
            }
            if (item.check.equals("3")) {
                holder_item.nameText.setTextColor(Color.parseColor("#000000"));
                // Style 1 is Typeface.BOLD; the grey branch below uses 0, Typeface.NORMAL.
                holder_item.nameText.setTypeface(Typeface.defaultFromStyle(1));
                return;
            }
            // Both branches set the colour and style explicitly so a recycled row never keeps the
            // previous row's bold black text.
            holder_item.nameText.setTextColor(Color.parseColor("#666666"));
            holder_item.nameText.setTypeface(Typeface.defaultFromStyle(0));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public class VipItemHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView picView;

            public VipItemHolder(View itemView) {
                super(itemView);
                this.nameText = (TextView) itemView.findViewById(R.id.i_name);
                this.picView = (ImageView) itemView.findViewById(R.id.i_pic);
            }
        }
    }
}
