/*
 * Handles a successful send-code reply on the phone setting screen. It hides the image code view,
 * shows a success toast and starts a countdown. While the countdown runs, the send button stays
 * disabled and shows the seconds left; at the end the button is enabled again.
 */
package app.action;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.util.UiHelper;
import app.helper.ViewHelper;
import cn.melmeto.R;
import cn.melmeto.page.Store_Set_Tel_Activity;

import org.json.JSONObject;

public class StoreSetTelSendCode implements JsonCallback {

    private final Store_Set_Tel_Activity activity;

    public StoreSetTelSendCode(Store_Set_Tel_Activity _outer) {
        this.activity = _outer;
    }

    @Override
    public void onResponse(JSONObject data) {
        activity.findViewById(R.id.i_code_img_view).setVisibility(View.GONE);

        // The button is looked up once inside the i_code view and captured by the timer for every
        // tick.
        TextView gkun = activity.findViewById(R.id.i_code).findViewById(R.id.i_sendgkun);

        UiHelper.showSuccessToast(activity.context, "发送成功", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // nothing to do
            }
        });

        // Start countdown timer
        new CountDownTimer(5 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                gkun.setEnabled(false);
                gkun.setText(ViewHelper.newBuilder("已发送(")
                        .append(millisUntilFinished / 1000)
                        .append(")")
                        .toString());
            }

            @Override
            public void onFinish() {
                // Re-enabling with a new label lets another code be requested once the countdown
                // ends.
                gkun.setEnabled(true);
                gkun.setText("重新发送");
            }
        }.start();
    }
}
