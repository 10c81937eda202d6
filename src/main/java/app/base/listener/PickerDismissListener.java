package app.base.listener;

import cn.melmeto.page.Service_Add_Activity;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

/** Turning a column of a single-column pick needs no change to the other columns; the pick is applied on OK. */
public class PickerDismissListener implements OnOptionsSelectChangeListener {
    public final Service_Add_Activity activity;

    public PickerDismissListener(Service_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelectChanged(int options1, int options2, int options3) {
    }
}
