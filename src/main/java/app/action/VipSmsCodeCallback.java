/*
 * Handles a successful SMS-code request on the VIP screen. It hides the image-code view, shows a
 * "发送成功" toast and runs a five-minute countdown on the send-code text view, which keeps the view
 * disabled until it re-enables as a resend button.
 */
package app.action;

import android.view.View;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.User_Vip_Activity;

import org.json.JSONObject;

public class VipSmsCodeCallback implements JsonCallback {
    public final User_Vip_Activity page;

    public VipSmsCodeCallback(User_Vip_Activity page) {
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        page.findViewById(R.id.i_code_img_view).setVisibility(View.GONE);
        // The send-code view is looked up inside the i_code container, not directly on the page.
        final TextView sendCodeTextView = (TextView) page.findViewById(R.id.i_code).findViewById(R.id.i_sendgkun);
        UiHelper.showSuccessToast(page.context, "发送成功", new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
        // The timer runs for 300000 ms with 1000 ms ticks, so the label counts down from about 300
        // seconds once per second.
        new CountDownTimer(300000, 1000) {
            @Override
            public void onFinish() {
                sendCodeTextView.setEnabled(true);
                // At the end of the countdown, the view is enabled again so that a new code can be
                // requested.
                sendCodeTextView.setText("重新发送");
            }

            @Override
            public void onTick(long j) {
                sendCodeTextView.setEnabled(false);
                // The remaining milliseconds are truncated to whole seconds; for example, 45900 ms
                // left is shown as 45.
                sendCodeTextView.setText("已发送(" + j / 1000 + ")");
            }
        }.start();
    }
}
