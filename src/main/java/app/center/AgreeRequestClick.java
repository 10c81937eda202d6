/*
 * Handles the agree button on a message row: after the user confirms, it posts the message id with
 * the i_apply_yes action and, once the success toast calls back, marks the message agreed locally
 * and redraws the list. The second confirm callback is empty, so cancelling does nothing.
 */
package app.center;

import java.util.HashMap;

import org.json.JSONObject;

import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.model.MemberMessage;
import app.util.UiHelper;

public class AgreeRequestClick extends DebouncedClickListener {
	public final MessageFragment.MessageAdapter adapter;
	public final MemberMessage message;

	public AgreeRequestClick(MessageFragment.MessageAdapter messageAdapter, MemberMessage memberMessage) {
		adapter = messageAdapter;
		message = memberMessage;
	}

	@Override
	public void onDebouncedClick() {
		UiHelper.showConfirm(adapter.outer.context, "确定要【同意】请求么？", new SuccessCallback() {
			@Override
			public void onSuccess() {
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put("id", message.id);
				hashMap.put("i_act", "i_apply_yes");
				UiHelper.postRequest(adapter.outer.context, "https://api.melmeto.cn/BaseApiUser/MemberMessageAct", hashMap, new JsonCallback() {
					@Override
					public void onResponse(JSONObject jSONObject) {
						UiHelper.showSuccessToast(adapter.outer.context, "", new SuccessCallback() {
							@Override
							public void onSuccess() {
								// Updating the cached MemberMessage avoids a reload: apply "2"
								// hides the action row on the next bind, and the label then shows
								// the new applyName.
								message.apply = "2";
								message.applyName = "同意";
								adapter.outer.adapter.notifyDataSetChanged();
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
}
