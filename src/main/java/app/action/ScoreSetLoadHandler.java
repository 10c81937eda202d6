/*
 * Fills the points-settings form from a loaded JSON object. Two switches and three text fields are
 * set from keys of the same names, then the page recomputes which parts are visible.
 */
package app.action;

import cn.melmeto.R;
import cn.melmeto.page.Score_Set_Activity;

import app.callback.JsonCallback;
import app.util.UiHelper;

import org.json.JSONObject;

public class ScoreSetLoadHandler implements JsonCallback {
   public final Score_Set_Activity activity;
   public ScoreSetLoadHandler(Score_Set_Activity activity) {
      this.activity = activity;
   }
   @Override
   public void onResponse(JSONObject result) {
      // optString returns an empty string for a missing key, so an absent setting reaches the view
      // as an empty value rather than an error.
      UiHelper.setSwitchValue(activity.context, R.id.i_user_score, result.optString("i_user_score"));
      UiHelper.setSwitchValue(activity.context, R.id.i_user_sign, result.optString("i_user_sign"));
      UiHelper.setValueText(activity.context, R.id.i_user_sign_score, result.optString("i_user_sign_score"));
      UiHelper.setValueText(activity.context, R.id.i_user_sign_through_day, result.optString("i_user_sign_through_day"));
      UiHelper.setValueText(activity.context, R.id.i_user_sign_through_score, result.optString("i_user_sign_through_score"));
      // refreshVisibility runs last so it sees the switch values that were just set.
      activity.refreshVisibility();
   }
}
