package base.app.listener;

import cn.melmeto.page.Service_Mod_Activity;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

/** Turning a column of a single-column pick needs no change to the other columns; the pick is applied on OK. */
public class ServiceModPickerDefaultListener implements OnOptionsSelectChangeListener {
    public final Service_Mod_Activity activity;

    public ServiceModPickerDefaultListener(Service_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelectChanged(int options1, int options2, int options3) {
    }
}
