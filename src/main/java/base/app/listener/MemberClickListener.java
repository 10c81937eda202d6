/*
 * Click handler that dials the relative's number of a member record through the activity's
 * callPhone.
 */
package base.app.listener;

import android.view.View;

import app.callback.DefaultValues;
import app.core.model.MemberInfo;
import cn.melmeto.page.Class_Member_Activity;

/**
 * Tapping the relative's phone number asks to call it.
 */
public class MemberClickListener implements View.OnClickListener {
    public final MemberInfo info;

    public MemberClickListener(Class_Member_Activity.MemberAdapter adapter, MemberInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The URI is handed over in a shared static field, so it is set before callPhone runs; a
        // null relationTel gives tel:null.
        DefaultValues.EMPTY_TEXT = "tel:" + info.relationTel;
        ((Class_Member_Activity) view.getContext()).callPhone();
    }
}
