/*
 * Runs after the send-code request succeeds on the registration page. It hides the image code view
 * and shows a toast saying the code was sent. It then starts a five-minute countdown that keeps
 * the send button disabled while showing the seconds left, and re-enables it with a resend label
 * when the countdown finishes.
 */
package app.action;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Base_Reg_Activity;

import org.json.JSONObject;

public class RegSendCodeCallback implements JsonCallback {

    public final Base_Reg_Activity activity;

    public RegSendCodeCallback(Base_Reg_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject res) {
        activity.findViewById(R.id.i_code_img_view).setVisibility(View.GONE);
        final TextView sendView = activity.findViewById(R.id.i_get);
        // The toast's callback is empty, so the countdown starts right away rather than waiting
        // for the toast to close.
        UiHelper.showSuccessToast(activity.context, "发送成功", new SuccessCallback() {
            @Override
            public void onSuccess() {

            }
        });

        /*----倒计时----*/
        CountDownTimer countDownTimer = new CountDownTimer(300000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendView.setEnabled(false);
                // With a 300000 ms total and a 1000 ms interval, the label counts down from about
                // 300. Integer division truncates, so for example 59999 ms remaining shows 59.
                sendView.setText(new StringBuilder("已发送(").append(millisUntilFinished / 1000).append(")").toString());
            }

            @Override
            public void onFinish() {
                sendView.setEnabled(true);
                sendView.setText("重新发送");
            }
        };
        countDownTimer.start();
    }
}
