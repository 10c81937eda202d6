/*
 * Edits store-wide VIP benefits: the mall spending discount percentage and the mall points
 * multiplier, with no member id involved. onCreate shows the header apply button and binds the two
 * numeric inputs. It then loads the current values with an empty request handled by
 * MemberVipRightLoader. Apply posts both inputs to StoreModVipRight, and the activity goes to
 * MemberVipRightCallback.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.MemberVipRightCallback;
import app.action.MemberVipRightLoader;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Member_Vip_Right_Activity extends BaseActivity {
    public Context context;

    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_vip_right);
        context = this;
        UiHelper.setupTitleBar(this, "Vip权益");
        new KeyboardHeightListener(this);
        View top_apply_ref = findViewById(R.id.i_action_bar);
        top_apply_ref.findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        // This screen submits from the action-bar button and sends at once, with no confirm
        // dialog.
        top_apply_ref.findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> postData = new HashMap<>();
                // Both values are read as text at click time and sent under the same keys as the
                // input ids.
                postData.put("i_vip_cut_mall", UiHelper.getValueText(context, R.id.i_vip_cut_mall));
                postData.put("i_vip_score_mall", UiHelper.getValueText(context, R.id.i_vip_score_mall));
                UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/StoreModVipRight", postData, new MemberVipRightCallback(Member_Vip_Right_Activity.this));
            }
        });
        UiHelper.bindInputItem(context, R.id.i_vip_cut_mall, "number", "商城消费减免百分比", "", "减免比例");
        UiHelper.bindInputItem(context, R.id.i_vip_score_mall, "number", "商城消费积分倍数", "", "积分倍数");
        // The pre-load sends an empty map and runs after both inputs are bound.
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/StoreModVipRightPre", new HashMap<String, String>(), new MemberVipRightLoader(Member_Vip_Right_Activity.this));
    }
}
