/*
 * Picks one of three order-alert modes. Each switch row's click posts its mode code through
 * updateNotice. Only when a response arrives does the callback set the three switches so exactly
 * one is on, record the label in noticeText and store result code 1002. The result is set on the
 * activity at that moment and again by the header back button, so the caller gets the latest label
 * however the screen closes.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.action.StoreSetNoticeResponse;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

import org.json.JSONObject;

public class Store_Set_Notice_Activity extends BaseActivity {

    public Context context ;
    /**
     * Stays 0 until a save succeeds, then becomes 1002, so the caller can tell whether anything
     * was saved.
     */
    public int resultCode = 0 ;
    /**
     * Label of the last saved mode; it keeps its initial value until a save succeeds.
     */
    public String noticeText = "" ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_store_set_notice);
        context = this ;

        //标题
        UiHelper.setupTitleBar(this, "订单提醒");

        // All three start at "0"; a switch changes only after the server answers an update.
        UiHelper.bindSwitchItem(context,R.id.i_notice_0,"禁止提醒", "0");
        UiHelper.bindSwitchItem(context,R.id.i_notice_1,"默认铃声", "0");
        UiHelper.bindSwitchItem(context,R.id.i_notice_2,"语音播报", "0");

        findViewById(R.id.i_notice_0).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                updateNotice("0");
            }
        });
        findViewById(R.id.i_notice_1).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                updateNotice("1");
            }
        });
        findViewById(R.id.i_notice_2).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                updateNotice("2");
            }
        });

        //返回处理
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // The header back handler sets the result code and the i_notice extra again
                // before finishing.
                Intent intent = new Intent();
                // Without a save, this returns result 0 with the initial label.
                intent.putExtra("i_notice", noticeText);
                setResult(resultCode, intent);
                finish();
            }
        });

        HashMap<String, String> paramsMap = new HashMap<>();

        UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/user_set_notice_pre",paramsMap,new StoreSetNoticeResponse(this));
    }


    /**
     * Mode codes "1" and "2" pick the second and third rows, and any other value is treated as the
     * first. The switches are not touched before the response arrives.
     */
    public void updateNotice(String i_notice) {
        //请求提交

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("i_notice",i_notice);
        UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/user_set_notice",paramsMap,new JsonCallback() {
            @Override public void onResponse(JSONObject response) {
                resultCode = 1002;
                //修改成功回调
                if(i_notice.equals("1")){
                    // Turning one row on turns the other two off in every branch, so the three
                    // switches act like radio buttons.
                    noticeText = "默认铃声" ;
                    UiHelper.setSwitchValue(context,R.id.i_notice_0,"0");
                    UiHelper.setSwitchValue(context,R.id.i_notice_1,"1");
                    UiHelper.setSwitchValue(context,R.id.i_notice_2,"0");
                }
                else if(i_notice.equals("2")){
                    noticeText = "语音播报" ;
                    UiHelper.setSwitchValue(context,R.id.i_notice_0,"0");
                    UiHelper.setSwitchValue(context,R.id.i_notice_1,"0");
                    UiHelper.setSwitchValue(context,R.id.i_notice_2,"1");
                }
                else{
                    noticeText = "禁止提醒" ;
                    UiHelper.setSwitchValue(context,R.id.i_notice_0,"1");
                    UiHelper.setSwitchValue(context,R.id.i_notice_1,"0");
                    UiHelper.setSwitchValue(context,R.id.i_notice_2,"0");
                }
                // Because the result is set here, a system back press also delivers the new label,
                // not only the header back button.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("i_notice", noticeText);
                Store_Set_Notice_Activity.this.setResult(resultCode, resultIntent);
                UiHelper.showSuccessToast(context, "",  new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        });
    }
}
