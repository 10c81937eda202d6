/*
 * The request carries only the item's id, and the local list changes only inside the JsonCallback,
 * so the row is removed only once a response arrives.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.model.CutProductItem;
import app.util.UiHelper;

import cn.melmeto.page.Product_Cut_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Runs after the delete is confirmed. It deletes the item on the server, then drops that item's row
 * from the list.
 */
public class CutDeleteSuccessCallback implements SuccessCallback {
    public final Product_Cut_Activity activity;
    public final CutProductItem cutItem;
    public final int position;

    public CutDeleteSuccessCallback(Product_Cut_Activity activity, CutProductItem cutItem, int position) {
        this.activity = activity;
        this.cutItem = cutItem;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", cutItem.id);

        UiHelper.postRequest(activity.context, "https://api.app.example/BaseApiUser/ListProductSetFreeCutDel", params,
                new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Removes the item object itself, matched by equals, so the result does
                        // not depend on where it sits in the list; notifyDataSetChanged then
                        // redraws every row.
                        activity.cutItems.remove(cutItem);
                        activity.adapter.notifyDataSetChanged();
                    }
                });
    }
}
