/*
 * Lists spend-threshold reduction rules fetched from the server and lets the user add or delete
 * them. loadList posts an empty request, rebuilds cutItems from the response's i_list array and
 * notifies the adapter. When the list has no entries, it shows the empty view. loadList runs on
 * creation, on pull-to-refresh and when the add screen, started with request code 1001, returns
 * result 1002. Each row shows its two amounts and gets a delete listener that is given the adapter
 * and the row position.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.CutDeleteClickListener;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.util.UiHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.model.CutProductItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product_Cut_Activity extends BaseActivity {
    public Context context;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    /**
     * Replaced with a new list on each response. The adapter reads this field on every call, so it
     * always sees the latest list.
     */
    public List<CutProductItem> cutItems;
    public CutAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_cut);
        context = this;
        UiHelper.setupTitleBar(this, "消费满减");

        View I_Action_Bar = findViewById(R.id.i_action_bar);
        I_Action_Bar.findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 添加规则 按钮事件
                startActivityForResult(new Intent(context, Product_Cut_Add_Activity.class), 1001);
            }
        });
        I_Action_Bar.findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);

        View I_Page = findViewById(R.id.i_page);
        refreshLayout = (RefreshLayout) I_Page.findViewById(R.id.Page_Refresh_Main);
        // Pull-to-refresh is turned on and load-more is turned off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = I_Page.findViewById(R.id.PageListView);
        emptyView = I_Page.findViewById(R.id.i_page_null);
        View I_Page_List = I_Page.findViewById(R.id.i_page_list);

        cutItems = new ArrayList<>();
        adapter = new CutAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadList();
            }
        });
        // The first load runs on creation. No pull gesture starts it, yet the response handler
        // still calls finishRefresh.
        loadList();
    }

    public void Back(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used for the add screen. Only result 1002 reloads; any
        // other result code leaves the list unchanged.
        switch (requestCode) {
            case 1001:
                if (resultCode == 1002) {
                    // 重新加载
                    loadList();
                }
                break;
            default:
                break;
        }
    }

    public void loadList() {
        HashMap<String, String> json = new HashMap<>();
        UiHelper.postRequest(context, "https://api.app-server.example/BaseApiUser/ListProductSetFreeCutPre", json, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                refreshLayout.finishRefresh(true);
                // A fresh list is used instead of clearing the old one, so earlier entries never
                // mix into the new result.
                cutItems = new ArrayList<>();
                //Read array
                JSONArray jsonArray = json.optJSONArray("i_list");
                // optJSONArray returns null when "i_list" is missing, so an empty array stands in.
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                // Each array element must be a JSON object. optString returns "" for a missing
                // key, so an entry without i_money_cut shows an empty reduction amount.
                for (int t = 0; t < jsonArray.length(); t++) {// 有n个元素 就循环n次
                    // 算出 含有n个 元素的数组  如果取t=0 则 取出参数0，第一个
                    CutProductItem tempItem = new CutProductItem(jsonArray.optJSONObject(t).optString("id"), jsonArray.optJSONObject(t).optString("i_money"), jsonArray.optJSONObject(t).optString("i_money_cut"));
                    cutItems.add(tempItem);
                }
                adapter.notifyDataSetChanged();
                // For example, a response with an empty i_list, or with no i_list at all, shows
                // the empty view over an empty list.
                if (jsonArray.length() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    public class CutAdapter extends RecyclerView.Adapter<CutHolder> {
        /**
         * Gives code that holds only the adapter a way to reach the enclosing activity.
         */
        public final Product_Cut_Activity activity = Product_Cut_Activity.this;
        @NonNull
        @Override
        public CutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_product_cut_item, parent, false);
            return new CutHolder(holderView);
        }

        /**
         * The lint suppression allows the bind-time position to be kept after binding. The delete
         * listener receives that position along with this adapter.
         */
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull CutHolder holder, int position) {
            final CutProductItem tempItem = cutItems.get(position);
            // For example, money "100" and moneyCut "10" are shown as "消费 100" and "减免 10".
            holder.amountView.setText("消费 " + tempItem.money);
            holder.reductionView.setText("减免 " + tempItem.moneyCut);
            holder.deleteButton.setOnClickListener(new CutDeleteClickListener(CutAdapter.this, position));
        }

        @Override
        public int getItemCount() {
            return cutItems.size();
        }
    }

    public class CutHolder extends RecyclerView.ViewHolder {
        public TextView amountView;
        public TextView reductionView;
        public View deleteButton;

        public CutHolder(@NonNull View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.i_money);
            reductionView = itemView.findViewById(R.id.i_money_cut);
            deleteButton = itemView.findViewById(R.id.i_del);
        }
    }
}
