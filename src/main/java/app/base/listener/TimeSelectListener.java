package app.base.listener;

import cn.melmeto.page.Service_Add_Activity;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

/** While a time slot is picked, keeps the end column from going before the start column. */
public class TimeSelectListener implements OnOptionsSelectChangeListener {
    public final Service_Add_Activity activity;

    public TimeSelectListener(Service_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelectChanged(int options1, int options2, int options3) {
        if (activity.pickerTarget.startsWith("i_time_") && options2 < options1) {
            activity.pvOptions.setSelectOptions(options1, options1);
        }
    }
}
