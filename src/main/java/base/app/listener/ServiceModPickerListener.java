package base.app.listener;

import cn.melmeto.page.Service_Mod_Activity;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

/** While a time slot is picked on the edit screen, keeps the end column from going before the start column. */
public class ServiceModPickerListener implements OnOptionsSelectChangeListener {
    public final Service_Mod_Activity activity;

    public ServiceModPickerListener(Service_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelectChanged(int options1, int options2, int options3) {
        if (activity.pickerTarget.startsWith("i_time_") && options2 < options1) {
            activity.picker.setSelectOptions(options1, options1);
        }
    }
}
