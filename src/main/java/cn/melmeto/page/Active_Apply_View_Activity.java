/*
 * Shows one activity sign-up record. onCreate fills every labelled row with a "--" placeholder,
 * then posts the record's sn, taken from the "i_sn" extra, to the detail endpoint and hands the
 * response to ApplyViewLoadCallback together with this activity. Tapping the phone row runs
 * dialPhone, which asks for confirmation and then either places the call from telUri or requests
 * CALL_PHONE under code 1005. onRequestPermissionsResult answers that request code by calling
 * dialPhone again on grant, or on denial by alerting and offering the system permission settings.
 */
package cn.melmeto.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.util.UiHelper;
import app.helper.ViewHelper;
import core.app.callback.ApplyViewLoadCallback;
import app.callback.DebouncedClickListener;
import app.callback.dialog.SuccessCallback;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

//活动报名的详情页
public class Active_Apply_View_Activity extends BaseActivity {
    public Context context;
    /**
     * Overwritten in onCreate by the "i_sn" extra; if that extra is absent, getStringExtra returns
     * null and null is what gets posted.
     */
    public String sn="0";
    /**
     * Read only when the user confirms a call, so the number dialled is whatever this holds at
     * that moment; as initialised it has the scheme and no number.
     */
    public String telUri="tel:";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_apply_view);

        context =this;
        UiHelper.setupTitleBar(this,"信息详情");

        sn=getIntent().getStringExtra("i_sn");
        // Placeholders so each row shows something before the response arrives.
        UiHelper.bindTitleValue(context,R.id.i_name,"客户姓名", "--");
        UiHelper.bindTitleNameValueText(context,R.id.i_tel,"客户电话", "--","拨打");
        UiHelper.bindTitleValue(context,R.id.i_remark,"客户备注", "--");
        UiHelper.bindTitleValue(context,R.id.i_reply,"商家备注", "--");
        UiHelper.bindTitleValue(context,R.id.i_otime,"报名时间", "--");
        UiHelper.bindTitleValue(context,R.id.i_pay_status,"付款状态", "--");
        UiHelper.bindTitleValue(context,R.id.i_money,"报名费用", "--");
        UiHelper.bindTitleValue(context,R.id.i_pay_otime,"付款时间", "--");
        UiHelper.bindTitleValue(context,R.id.i_pay_money_user,"余额支付金额", "--");
        UiHelper.bindTitleValue(context,R.id.i_pay_sn_user,"余额交易号", "--");
        UiHelper.bindTitleValue(context,R.id.i_pay_money_weixin,"微信支付金额", "--");
        UiHelper.bindTitleValue(context,R.id.i_pay_sn_weixin,"微信交易号", "--");
        //拨打电话
        findViewById(R.id.i_tel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                dialPhone();
            }
        });


        //抓取数据
        HashMap<String, String> RequestPara=new HashMap<>();
        RequestPara.put("i_sn",sn);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListActiveApplyView", RequestPara, new ApplyViewLoadCallback(this));
    }

    public void Back(View view) {
        Intent intent = new Intent();
        // Result code 1002 with an empty intent tells the caller the page was left through Back;
        // no data is returned.
        setResult(1002, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers the request issued by dialPhone under 1005; an empty grantResults, which
        // Android delivers when the request is interrupted, is ignored.
        if(requestCode==1005 && grantResults.length>0){
            if(grantResults[0]== PackageManager.PERMISSION_DENIED) {//被拒绝的权限
                // Android returns true here when the user denied before without choosing not to be
                // asked again, and false after a permanent denial; both branches still lead to the
                // settings screen and differ only in the message.
                if(shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)){
                    UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }else{
                    UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            }else{
                // On grant the whole confirm flow reruns, so the user confirms the number a second
                // time before the call starts.
                dialPhone();
            }
        }
    }

    //拨打电话
    public void dialPhone() {
        // The prompt shows telUri without its "tel:" prefix, while the call itself uses the full
        // URI.
        UiHelper.showConfirm(context, ViewHelper.appendReplaced(telUri, "tel:", "", ViewHelper.newBuilder("确定要拨打电话"), "么？"), new SuccessCallback() {
            @Override
            public void onSuccess() {
                //校验是否已具有电话权限
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
                    startActivity(intent);
                }
            }
        }, new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }
}
