/*
 * Edits the order-remark setting. A pre-load request is handed to StoreMallRemarkLoader, and the
 * switch row flips through UiHelper.toggleSwitch. The header apply button posts the text and the
 * switch value with a StoreRemarkSaveCallback for this activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.action.StoreMallRemarkLoader;
import app.action.StoreRemarkSaveCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Store_Set_Mall_Remark_Activity extends BaseActivity {

    public Context context ;

    public void Back(View view){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_store_set_mall_remark);
        context = this ;

        //软键盘
        new KeyboardHeightListener(this);

        //标题
        UiHelper.setupTitleBar(this, "下单备注");

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {

                //请求提交
                HashMap<String, String> paramsMap = new HashMap<>();
                // Both values are read from the rows at tap time, so whatever the loader or the
                // user last put there is what gets sent.
                paramsMap.put("i_mall_remark_alert",UiHelper.getValueText(context, R.id.i_mall_remark_alert));
                paramsMap.put("i_mall_remark_alert_must",UiHelper.getValueText(context, R.id.i_mall_remark_alert_must));

                UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/store_mod_mall_remark_alert",paramsMap,new StoreRemarkSaveCallback(Store_Set_Mall_Remark_Activity.this));
            }
        });

        UiHelper.bindInputItem(context,R.id.i_mall_remark_alert,"", "备注提醒", "", "点此输入下单备注提醒");

        // Starts at "0"; the row's own click listener below toggles it.
        UiHelper.bindSwitchItem(context,R.id.i_mall_remark_alert_must,"备注必填", "0");
        findViewById(R.id.i_mall_remark_alert_must).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                // Changes only the on-screen value; nothing is sent until apply is tapped.
                UiHelper.toggleSwitch(context, R.id.i_mall_remark_alert_must);
            }
        });



        HashMap<String, String> paramsMap = new HashMap<>();

        // Sent with an empty parameter map; the response goes to StoreMallRemarkLoader with this
        // activity.
        UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/StoreModPre",paramsMap,new StoreMallRemarkLoader(this));

    }

}
