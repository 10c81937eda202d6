/*
 * After a code is sent, it hides the image-code view, shows a success toast and locks the send
 * button for a 300-second countdown before a resend is allowed.
 */
package app.action;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Base_Set_Psd_Activity;

import org.json.JSONObject;

public class SmsCodeCountdownHandler implements JsonCallback { public final Base_Set_Psd_Activity activity;

    public SmsCodeCountdownHandler(Base_Set_Psd_Activity activity) {
        this.activity = activity;
    }

    /**
     * The timer runs 300000 ms with 1000 ms ticks. Each tick disables the button and shows the
     * remaining whole seconds, so 299500 ms shows 299; onFinish re-enables the button with the
     * resend text.
     */
    @Override
    public void onResponse(JSONObject data){ activity.findViewById(R.id.i_code_img_view).setVisibility(View.GONE); final TextView sendButton=(TextView)activity.findViewById(R.id.i_code).findViewById(R.id.i_sendgkun); UiHelper.showSuccessToast(activity.context,"发送成功", new SuccessCallback() { @Override public void onSuccess() {} }); new CountDownTimer(1000*300,1000){ @Override public void onTick(long l){ sendButton.setEnabled(false); sendButton.setText(new StringBuilder("已发送(").append(l/1000).append(")").toString()); } @Override public void onFinish(){ sendButton.setEnabled(true); sendButton.setText("重新发送"); } }.start(); } }
