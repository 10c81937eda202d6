/*
 * Fills the member settings screen from a reply: the name goes into i_name and the face picture
 * url into i_pic; optString yields an empty string for a missing key.
 */
package app.action;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Member_Set_Activity;

import org.json.JSONObject;

public class MemberInfoCallback implements JsonCallback {
	public final Member_Set_Activity activity;

	public MemberInfoCallback(Member_Set_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
		UiHelper.setValueText(activity.context, R.id.i_name, res.optString("i_name"));
		UiHelper.showPicItem(activity.context, R.id.i_pic, res.optString("i_face"));
	}
}
