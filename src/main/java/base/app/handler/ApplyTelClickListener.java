/*
 * Click handler that dials a sign-up's phone by handing a tel: URI to the activity's callPhone.
 */
package base.app.handler;

import android.view.View;

import app.callback.DefaultValues;
import base.app.model.ApplyInfo;
import cn.melmeto.page.Active_Apply_Activity;

/**
 * Tapping a sign-up's phone number asks to call it.
 */
public class ApplyTelClickListener implements View.OnClickListener {
    public final ApplyInfo item;

    public ApplyTelClickListener(Active_Apply_Activity.ApplyAdapter adapter, ApplyInfo item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The URI travels in a shared static field rather than as an argument, so it is set before
        // callPhone runs.
        DefaultValues.EMPTY_TEXT = "tel:" + item.tel;
        ((Active_Apply_Activity) view.getContext()).callPhone();
    }
}
