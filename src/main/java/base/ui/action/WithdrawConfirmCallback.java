/*
 * Runs when the withdrawal confirmation is accepted. It reads the amount, bank id and card number
 * from the screen and posts them. When the answer arrives it shows a success toast, and it calls
 * loadBankList(null) only from that toast's callback.
 */
package base.ui.action;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Store_Money_Out_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the withdrawal (amount, bank, card number) and reloads the balance after the success toast.
 */
public class WithdrawConfirmCallback implements SuccessCallback {
    public final Store_Money_Out_Activity activity;

    public WithdrawConfirmCallback(Store_Money_Out_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> map = new HashMap<>();
        // Values are sent exactly as they appear in the fields; nothing here checks them.
        map.put("i_money", UiHelper.getValueText(activity.context, R.id.i_money));
        map.put("i_card_bank_id", UiHelper.getValueText(activity.context, R.id.i_card_bank_id));
        map.put("i_card_number", UiHelper.getValueText(activity.context, R.id.i_card_number));
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/SetServiceMoneyOut", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                UiHelper.showSuccessToast(activity.context, "申请成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // The reload waits for the toast's own callback, not the server answer
                        // alone.
                        activity.loadBankList(null);
                    }
                });
            }
        });
    }
}
