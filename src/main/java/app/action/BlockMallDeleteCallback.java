/*
 * Deletes one product from a page block when its onSuccess is called. It posts the product id and
 * the activity's block id to the block-mall delete endpoint. On a response it shows a success
 * toast, and the toast's callback reloads the activity's product list.
 */
package app.action;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.model.ProductItem2;
import app.util.UiHelper;

import cn.melmeto.page.Mini_Set_Block_Mall_List_Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class BlockMallDeleteCallback implements SuccessCallback {
	public final ProductItem2 item;
	public final Mini_Set_Block_Mall_List_Activity activity;

	public BlockMallDeleteCallback(Mini_Set_Block_Mall_List_Activity activity, ProductItem2 l) {
		this.activity = activity;
		this.item = l;
	}

	@Override
	public void onSuccess() {
		HashMap<String, String> dataMap = new HashMap<>();
		// item.id names the product row to remove, and i_block ties the removal to the activity's
		// current block.
		dataMap.put("id", item.id);
		dataMap.put("i_block", activity.blockId);
		UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/SetWXAPPPageBlockMallDel", dataMap, new JsonCallback() {
			@Override
			public void onResponse(JSONObject res) {
				UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() {
					@Override
					public void onSuccess() {
						activity.loadProducts(null);
					}
				});
			}
		});
	}
}
