/*
 * Runs the withdrawal screen: it loads limits, fee and balances from the server, checks a typed
 * amount against them, and asks for confirmation before handing the amount to the callback classes
 * that send the payout. There are two payout buttons: one needs a selected bank card and shows a
 * fee breakdown, and the other needs no card. Bank cards are handled in overlay views. Tapping the
 * card selector first checks real-name status, then shows either the verification form or the card
 * list. Add, edit, delete and verification each end in loadBankCards, which rebuilds bankCards and
 * bankOptions and refreshes the selected-card label. Until loadWithdrawInfo answers, every limit
 * is "0", so any positive amount fails the range check.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;
import app.action.UserAgentMoneyOutCallback;
import app.action.UserCardEditAction;
import app.action.CardListHideAction;
import core.base.action.MoneyEmptyAlertCallback;
import core.base.action.CardEmptyAlertCallback;
import core.base.action.MoneyRangeAlertCallback;
import app.action.UserAgentMoneyOutCallback2;
import app.action.UserAgentMoneyOutDoneListener;
import app.action.UserAgentMoneyOutCallback3;
import app.action.UserMoneyOutCallback;
import app.action.AgentMoneyOutCallback2;
import app.callback.IntListener;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;

import core.base.model.BankCard;
import app.model.OptionItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class User_Agent_Money_Out_Act_Activity extends BaseActivity {
    public Context context;
    public RefreshLayout refreshLayout;

    /**
     * Limits and fee are kept as text from loadWithdrawInfo and parsed with Double.valueOf on
     * every check, so the server values must be numeric. minMoney and maxMoney bound the amount,
     * and feeAmount is only a lower bound the amount must exceed.
     */
    public String minMoney = "0";
    public String maxMoney = "0";
    public String feeAmount = "0";
    /**
     * Sent as the card id by the delete and edit requests; no method in this class assigns it.
     */
    public String currentCardId = "0";
    /**
     * Card a bank-card withdrawal goes to, where "0" means none is chosen and blocks that button.
     * The adapter compares it to draw the check icon, and refreshSelectedCard uses it to build the
     * label.
     */
    public String selectedCardId = "0";
    /**
     * Replaced with a new list on every loadBankCards response, so code holding an old reference
     * sees stale cards.
     */
    public List<BankCard> bankCards;

    public RecyclerView recyclerView;
    public User_Agent_Money_Out_Act_Activity.CardAdapter cardAdapter;
    /**
     * Empty until the first loadBankCards response; from then on index 0 is always the placeholder
     * entry with id "0".
     */
    public ArrayList<OptionItem> bankOptions = new ArrayList<>();

    /**
     * Wires every button, then loads withdrawal info once; the card list stays empty until the
     * card selector or a card action triggers loadBankCards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agent_money_out_act);
        UiHelper.setupTitleBar(this, "我要提现");
        context = this;

        new KeyboardHeightListener(this);
        ((TextView) findViewById(R.id.i_history).findViewById(R.id.i_item)).setText("提现记录");
        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("立即提现");
        ((TextView) findViewById(R.id.i_apply_weixin).findViewById(R.id.i_item)).setText("提现到微信零钱");

        UiHelper.bindInputItem(context, R.id.i_true_card, "", "身份证号", "", "请输入身份证号");
        UiHelper.bindInputItem(context, R.id.i_true_name, "", "您的姓名", "", "请输入您的姓名");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_add_card_bank, "开户银行", "请选择", "");
        UiHelper.bindInputItem(context, R.id.i_add_card_number, "number", "银行卡号", "", "请输入银行卡号");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_mod_card_bank, "开户银行", "请选择", "");
        UiHelper.bindInputItem(context, R.id.i_mod_card_number, "number", "银行卡号", "", "请输入银行卡号");

        // Opens the history list with sort value "2", using request code 1001.
        findViewById(R.id.i_history).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Agent_Money_Out_Activity.class);
                intent.putExtra("i_sort", "2");
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
            // The amount is read as raw text from the input each time, so the checks below see
            // exactly what was typed.
            String value = ((EditText) findViewById(R.id.i_money)).getText().toString();
            if (TextUtils.isEmpty(value) || value.equals("0")) {
                UiHelper.showAlert(context, "请输入提现金额！", new MoneyEmptyAlertCallback(User_Agent_Money_Out_Act_Activity.this));
                return;
            }
            // The checks run in a fixed order: empty amount, then no card, then number format. An
            // amount of "abc" with no card chosen therefore gets the card alert, not the amount
            // alert.
            if (TextUtils.isEmpty(selectedCardId) || selectedCardId.equals("0")) {
                UiHelper.showAlert(context, "请选择提现银行卡！", new CardEmptyAlertCallback(User_Agent_Money_Out_Act_Activity.this));
                return;
            }
            // This parse only screens out malformed text such as "1.2.3", so that the
            // Double.valueOf calls in the range check below cannot throw.
            try {
                Double.valueOf(value);
            } catch (NumberFormatException e) {
                UiHelper.showAlert(context, "请输入提现金额！", new MoneyEmptyAlertCallback(User_Agent_Money_Out_Act_Activity.this));
                return;
            }
            // The amount must be strictly above the fee and within the closed range from min to
            // max. With min 10, max 5000 and fee 2: 2 is rejected as not above the fee, 9 is below
            // min, 10 and 5000 pass, and 5000.01 fails.
            if (Double.valueOf(value) <= Double.valueOf(feeAmount) || Double
                    .valueOf(value) < Double.valueOf(minMoney) || Double
                    .valueOf(value) > Double.valueOf(maxMoney)) {
                UiHelper.showAlert(context, "提现范围不正确！", new MoneyRangeAlertCallback(User_Agent_Money_Out_Act_Activity.this));
                return;
            }
            // 2% fee, at least 2
            double feeError = (Double.valueOf(value) * 2 / 100);
            // With 50 the fee is 1.0, which is raised to 2, so 48.00 arrives. With 300 the fee is
            // 6.00, so 294.00 arrives.
            if (feeError < 2) {
                feeError = 2;
            }
            // The amount is shown exactly as typed, while the fee and the net amount are formatted
            // to two decimals.
            StringBuilder feeMessage = new StringBuilder("提现").append(value).append("元，其中手续费").append(String.format("%.2f", feeError))
                    .append("元，实际到账").append(String.format("%.2f", (Double.valueOf(value) - feeError)))
                    .append("元，是否继续提现？");
            // The confirm callback receives the amount as the unparsed string; the second listener
            // is the one passed for the dialog's other outcome.
            UiHelper.showConfirm(context, feeMessage.toString(), new UserAgentMoneyOutCallback2(User_Agent_Money_Out_Act_Activity.this, value),
                    new UserAgentMoneyOutDoneListener(User_Agent_Money_Out_Act_Activity.this));
            }
        });
        findViewById(R.id.i_apply_weixin).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
            // Uses the same amount checks as the bank button but skips the card check, and uses
            // different alert callbacks.
            String value = ((EditText) findViewById(R.id.i_money)).getText().toString();
            if (TextUtils.isEmpty(value) || value.equals("0")) {
                UiHelper.showAlert(context, "请输入提现金额！", new UserAgentMoneyOutCallback3(User_Agent_Money_Out_Act_Activity.this));
                return;
            }
            try {
                Double.valueOf(value);
            } catch (NumberFormatException e) {
                UiHelper.showAlert(context, "请输入提现金额！", new UserAgentMoneyOutCallback3(User_Agent_Money_Out_Act_Activity.this));
                return;
            }
            // Same strict range rule as the bank payout: the amount must be above the fee and
            // between min and max inclusive.
            if (Double.valueOf(value) <= Double.valueOf(feeAmount) || Double
                    .valueOf(value) < Double.valueOf(minMoney) ||Double.valueOf(value) > Double.valueOf(maxMoney)) {
                UiHelper.showAlert(context, "提现范围不正确！", new UserMoneyOutCallback(User_Agent_Money_Out_Act_Activity.this));
                return;
            }
            // This confirmation shows only the amount, with no fee breakdown.
            String confirmMessage = "确定要提现" + value + "元到微信零钱么？";
            UiHelper.showConfirm(context, confirmMessage, new AgentMoneyOutCallback2(User_Agent_Money_Out_Act_Activity.this, value),
                    new UserAgentMoneyOutCallback(User_Agent_Money_Out_Act_Activity.this));
            }
        });
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        findViewById(R.id.i_card_list_view_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                findViewById(R.id.i_card_list_view).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.i_true_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                findViewById(R.id.i_true_view).setVisibility(View.GONE);
            }
        });
        // Sends the typed name and ID number with no local check. On success it hides the form and
        // loads the cards, which also opens the card list.
        findViewById(R.id.i_true_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("i_name", UiHelper.getValueText(context, R.id.i_true_name));
                params.put("i_card", UiHelper.getValueText(context, R.id.i_true_card));
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentMoneyBankTrueApply", params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        UiHelper.showSuccessToast(context, "认证成功", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.i_true_view).setVisibility(View.GONE);
                                loadBankCards();
                            }
                        });
                    }
                });
            }
        });
        // Each tap asks the server for real-name status before showing any cards.
        findViewById(R.id.i_card_select_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentMoneyBankTrueCheck", params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        // optString yields "" for a missing field, so only an explicit "0" status
                        // shows the verification prompt; anything else loads the card list.
                        if (obj.optString("i_status").equals("0")) {
                            UiHelper.showAlert(context, "为了账户安全，请实名认证！！", new SuccessCallback() {
                                @Override
                                public void onSuccess() {
                                    findViewById(R.id.i_true_view).setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            // The hint names the verified holder returned by the server, so added
                            // cards are expected to belong to that person.
                            StringBuilder addIntr = new StringBuilder("请添加持卡人为[")
                                    .append(obj.optString("i_name"))
                                    .append("]的银行卡。");
                            ((TextView) findViewById(R.id.i_card_add_intr)).setText(addIntr.toString());
                            loadBankCards();
                        }
                    }
                });
            }
        });
        // Resets the add form to the placeholder bank id "0" and an empty number each time, so old
        // input never carries over.
        findViewById(R.id.i_card_add_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.bindNameAndValueSimple(context, R.id.i_add_card_bank, "请选择", "0");
                UiHelper.setValueText(context, R.id.i_add_card_number, "");
                findViewById(R.id.i_card_add_view).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.i_card_add_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                findViewById(R.id.i_card_add_view).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.i_card_mod_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                findViewById(R.id.i_card_mod_view).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.i_card_del).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Deletion happens only after the confirm dialog succeeds, and it targets
                // currentCardId. Reloading afterwards refreshes both the list and the
                // selected-card label.
                UiHelper.showConfirm(context, "确定要删除此张银行卡么？", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", currentCardId);
                        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentMoneyBankDel", params, new JsonCallback() {
                            @Override
                            public void onResponse(JSONObject obj) {
                                UiHelper.showSuccessToast(context, "删除成功", new SuccessCallback() {
                                    @Override
                                    public void onSuccess() {
                                        loadBankCards();
                                    }
                                });
                            }
                        });
                    }
                }, new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        });
        findViewById(R.id.i_add_card_bank).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Preselects the picker row whose id matches the stored bank id, and the last
                // match wins. With no match it falls back to index 0, the placeholder. For
                // example, a stored id equal to bankOptions.get(3).id preselects row 3.
                int selected = 0;
                for (int i = 0; i < bankOptions.size(); i++) {
                    if (bankOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_add_card_bank))) {
                        selected = i;
                    }
                }
                UiHelper.showOptionPicker(context, "选择银行", bankOptions, selected, "清空", new IntListener() {
                    @Override
                    public void onValue(int mitem) {
                        // An index at or past the list size is ignored, leaving the field's
                        // current bank unchanged.
                        if (bankOptions.size() > mitem) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_add_card_bank, bankOptions.get(mitem).name, bankOptions.get(mitem).id);
                        }
                    }
                });
            }
        });
        // Mirrors the add-form picker but reads and writes the edit form's bank field.
        findViewById(R.id.i_mod_card_bank).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                int selected = 0;
                for (int i = 0; i < bankOptions.size(); i++) {
                    if (bankOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_mod_card_bank))) {
                        selected = i;
                    }
                }
                UiHelper.showOptionPicker(context, "选择银行", bankOptions, selected, "清空", new IntListener() {
                    @Override
                    public void onValue(int mitem) {
                        if (bankOptions.size() > mitem) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_mod_card_bank, bankOptions.get(mitem).name, bankOptions.get(mitem).id);
                        }
                    }
                });
            }
        });
        // Posts the card number and bank id with no local check, so the placeholder id "0" is sent
        // when no bank was picked.
        findViewById(R.id.i_card_add_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("i_card_number", UiHelper.getValueText(context, R.id.i_add_card_number));
                params.put("i_card_bank", UiHelper.getValueText(context, R.id.i_add_card_bank));
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentMoneyBankAdd", params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        UiHelper.showSuccessToast(context, "添加成功", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.i_card_add_view).setVisibility(View.GONE);
                                loadBankCards();
                            }
                        });
                    }
                });
            }
        });
        // Edits the card in currentCardId using the edit form's fields. On success it hides the
        // form and reloads.
        findViewById(R.id.i_card_mod_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", currentCardId);
                params.put("i_card_number", UiHelper.getValueText(context, R.id.i_mod_card_number));
                params.put("i_card_bank", UiHelper.getValueText(context, R.id.i_mod_card_bank));
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentMoneyBankMod", params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        UiHelper.showSuccessToast(context, "编辑成功", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                findViewById(R.id.i_card_mod_view).setVisibility(View.GONE);
                                loadBankCards();
                            }
                        });
                    }
                });
            }
        });
        // The list starts empty; the adapter reads the outer bankCards on every call, so
        // reassigning that field plus notifyDataSetChanged is enough to show new data.
        recyclerView = findViewById(R.id.MusicListView);
        bankCards = new ArrayList<>();
        cardAdapter = new User_Agent_Money_Out_Act_Activity.CardAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cardAdapter);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads only the withdrawal info, not the cards, and loading more is
        // turned off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadWithdrawInfo();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        // First load of limits and balances; the refresh layout is passed along so the request can
        // work with the pull indicator.
        loadWithdrawInfo();
    }

    /**
     * Caches each row's views once, so binding only sets values.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView cardNameText;
        public TextView bankNameText;
        public TextView cardNumberText;
        public ImageView checkIcon;
        public View editButton;
        public View itemLayout;

        public CardViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.i_item);
            editButton = view.findViewById(R.id.i_edit);
            cardNumberText = view.findViewById(R.id.i_card_number);
            checkIcon = view.findViewById(R.id.i_check);
            bankNameText = view.findViewById(R.id.i_card_bank_name);
            cardNameText = view.findViewById(R.id.i_card_name);
        }
    }

    /**
     * Reads bankCards and selectedCardId from the enclosing activity at bind time rather than
     * keeping its own copy.
     */
    public class CardAdapter extends RecyclerView.Adapter {
        /**
         * Lets the edit and select actions, which receive this adapter, reach the activity.
         */
        public final User_Agent_Money_Out_Act_Activity activity = User_Agent_Money_Out_Act_Activity.this;

        public CardAdapter() {
        }

        public int getItemCount() {
            return bankCards.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_user_agent_card_item, parent, false);
            return new User_Agent_Money_Out_Act_Activity.CardViewHolder(view);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CardViewHolder cardViewHolder = (CardViewHolder) holder;
            BankCard bankCard = bankCards.get(position);
            // The check icon compares card ids as strings, so only a card whose id equals
            // selectedCardId is marked.
            if (bankCard.id.equals(selectedCardId)) {
                cardViewHolder.checkIcon.setImageResource(R.mipmap.check_0_1);
            } else {
                cardViewHolder.checkIcon.setImageResource(R.mipmap.check_0_0);
            }
            cardViewHolder.cardNameText.setText(bankCard.cardName);
            cardViewHolder.bankNameText.setText(bankCard.bankName);
            // Inserts two tabs after every complete group of four characters; "12345678901"
            // becomes "1234\t\t5678\t\t901", with no tabs after the shorter tail.
            cardViewHolder.cardNumberText.setText(bankCard.cardNumber.replaceAll("(.{4})", "$1\t\t"));
            // Listeners are set again on every bind because holders are recycled across positions
            // and must point at the current card.
            cardViewHolder.editButton.setOnClickListener(new UserCardEditAction(this, bankCard));
            cardViewHolder.itemLayout.setOnClickListener(new CardListHideAction(this, bankCard));
        }
    }

    /**
     * Resets the label to the placeholder, then shows the bank name and the last four characters
     * of the matching card, as in "Bank(1234)". The substring needs each matching card number to
     * be at least four characters long.
     */
    public void refreshSelectedCard() {
        TextView selectText = (TextView) findViewById(R.id.i_card_select);
        selectText.setText("请选择");
        for (int i = 0; i < bankCards.size(); i++) {
            if (bankCards.get(i).id.equals(selectedCardId)) {
                selectText.setText(bankCards.get(i).bankName + "(" + bankCards.get(i).cardNumber.substring(bankCards.get(i).cardNumber.length() - 4, bankCards.get(i).cardNumber.length()) + ")");
            }
        }
    }

    @Override
    public void onResume() {
        Intent intent = getIntent();
        intent.getStringExtra("selectItems");
        super.onResume();
    }

    /**
     * The response fills the intro text, the limits and two balance labels. Literal backslash-n
     * pairs in the intro are turned into real line breaks.
     */
    public void loadWithdrawInfo() {
        HashMap<String, String> params = new HashMap<>();
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.app.example/BaseApiUser/AgentMoneyGetPre", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject obj) {
                ((TextView) findViewById(R.id.i_intr)).setText(obj.optString("i_intr_weixin").replaceAll("\\\\n", "\n"));
                // Stops the pull-to-refresh indicator. The null check allows a call before the
                // layout is found.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
                // The next amount check uses these values; missing fields become "", which
                // Double.valueOf cannot parse.
                minMoney = obj.optString("i_money_min");
                maxMoney = obj.optString("i_money_max");
                feeAmount = obj.optString("i_money_fee");

                ((TextView) findViewById(R.id.i_money_have)).setText(obj.optString("i_money_have"));
                ((TextView) findViewById(R.id.i_money_wait)).setText(obj.optString("i_money_wait"));
            }
        });
    }

    /**
     * Rebuilds the card list and the bank options from a single response and always shows the card
     * list overlay, even when it is empty.
     */
    public void loadBankCards() {
        HashMap<String, String> params = new HashMap<>();
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AgentMoneyBankList", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject obj) {
                bankCards = new ArrayList<>();
                // optJSONArray returns null for a missing key, so the response must contain both
                // "i_list" and "i_list_bank" for the loops to run.
                JSONArray array = obj.optJSONArray("i_list");
                for (int i = 0; i < array.length(); i++) {
                    // The constructor takes the id, holder name, card number, bank id and bank
                    // name, in that order.
                    BankCard item = new BankCard(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("i_card_name"), array.optJSONObject(i).optString("i_card_number"), array.optJSONObject(i).optString("i_card_bank"), array.optJSONObject(i).optString("i_card_bank_name"));
                    bankCards.add(item);
                }
                cardAdapter.notifyDataSetChanged();
                findViewById(R.id.i_card_list_view).setVisibility(View.VISIBLE);

                // Clearing and re-adding the placeholder first keeps index 0 as the "none" row
                // that the bank pickers fall back to.
                bankOptions.clear();
                bankOptions.add(new OptionItem("0", "请选择"));
                array = obj.optJSONArray("i_list_bank");
                for (int i = 0; i < array.length(); i++) {
                    bankOptions.add(new OptionItem(array.optJSONObject(i).optString("id"), array.optJSONObject(i).optString("i_name")));
                }
                // Runs after the new list is in place, so the label reflects the fresh data and
                // falls back to the placeholder when no card matches selectedCardId.
                refreshSelectedCard();
            }
        });
    }
}
