/*
 * Runs when the user confirms deleting a money option: it posts the option's id to the delete
 * endpoint and, once the server answers, removes the matching row from the activity's moneyItems
 * list and redraws the adapter.
 */
package app.action;

import cn.melmeto.page.Set_Money_Activity;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.model.MoneyItem;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class SetMoneyDeleteConfirm implements SuccessCallback {
    public final Set_Money_Activity activity;
    public final MoneyItem item;
    public final int position;

    public SetMoneyDeleteConfirm(Set_Money_Activity activity, MoneyItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> obj2 = new HashMap<>();
        obj2.put("id", item.id);
        UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/SetWXAPPUserMoneySelectDel", obj2, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // Removes the row whose id matches item, wherever it sits in the list when the
                // response arrives.
                for (int i = 0; i < activity.moneyItems.size(); i++) {
                    // Rows are matched by id string, not by object or stored position, and the
                    // break stops at the first hit, so only one row goes even if ids repeat.
                    if (item.id.equals(activity.moneyItems.get(i).id)) {
                        activity.moneyItems.remove(i);
                        break;
                    }
                }
                // Called even when no row matched, in which case it just redraws the unchanged
                // list.
                activity.moneyAdapter.notifyDataSetChanged();
            }
        });
    }
}
