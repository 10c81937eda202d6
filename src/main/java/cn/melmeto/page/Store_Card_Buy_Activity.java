/*
 * Lets the user pick an activation card type and a quantity, then confirms a payment whose total
 * is the card price times the quantity. Card types come from a POST request in loadCardList and
 * are shown by CardAdapter in a RecyclerView. The adapter reads the activity's cardItems and
 * selectedCardIndex directly, so the screen updates when the list is replaced and
 * notifyDataSetChanged is called. The quantity lives in the i_num item's value text and is read
 * back whenever a price is computed. A receiver registered in onCreate for the "gkmsgpay" action
 * reports the payment outcome.
 */
package cn.melmeto.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

import base.app.model.CardItem;
import app.model.OptionItem;
import base.app.callback.AgreementCallback;
import base.app.callback.CardCategoryCallback;
import base.app.callback.CardClickListener;
import base.app.callback.PayCancelCallback;
import base.app.callback.PayConfirmCallback;
import app.callback.KeyboardHeightListener;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.IntListener;
import app.callback.dialog.SuccessCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store_Card_Buy_Activity extends BaseActivity {

    public RefreshLayout refreshLayout;
    public Context context;
    /**
     * Quantities offered by the picker; id is the numeric value stored in i_num and multiplied
     * into the price, and name is the label shown.
     */
    public ArrayList<OptionItem> cardOptions = new ArrayList<>(); // 数量选项集合
    /**
     * Replaced with a new list on each load response; the adapter reads this field on every call,
     * so it sees the new list after notifyDataSetChanged.
     */
    public List<CardItem> cardItems; // 卡片列表
    public CardAdapter cardAdapter; // 要绑定的适配器
    public RecyclerView cardList;
    /**
     * 999999 is the "nothing selected" sentinel tested by the pay button; when the quantity
     * changes, any index past the end of the list is priced as 0.
     */
    public int selectedCardIndex = 999999; // 当前选中索引（开始时默认）

    /**
     * String flag that is "1" once the user ticks the agreement box and "0" otherwise; payment is
     * blocked while it is "0".
     */
    public String agreementAccepted = "0";
    public PayResultReceiver payReceiver;

    /**
     * 创建
     * @param savedInstanceState 实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_card_buy);
        context = this;
        new KeyboardHeightListener(this);
        UiHelper.setupTitleBar(this, "购买激活卡");

        // 支付结果
        payReceiver = new PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        // Payment results arrive as a broadcast with this action and a "msg" extra, which
        // PayResultReceiver reads.
        filter.addAction("gkmsgpay");
        // Only broadcasts from this app reach the receiver. It is removed in finish() or
        // onDestroy(), whichever comes first.
        ContextCompat.registerReceiver(this, payReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // 默认数量
        UiHelper.bindTitleNameValueVisible(context, R.id.i_num, "购买数量", "1张", "1");

        // 数量选项
        cardOptions.add(new OptionItem("1", "1张"));
        cardOptions.add(new OptionItem("2", "2张"));
        cardOptions.add(new OptionItem("3", "3张"));
        cardOptions.add(new OptionItem("4", "4张"));
        cardOptions.add(new OptionItem("5", "5张"));
        cardOptions.add(new OptionItem("10", "10张"));
        cardOptions.add(new OptionItem("20", "20张"));
        cardOptions.add(new OptionItem("30", "30张"));
        cardOptions.add(new OptionItem("50", "50张"));
        cardOptions.add(new OptionItem("100", "100张"));
        cardOptions.add(new OptionItem("500", "500张"));

        // 刷新控件
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads the card list; load-more is disabled and its listener does
        // nothing.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCardList(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        // 支付
        findViewById(R.id.i_apply_pay).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Checks run in order: with no card chosen an alert is shown, then an unaccepted
                // agreement shows another, and only when both pass is the total confirmed.
                if(selectedCardIndex == 999999) {
                    UiHelper.showAlert(context, "请选择购买卡类别！", new CardCategoryCallback(Store_Card_Buy_Activity.this));
                } else {
                    if(!(agreementAccepted.equals("0"))) {
                        // Total = card price × quantity, both parsed from strings and formatted to
                        // two decimals; e.g. price "12.5" and quantity "3" give "37.50". The
                        // confirm and cancel callbacks receive this activity so they can act on
                        // the choice.
                        UiHelper.showConfirm(context, "确定支付支付 " + String.format("%.2f", Double.parseDouble(cardItems.get(selectedCardIndex).price) * Double.parseDouble(UiHelper.getValueText(context, R.id.i_num))) + "元么？", new PayConfirmCallback(Store_Card_Buy_Activity.this), new PayCancelCallback(Store_Card_Buy_Activity.this));
                    } else {
                        UiHelper.showAlert(context, "请阅读并同意《乐学园用户服务协议》！", new AgreementCallback(Store_Card_Buy_Activity.this));
                    }
                }
            }
        });

        // 绑定卡片列表
        cardList = findViewById(R.id.List_Tool_View);
        cardItems = new ArrayList<>();
        cardAdapter = new CardAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cardList.setLayoutManager(layoutManager);
        cardList.setAdapter(cardAdapter);

        // 菜单点击
        findViewById(R.id.i_num).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Preselects the picker on the option whose id matches the current quantity; if
                // none matches it stays on the first option, and with duplicate ids the last match
                // wins.
                int select = 0;
                String data = UiHelper.getValueText(context, R.id.i_num);
                for(int i = 0; i < cardOptions.size(); i++) {
                    if(cardOptions.get(i).id.equals(data)) {
                        select = i;
                    }
                }

                UiHelper.showOptionPicker(Store_Card_Buy_Activity.this.context, "请选择", cardOptions, select, "", new IntListener() {
                    @Override
                    public void onValue(int selectItem) {
                        // 赋值、选中
                        if(cardOptions.size() > selectItem) {
                            // The size check above ignores out-of-range picker indexes. The name
                            // is shown and the id is stored as the value that price calculations
                            // read. The pay button label is then recomputed from the new quantity,
                            // with price 0 while selectedCardIndex is past the list end, so with
                            // nothing selected any quantity shows "支付 0.00元".
                            UiHelper.bindNameAndValueSimple(context, R.id.i_num, cardOptions.get(selectItem).name, cardOptions.get(selectItem).id);
                            ((TextView)findViewById(R.id.i_apply_pay)).setText("支付 " + String.format("%.2f", Double.parseDouble((selectedCardIndex <= cardItems.size() - 1) ? cardItems.get(selectedCardIndex).price : "0") * Double.parseDouble(UiHelper.getValueText(context, R.id.i_num))) + "元");
                        }
                    }
                });
            }
        });

        // 默认加载
        loadCardList(null);

        // 同意
        findViewById(R.id.i_read).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Toggles the flag between "1" and "0" and swaps the checkbox icon to match; any
                // value other than "1" becomes "1".
                if(agreementAccepted.equals("1")) {
                    agreementAccepted = "0";
                    ((ImageView)findViewById(R.id.i_read_icon)).setImageResource(R.mipmap.check_0_0);
                } else {
                    agreementAccepted = "1";
                    ((ImageView)findViewById(R.id.i_read_icon)).setImageResource(R.mipmap.check_0_2);
                }
            }
        });

        // 用户协议
        findViewById(R.id.i_user_read).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Vip_Read_Activity.class);
                startActivityForResult(intent,1001);
            }
        });
    }

    /**
     * 返回事件
     * @param v 控件
     */
    public void Back(View v) {
        // Goes through the overridden finish(), which also unregisters the payment receiver.
        finish();
    }

    /**
     * 离开时解注册
     */
    @Override
    public void finish() {
        // The receiver is unregistered exactly once, here or in onDestroy().
        super.finish();
        // Clearing the field after unregistering keeps onDestroy() from unregistering again, which
        // the platform would reject with IllegalArgumentException.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers destruction that does not pass through finish(), e.g. a configuration change.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }
    }

    /**
     * 加载卡片列表
     * @param refreshLayout 刷新控件
     */
    public void loadCardList(RefreshLayout refreshLayout) {

        // The refresh indicator is stopped before the request is sent, so it does not wait for the
        // response; the initial load passes null and skips this step.
        if(refreshLayout != null) {
            refreshLayout.finishRefresh(true);
        }

        // 请求参数
        HashMap<String, String> fields = new HashMap<>();

        // 请求
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/ListCardBuyPre", fields, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // Builds a fresh list from the "i_list" array, one CardItem per entry, and
                // optString turns missing fields into empty strings. An empty array yields an
                // empty list. selectedCardIndex is not reset here, so it keeps pointing at the
                // same position in the new list.
                cardItems = new ArrayList<>();
                JSONArray ciList = json.optJSONArray("i_list");
                for(int i = 0; i < ciList.length(); i++) {
                    CardItem cardItem = new CardItem(
                            ciList.optJSONObject(i).optString("id"),
                            ciList.optJSONObject(i).optString("i_name"),
                            ciList.optJSONObject(i).optString("i_price"),
                            ciList.optJSONObject(i).optString("i_price_normal"),
                            ciList.optJSONObject(i).optString("i_intr"),
                            ciList.optJSONObject(i).optString("i_alert")
                    );
                    cardItems.add(cardItem);
                }
                cardAdapter.notifyDataSetChanged(); // 通知数据已经更改，方法刷新视图
            }
        });
    }

    /**
     * 购买卡片适配器
     */
    public class CardAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return cardItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Every bind sets the background, the icon and all three text colours in both
            // branches, because recycled holders keep whatever state the previous position left.
            CardViewHolder holder = (CardViewHolder) viewHolder;
            CardItem data = cardItems.get(position);
            holder.nameView.setText(data.name);
            holder.priceView.setText(new StringBuilder("合作价:").append(data.price).append("元").toString());
            holder.normalPriceView.setText(new StringBuilder("市场价:").append(data.normalPrice).append("元").toString());
            // The row at selectedCardIndex gets the highlighted background, the checked icon and
            // white text.
            if(selectedCardIndex == position) {
                // 选中
                holder.itemView.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
                holder.picView.setImageResource(R.mipmap.check_0_3);
                holder.priceView.setTextColor(Color.parseColor("#ffffff"));
                holder.nameView.setTextColor(Color.parseColor("#ffffff"));
                holder.normalPriceView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                // 未选中
                holder.itemView.setBackground(context.getDrawable(R.drawable.radius_color_10));
                holder.picView.setImageResource(R.mipmap.check_0_0);
                holder.priceView.setTextColor(Color.parseColor("#666666"));
                holder.normalPriceView.setTextColor(Color.parseColor("#666666"));
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }
            // A new listener is attached on each bind, carrying the adapter and this row's
            // position.
            holder.itemView.setOnClickListener(new CardClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_store_card_buy_item, parent, false);
            CardViewHolder cardViewHolder = new CardViewHolder(itemView);
            return cardViewHolder;
        }
    }

    /**
     * 购买卡片容器
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Has the same name as RecyclerView.ViewHolder's itemView and hides the inherited field.
         * Through a CardViewHolder reference it is the i_item view found inside the row, not the
         * row root, so the background and click listener set in onBindViewHolder land on that
         * inner view.
         */
        public View itemView;
        public TextView nameView;
        public TextView priceView;
        public TextView normalPriceView;
        public ImageView picView;

        public CardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.i_item);
            nameView = itemView.findViewById(R.id.i_name);
            priceView = itemView.findViewById(R.id.i_price);
            normalPriceView = itemView.findViewById(R.id.i_price_normal);
            picView = itemView.findViewById(R.id.i_pic);
        }
    }

    /**
     * 支付回调接收器
     */
    public class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, which "1".equals treats as failure instead of throwing.
            String msg = intent.getStringExtra("msg"); // 获取msg内容
            if("1".equals(msg)) { // 成功
                UiHelper.showSuccessToast(context, "支付成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Result code 1002 is returned to the caller before finish(), which also
                        // unregisters this receiver.
                        Store_Card_Buy_Activity.this.setResult(1002, new Intent()); // 给上级发布
                        finish();
                    }
                });
            } else {
                UiHelper.showAlert(context, "支付失败，请重试！", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }
}
