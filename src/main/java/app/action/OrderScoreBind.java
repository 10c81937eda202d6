/*
 * Fills the score-order detail screen from a JSON reply. It picks step panels from i_step, stores
 * the member id and a tel: uri on the activity, and writes the text fields. It also rebuilds the
 * express-company options and loads the express pictures. The companies and expressPics lists on
 * the activity are replaced with new lists here.
 */
package app.action;

import android.text.TextUtils;
import android.view.View;

import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.util.UiHelper;
import app.model.OptionItem;
import app.helper.ViewHelper;
import com.luck.picture.lib.entity.LocalMedia;
import cn.melmeto.R;
import cn.melmeto.page.Order_Score_View_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderScoreBind implements JsonCallback {
    public final Order_Score_View_Activity activity;

    public OrderScoreBind(Order_Score_View_Activity activity) { this.activity = activity; }

    @Override
    public void onResponse(JSONObject object) {
        String i_step = object.optString("i_step");
        // Step "5" shows i_step_5, and steps 3, 4 and 6 to 11 show the shared panel; any other
        // value, such as "1" or "2", shows neither. This method only makes panels visible and
        // never hides them.
        if(i_step.equals("5")){
            this.activity.findViewById(R.id.i_step_5).setVisibility(View.VISIBLE);
        }
        if(i_step.equals("3") || i_step.equals("4") || i_step.equals("6") || i_step.equals("7") || i_step.equals("8") || i_step.equals("9") || i_step.equals("10") || i_step.equals("11")){
            this.activity.findViewById(R.id.i_step_3_4_6_7_8_9_10_11).setVisibility(View.VISIBLE);
        }

        // memberId becomes an empty string when i_user is absent, since optString returns "" then.
        this.activity.memberId = object.optString("i_user");

        UiHelper.setValueText(this.activity.context,R.id.i_sn,this.activity.orderSn);
        UiHelper.setValueText(this.activity.context,R.id.i_step_name,object.optString("i_step_name"));
        UiHelper.setValueText(this.activity.context,R.id.i_otime,object.optString("i_otime"));

        UiHelper.bindTitleNameValueText(
                this.activity.context,
                R.id.i_user,
                "会员ID",
                TextUtils.isEmpty(object.optString("i_user")) ? "无": object.optString("i_user"),
                "查看"
        );

        UiHelper.setValueText(this.activity.context,R.id.i_user_name,object.optString("i_user_name"));

        UiHelper.bindTitleNameValueText(
                this.activity.context,
                R.id.i_user_tel,
                "联系电话",
                object.optString("i_user_tel"),
                "拨打"
        );

        // This writes a shared static field and this screen's telUri, which callPhone dials. An
        // empty phone leaves just "tel:".
        DefaultValues.EMPTY_TEXT = "tel:"+ object.optString("i_user_tel");
        this.activity.telUri = DefaultValues.EMPTY_TEXT;

        UiHelper.setValueText(this.activity.context,R.id.i_user_address,object.optString("i_user_address"));
        UiHelper.setValueText(this.activity.context,R.id.i_user_remark,object.optString("i_user_remark"));
        UiHelper.setValueText(this.activity.context,R.id.i_Express_Company_name,object.optString("i_Express_Company_name"));
        UiHelper.setValueText(this.activity.context,R.id.i_Express_Sn_Show,object.optString("i_Express_Sn"));
        UiHelper.setValueText(this.activity.context,R.id.i_Express_Remark_Show,object.optString("i_Express_Remark"));
        UiHelper.setValueText(this.activity.context,R.id.i_name,object.optString("i_name"));
        // Each call passes a fresh StringBuilder and a unit suffix to ViewHelper.appendOptString
        // for the field named by the key.
        UiHelper.setValueText(this.activity.context,R.id.i_score_per, ViewHelper.appendOptString(object,"i_score_per",new StringBuilder(),"积分"));
        UiHelper.setValueText(this.activity.context,R.id.i_num, ViewHelper.appendOptString(object,"i_num",new StringBuilder(),"件"));
        UiHelper.setValueText(this.activity.context,R.id.i_score, ViewHelper.appendOptString(object,"i_score",new StringBuilder(),"积分"));
        UiHelper.setValueText(this.activity.context,R.id.i_cancel_reason_show,object.optString("i_cancel_reason"));

        this.activity.companies = new ArrayList<>();
        // Index 0 of companies is always the placeholder with id "0", so a reply with 3 express
        // companies yields 4 options.
        this.activity.companies.add(new OptionItem("0", "请选择"));
        // i_Express_List must be present, as optJSONArray returns null when the key is missing.
        JSONArray array = object.optJSONArray("i_Express_List");
        for (int i=0; i<array.length(); i++){
            this.activity.companies.add(new OptionItem(
                    array.optJSONObject(i).optString("id"),array.optJSONObject(i).optString("i_name")
            ));
        }

        // i_file must be present as an array. With entries, each path becomes a checked
        // LocalMedia; with none, the express picture section is hidden.
        if(object.optJSONArray("i_file").length() > 0){
            this.activity.expressPics = new ArrayList<>();
            for (int i=0; i<object.optJSONArray("i_file").length(); i++){
                LocalMedia media = new LocalMedia();
                media.setPath(object.optJSONArray("i_file").optString(i)); media.setChecked(true);
                this.activity.expressPics.add(media);
            }
            this.activity.expressPicAdapter.notifyDataSetChanged();
        }else{
            this.activity.findViewById(R.id.i_Express_Pic).setVisibility(View.GONE);
        }
    }

}
