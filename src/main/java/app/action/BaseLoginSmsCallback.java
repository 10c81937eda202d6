/*
 * Handles a successful SMS-code request. It hides the image-code view, shows a "发送成功" toast and
 * starts a five-minute countdown on the get-code text view, which keeps the view disabled and
 * shows the seconds left until it re-enables as a resend button.
 */
package app.action;

import android.view.View;
import android.os.CountDownTimer;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Base_Login_Sms_Activity;

import org.json.JSONObject;

public class BaseLoginSmsCallback implements JsonCallback {
    public final Base_Login_Sms_Activity page;

    public BaseLoginSmsCallback(Base_Login_Sms_Activity page) {
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        // The image-code view is hidden as soon as the reply arrives, before the countdown starts.
        page.findViewById(R.id.i_code_img_view).setVisibility(View.GONE);
        final TextView codeTextView = (TextView) page.findViewById(R.id.i_get);
        UiHelper.showSuccessToast(page.context, "发送成功", new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
        // The countdown runs for 300000 ms with a 1000 ms tick, so the label counts down from
        // about 300 seconds once per second.
        new CountDownTimer(300000, 1000) {
            @Override
            public void onFinish() {
                codeTextView.setEnabled(true);
                // When the timer ends, the view becomes clickable again for a new request.
                codeTextView.setText("重新发送");

            }

            @Override
            public void onTick(long j) {
                codeTextView.setEnabled(false);
                // Integer division truncates the remaining time; for example, 299500 ms left shows
                // as 299.
                codeTextView.setText("已发送(" + j / 1000 + ")");
            }
        }.start();

    }
}
