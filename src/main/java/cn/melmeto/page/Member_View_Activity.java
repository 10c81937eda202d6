/*
 * Shows one member's profile and acts as a hub for editing it. onCreate binds every row with a
 * "--" placeholder and wires each editable row to open a sub-screen with the member id, using
 * request code 1001. It then calls loadMemberInfo, which posts the id and fills the rows from the
 * JSON reply. onActivityResult calls loadMemberInfo again whenever a sub-screen returns 1002, so
 * edits show up without reopening the screen. The phone row goes through callPhone. callPhone asks
 * for confirmation and checks the CALL_PHONE permission, requesting it with code 1005 if needed.
 * onRequestPermissionsResult then retries the call or points the user to the settings screen.
 * telUri is shared state: loadMemberInfo writes it and callPhone reads it.
 */
package cn.melmeto.page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.callback.DebouncedClickListener;
import app.util.UiHelper;

import app.helper.ViewHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

import org.json.JSONObject;

public class Member_View_Activity extends BaseActivity {
    public Context context;
    public String memberId = "0";
    /**
     * Holds the dial URI built from the last member response; it starts as the bare scheme.
     */
    private String telUri = "tel:";

    public void Back(View view) {
        Intent data = new Intent();
        // Returns 1002, the same code this class treats as "reload" from its own sub-screens, so a
        // caller using that convention refreshes too.
        setResult(1002, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the request code is 1001 and the result is 1002. Any other
        // result code, such as one from a screen that set no result, leaves the shown data as it
        // is.
        if (requestCode == 1001 && resultCode == 1002) {
            loadMemberInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_view);
        context = this;
        UiHelper.setupTitleBar(this, "会员信息");
        memberId = getIntent().getStringExtra("id");
        UiHelper.bindTitleValue(context, R.id.i_user, "会员ID", "--");
        // This is a plain string comparison, so i_class is hidden only when DEFAULT_COUNT is
        // exactly "100".
        if (DefaultValues.DEFAULT_COUNT.equals("100")) {
            findViewById(R.id.i_class).setVisibility(View.GONE);
        } else {
            findViewById(R.id.i_class).setVisibility(View.VISIBLE);
        }
        // The labels and action texts given here are passed again in loadMemberInfo when the real
        // values arrive. A label changed in one place must be changed in the other, or the row
        // text will switch after loading.
        UiHelper.bindTitleNameValueText(context, R.id.i_name, "会员姓名", "--", "编辑");
        UiHelper.bindTitleNameValueText(context, R.id.i_agent, "分销级别", "--", "设置");
        UiHelper.bindTitleNameValueText(context, R.id.i_vip, "Vip会员", "--", "设置");
        UiHelper.bindTitleNameValueText(context, R.id.i_tel, "手机号码", "--", "拨打");
        UiHelper.bindTitleValue(context, R.id.i_birthday_show, "宝宝生日", "--");
        UiHelper.bindTitleValue(context, R.id.i_age, "宝宝月龄", "--");
        UiHelper.bindTitleNameValueText(context, R.id.i_num_message, "站内信", "--", "发送");
        UiHelper.bindTitleValue(context, R.id.i_vip_class, "乐知服务", "--");
        UiHelper.bindTitleNameValueText(context, R.id.i_money, "账户余额", "--", "设置");
        UiHelper.bindTitleNameValueText(context, R.id.i_score, "会员积分", "--", "设置");
        UiHelper.bindTitleNameValueText(context, R.id.i_num_ticket, "优惠券", "--", "赠送");
        UiHelper.bindTitleNameValueText(context, R.id.i_remark, "备注信息", "--", "设置");
        UiHelper.bindTitleValue(context, R.id.i_otime, "注册时间", "--");

        // Every sub-screen gets the member id as "id" and request code 1001, so any of them
        // returning 1002 triggers the reload in onActivityResult.
        findViewById(R.id.i_name).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Set_Activity.class);
                intent.putExtra("id", memberId);
                startActivityForResult(intent, 1001);
            }
        });
        // The phone row does not open a sub-screen; it starts the confirm, permission and dial
        // flow.
        findViewById(R.id.i_tel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                callPhone();
            }
        });
        findViewById(R.id.i_money).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Money_Activity.class);
                intent.putExtra("id", memberId);
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_score).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Score_Activity.class);
                intent.putExtra("id", memberId);
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_num_ticket).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Ticket_Activity.class);
                intent.putExtra("id", memberId);
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_remark).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Remark_Activity.class);
                intent.putExtra("id", memberId);
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_num_message).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Message_Activity.class);
                intent.putExtra("id", memberId);
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_agent).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Agent_Activity.class);
                intent.putExtra("id", memberId);
                startActivityForResult(intent, 1001);
            }
        });
        findViewById(R.id.i_vip).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_Vip_Activity.class);
                intent.putExtra("id", memberId);
                startActivityForResult(intent, 1001);
            }
        });
        // The first load runs after all listeners are attached, so rows are clickable while the
        // request is in flight.
        loadMemberInfo();
    }

    //处理电话拨打请求
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only code 1005 is handled, matching the requestPermissions call in callPhone.
            case 1005:
                // Android delivers empty result arrays when the permission request is interrupted,
                // so this returns without dialing or alerting.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // The rationale check is true after an ordinary denial and false once the user
                    // has chosen not to be asked again. Both branches offer the settings screen
                    // and differ only in their message.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                        UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(context);
                            }
                        });
                    } else {
                        UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(context);
                            }
                        });
                    }
                } else {
                    //用户点击了允许
                    callPhone();
                }
                break;
        }
    }

    //拨打电话请求
    public void callPhone() {
        // The number comes from telUri, which loadMemberInfo sets to
        // "tel:" plus i_tel. The prefix is stripped for the prompt, so "tel:123" shows as "123".
        // Before the first response it holds just "tel:".
        UiHelper.showConfirm(context, ViewHelper.newBuilder("确定要拨打电话").append(telUri.replace("tel:", "")).append("么？").toString(), new SuccessCallback() {
            @Override
            public void onSuccess() {
                // ACTION_CALL dials directly without opening the dialer, so it needs the runtime
                // CALL_PHONE grant. Without it, the request goes out and the flow continues in
                // onRequestPermissionsResult.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //未授予电话权限，先请求权限
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                } else {
                    //已授予电话权限，直接拨打
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
                    startActivity(intent);
                }
            }
        }, new SuccessCallback() {
            // Cancelling only closes the dialog.
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * All fields are read with optString, which returns an empty string for missing keys. A
     * partial reply therefore blanks rows instead of throwing.
     */
    public void loadMemberInfo() {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("id", memberId);
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/ListMemberInfo", postData, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                ImageView faceRef = (ImageView) findViewById(R.id.i_sex);
                ImageView face = (ImageView) findViewById(R.id.i_face);
                // The face is loaded only when a URL is present; otherwise the ImageView keeps its
                // current image. Picasso shows the noface placeholder while loading and
                // center-crops into a square target.
                if (!TextUtils.isEmpty(jsonObject.optString("i_face"))) {
                    RequestCreator request = Picasso.get().load(jsonObject.optString("i_face"));
                    request.placeholder(R.mipmap.noface);
                    request.centerCrop();
                    // Width and height get the same scaled value, so the face is requested as a
                    // square.
                    int width = UiHelper.scaleByScreenWidth(context, 1 * 70);
                    int height = UiHelper.scaleByScreenWidth(context, 1 * 70);
                    ViewHelper.resize(request, width, height, 1);
                    request.into(face, null);
                }
                // A value of "1" or "2" picks the matching icon; any other value, including a
                // missing key, hides the icon.
                if (jsonObject.optString("i_sex").equals("1")) {
                    faceRef.setVisibility(View.VISIBLE);
                    faceRef.setImageResource(R.mipmap.sex1);
                } else if (jsonObject.optString("i_sex").equals("2")) {
                    faceRef.setVisibility(View.VISIBLE);
                    faceRef.setImageResource(R.mipmap.sex2);
                } else {
                    faceRef.setVisibility(View.GONE);
                }
                UiHelper.setValueText(context, R.id.i_user, jsonObject.optString("id"));
                // With no phone number the row is GONE and cannot be clicked, so callPhone cannot
                // start from it.
                if (TextUtils.isEmpty(jsonObject.optString("i_tel"))) {
                    findViewById(R.id.i_tel).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.i_tel).setVisibility(View.VISIBLE);
                    UiHelper.bindTitleNameValueText(context, R.id.i_tel, "手机号码", jsonObject.optString("i_tel"), "拨打");
                }
                // The URI is built as "tel:" plus i_tel, so an empty number gives just "tel:". It
                // is also stored in the static DefaultValues.EMPTY_TEXT, so any other reader of
                // that field sees this member's dial URI.
                DefaultValues.EMPTY_TEXT = ViewHelper.newBuilder("tel:").append(jsonObject.optString("i_tel")).toString();
                telUri = DefaultValues.EMPTY_TEXT;
                UiHelper.setValueText(context, R.id.i_birthday_show, jsonObject.optString("i_birthday_show"));
                UiHelper.setValueText(context, R.id.i_age, jsonObject.optString("i_age"));
                UiHelper.bindTitleNameValueText(context, R.id.i_name, "会员姓名", jsonObject.optString("i_name"), "编辑");
                UiHelper.bindTitleNameValueText(context, R.id.i_agent, "分销级别", jsonObject.optString("i_agent_name"), "设置");
                // Only "1" shows 是 (yes); every other value, including a missing key, shows 否
                // (no).
                UiHelper.bindTitleNameValueText(context, R.id.i_vip, "Vip会员", jsonObject.optString("i_vip").equals("1") ? "是" : "否", "设置");
                // Each count row passes its own unit suffix: 条 for messages, 元 for balance, 分 for
                // points, 张 for coupons.
                UiHelper.bindTitleNameValueText(context, R.id.i_num_message, "站内信", ViewHelper.appendOptString(jsonObject, "i_num_message", new StringBuilder(), "条"), "发送");
                UiHelper.bindTitleNameValueText(context, R.id.i_money, "账户余额", ViewHelper.appendOptString(jsonObject, "i_money", new StringBuilder(), "元"), "设置");
                // This row has no action, so it uses bindTitleValue rather than the
                // name/value/action binder.
                UiHelper.bindTitleValue(context, R.id.i_vip_class, "乐知服务", jsonObject.optString("i_vip_class"));
                UiHelper.bindTitleNameValueText(context, R.id.i_score, "会员积分", ViewHelper.appendOptString(jsonObject, "i_score", new StringBuilder(), "分"), "设置");
                UiHelper.bindTitleNameValueText(context, R.id.i_num_ticket, "优惠券", ViewHelper.appendOptString(jsonObject, "i_num_ticket", new StringBuilder(), "张"), "赠送");
                // An empty remark is shown as 无 (none) rather than left blank.
                UiHelper.bindTitleNameValueText(context, R.id.i_remark, "备注信息", TextUtils.isEmpty(jsonObject.optString("i_remark")) ? "无" : jsonObject.optString("i_remark"), "设置");
                UiHelper.setValueText(context, R.id.i_otime, jsonObject.optString("i_otime"));
            }
        });
    }
}
