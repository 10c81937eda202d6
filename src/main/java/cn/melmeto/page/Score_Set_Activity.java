/*
 * Settings screen for points and daily sign-in: a points switch, a sign-in switch and three
 * numeric inputs for the daily reward, the streak length and the streak reward. The two switches
 * start at "0" and their sections stay hidden until refreshVisibility reads "1". A request then
 * loads the saved settings through ScoreSetLoadHandler. The header apply button posts all five
 * values to the server, and ScoreSetSave handles the reply.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.ScoreSetLoadHandler;
import app.action.ScoreSetSave;
import app.callback.DebouncedClickListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Score_Set_Activity extends BaseActivity {


    /**
     * Section shown only while the points switch reads "1".
     */
    public View scoreLayout;
    /**
     * Section shown only while the sign-in switch reads "1".
     */
    public View signLayout;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_set);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        // This listener is registered before context is assigned below, but it reads context only
        // when tapped, after onCreate has set it.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("i_user_sign_through_score", UiHelper.getValueText(context, R.id.i_user_sign_through_score));
                params.put("i_user_sign_through_day", UiHelper.getValueText(context, R.id.i_user_sign_through_day));
                params.put("i_user_sign_score", UiHelper.getValueText(context, R.id.i_user_sign_score));
                params.put("i_user_score", UiHelper.getValueText(context, R.id.i_user_score));
                params.put("i_user_sign", UiHelper.getValueText(context, R.id.i_user_sign));
                UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetWXAPPUserScore", params, new ScoreSetSave(Score_Set_Activity.this));
            }
        });

        context = this;
        UiHelper.setupTitleBar(this, "积分功能");
        scoreLayout = findViewById(R.id.i_score_show);
        signLayout = findViewById(R.id.i_sign_show);

        // Both sections start hidden, so nothing flashes before the saved settings arrive.
        scoreLayout.setVisibility(View.GONE);
        signLayout.setVisibility(View.GONE);

        UiHelper.bindSwitchItem(context, R.id.i_user_score, "积分功能", "0");
        UiHelper.bindSwitchItem(context, R.id.i_user_sign, "签到功能", "0");

        findViewById(R.id.i_user_score).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The switch is toggled before refreshVisibility so the visibility check reads the
                // new value.
                UiHelper.toggleSwitch(context, R.id.i_user_score);
                refreshVisibility();
            }
        });
        findViewById(R.id.i_user_sign).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context, R.id.i_user_sign);
                refreshVisibility();
            }
        });

        UiHelper.bindInputItem(context, R.id.i_user_sign_score, "number", "每日签到奖励", "", "点此输入每日签到奖励");
        UiHelper.bindInputItem(context, R.id.i_user_sign_through_day, "number", "持续签到天数", "", "点此输入持续签到天数");
        UiHelper.bindInputItem(context, R.id.i_user_sign_through_score, "number", "持续签到奖励", "", "点此输入持续签到奖励");

        // Both switches still read "0" here, so both sections stay hidden until the load reply
        // changes them.
        refreshVisibility();
        HashMap<String, String> paramsPre = new HashMap<>();
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/SetWXAPPUserScorePre", paramsPre, new ScoreSetLoadHandler(this));
    }

    public void Back(View view) {
        finish();
    }

    /**
     * Shows a section only when its switch value is exactly "1"; "0", an empty value or anything
     * else hides it.
     */
    public void refreshVisibility() {
        if (UiHelper.getValueText(context, R.id.i_user_score).equals("1")){
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.GONE);
        }

        if (UiHelper.getValueText(context, R.id.i_user_sign).equals("1")){
            signLayout.setVisibility(View.VISIBLE);
        } else {
            signLayout.setVisibility(View.GONE);
        }
    }
}
