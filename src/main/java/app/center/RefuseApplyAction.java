/*
 * Debounced click handler that, after the user confirms, asks the server to refuse a member's
 * request and then marks that message as refused in the list. The cancel branch of the
 * confirmation does nothing.
 */
package app.center;

import app.callback.DebouncedClickListener;
import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.model.MemberMessage;
import app.util.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class RefuseApplyAction extends DebouncedClickListener {
	
	public final MessageFragment.MessageAdapter owner;
	public final MemberMessage item;
	
	public RefuseApplyAction(MessageFragment.MessageAdapter owner, MemberMessage item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void onDebouncedClick() {
		UiHelper.showConfirm(this.owner.outer.context, "确定要【拒绝】请求么？", new SuccessCallback() {
			@Override
			public void onSuccess() {
				HashMap<String, String> param = new HashMap<>();
				param.put("id", RefuseApplyAction.this.item.id);
				// The "i_act" value picks the refuse action on the message endpoint that
				// IgnoreApplyAction also posts to, and "id" names the message.
				param.put("i_act", "i_apply_no");
				UiHelper.postRequest(RefuseApplyAction.this.owner.outer.context, "https://api.service.example/BaseApiUser/MemberMessageAct", param, new JsonCallback() {
					@Override
					public void onResponse(JSONObject result) {
						UiHelper.showSuccessToast(RefuseApplyAction.this.owner.outer.context, "", new SuccessCallback() {
							@Override
							public void onSuccess() {
								// Local state changes only after the success toast calls back, and
								// the response body is never read; notifying the adapter redraws
								// the row with apply code "3".
								RefuseApplyAction.this.item.apply = "3";
								RefuseApplyAction.this.item.applyName = "拒绝";
								RefuseApplyAction.this.owner.outer.adapter.notifyDataSetChanged();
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
