/*
 * Settings screen for stored-value top-ups: a master switch, a switch for any-amount top-ups with
 * a min–max range, a switch for fixed top-up options, and a refreshable list of those fixed
 * options. loadData posts one request and uses its reply to set all three switches, the range
 * label and the list, then calls updateVisibility. Each switch tap posts its own parameterless
 * request to its callback and changes no switch state here. Both child screens use request code
 * 1001, and a result of 1002 from either one reloads everything.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.action.SetMoneyCallback;
import app.action.SetMoneyCallback2;
import app.action.SetMoneyCallback3;
import app.action.SetMoneyDeleteClick;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.model.MoneyItem;
import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Set_Money_Activity extends BaseActivity {
    public Context context;

    public View selectLayout;
    public View inputLayout;
    public View fixedLayout;
    /**
     * Range bounds come from the last loadData reply and are passed to Set_Money_Value_Activity
     * for editing; both start at "0" until the first reply arrives.
     */
    public String minAmount="0";
    public String maxAmount="0";

    public RecyclerView moneyList;
    /**
     * Replaced by a new list on every load; MoneyAdapter reads this field directly, so the new
     * list is what it shows.
     */
    public List<MoneyItem> moneyItems;
    public MoneyAdapter moneyAdapter;
    public RefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_money);
        UiHelper.setupTitleBar(this,"储值功能");
        context=this;

        UiHelper.bindSwitchItem(this,R.id.i_user_money,"储值功能","0");
        UiHelper.bindSwitchItem(context,R.id.i_user_money_add_input,"任意额度充值","0");
        UiHelper.bindSwitchItem(context,R.id.i_user_money_add_select,"固定额度充值","0");
        UiHelper.bindTitleNameValueVisible(context,R.id.i_user_money_add_input_view,"充值范围","请设置","");

        selectLayout=findViewById(R.id.i_money_show_select);
        inputLayout=findViewById(R.id.i_money_show_input);
        fixedLayout=findViewById(R.id.i_money_show);

        // Opens the screen for adding a fixed top-up option.
        findViewById(R.id.i_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Set_Money_Add_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_user_money).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> paramsPre = new HashMap<>();
                UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetWXAPPUserMoney", paramsPre,new SetMoneyCallback3(Set_Money_Activity.this));
            }
        });
        findViewById(R.id.i_user_money_add_input_view).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Set_Money_Value_Activity.class);
                intent.putExtra("i_user_money_add_input_min",minAmount);
                intent.putExtra("i_user_money_add_input_max",maxAmount);
                startActivityForResult(intent, 1001);
            }
        });

        findViewById(R.id.i_user_money_add_input).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> paramsPre = new HashMap<>();
                UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetWXAPPUserMoneyInput", paramsPre,new SetMoneyCallback(Set_Money_Activity.this));
            }
        });
        findViewById(R.id.i_user_money_add_select).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> paramsPre = new HashMap<>();
                UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetWXAPPUserMoneySelect", paramsPre,new SetMoneyCallback2(Set_Money_Activity.this));
            }
        });


        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is used; load-more is disabled and its listener does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        moneyList = findViewById(R.id.PageListView);

        moneyItems = new ArrayList<>();
        moneyAdapter = new MoneyAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        SimpleItemAnimator animator = (SimpleItemAnimator) moneyList.getItemAnimator();
        // With change animations off, rebinding rows after notifyDataSetChanged does not
        // cross-fade them.
        animator.setSupportsChangeAnimations(false);
        moneyList.setLayoutManager(layoutManager);
        moneyList.setAdapter(moneyAdapter);
        // Null means there is no refresh gesture to finish when the reply arrives.
        loadData(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screen and the range screen both use request 1001, so result 1002 from either
        // reloads everything.
        if (requestCode == 1001 && resultCode == 1002) {
            loadData(null);
        }
    }

    public class MoneyViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyText;
        public TextView sendText;
        public View deleteButton;

        public MoneyViewHolder(View itemView) {
            super(itemView);
            moneyText = (TextView) itemView.findViewById(R.id.i_money);
            sendText = (TextView) itemView.findViewById(R.id.i_send);
            deleteButton = itemView.findViewById(R.id.i_del);
        }
    }

    /**
     * Rows show an option's amount and bonus, with a delete button that gets this adapter and the
     * row position.
     */
    public class MoneyAdapter extends RecyclerView.Adapter {
        public final Set_Money_Activity activity = Set_Money_Activity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_send, parent, false);
            return new MoneyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            MoneyViewHolder moneyViewHolder = (MoneyViewHolder) holder;
            MoneyItem moneyItem = moneyItems.get(position);
            moneyViewHolder.moneyText.setText(moneyItem.money);
            moneyViewHolder.sendText.setText(moneyItem.send);
            // The position is captured when the row is bound and passed to SetMoneyDeleteClick.
            moneyViewHolder.deleteButton.setOnClickListener(new SetMoneyDeleteClick(this, position));
        }
        @Override
        public int getItemCount() {
            return moneyItems.size();
        }
    }

    /**
     * The refreshLayout argument shadows the field; only a non-null value is told that the refresh
     * has finished.
     */
    public void loadData(RefreshLayout refreshLayout) {
        HashMap<String, String> paramsPre = new HashMap<>();
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetWXAPPUserMoneyPre", paramsPre, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }

                // Switch values are set before updateVisibility runs, so the sections follow the
                // loaded state.
                UiHelper.setSwitchValue(context, R.id.i_user_money, response.optString("i_user_money"));
                UiHelper.setSwitchValue(context, R.id.i_user_money_add_input, response.optString("i_user_money_add_input"));
                UiHelper.setSwitchValue(context, R.id.i_user_money_add_select, response.optString("i_user_money_add_select"));
                minAmount=response.optString("i_user_money_add_input_min");
                maxAmount=response.optString("i_user_money_add_input_max");
                // The range label is built from the same min and max values stored in the fields
                // above.
                UiHelper.bindNameAndValueSimple(context,R.id.i_user_money_add_input_view,new StringBuilder("充值范围为").append(response.optString("i_user_money_add_input_min")).append("至").append(response.optString("i_user_money_add_input_max")).append("元").toString(), "");


                moneyItems = new ArrayList<>();
                JSONArray jsonArray = response.optJSONArray("i_money_list");
                // Each element is read with optString, so a missing id, amount or bonus becomes an
                // empty string.
                for (int i = 0; i < jsonArray.length(); i++) {
                    MoneyItem moneyItem = new MoneyItem(
                            jsonArray.optJSONObject(i).optString("id"),
                            jsonArray.optJSONObject(i).optString("i_money"),
                            jsonArray.optJSONObject(i).optString("i_send")
                    );
                    moneyItems.add(moneyItem);
                }
                moneyAdapter.notifyDataSetChanged();

                // Runs last, after the switch values and the list have been updated from the
                // reply.
                updateVisibility();
            }
        });
    }
    /**
     * Shows each section only when its switch reads exactly "1": the fixed-option switch controls
     * selectLayout, the any-amount switch controls inputLayout, and the master switch controls
     * fixedLayout.
     */
    public void updateVisibility() {

        if (UiHelper.getValueText(context, R.id.i_user_money_add_select).equals("1")) {
            selectLayout.setVisibility(View.VISIBLE);
        } else {
            selectLayout.setVisibility(View.GONE);
        }

        if (UiHelper.getValueText(context, R.id.i_user_money_add_input).equals("1")) {
            inputLayout.setVisibility(View.VISIBLE);
        } else {
            inputLayout.setVisibility(View.GONE);
        }


        if (UiHelper.getValueText(context, R.id.i_user_money).equals("1")) {
            fixedLayout.setVisibility(View.VISIBLE);
        } else {
            fixedLayout.setVisibility(View.GONE);
        }
    }
}
