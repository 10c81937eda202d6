/*
 * Applies the shared picker's OK to the edit screen, branching on pickerTarget. The person-count
 * target takes the option in column one. Every other target is treated as a time slot whose start
 * and end come from columns one and two.
 */
package base.app.listener;

import android.view.View;

import app.base.listener.ServiceForm;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Service_Mod_Activity;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/** The edit screen's shared picker OK: writes the pick into the row named by pickerTarget. */
public class ServiceModOptionSelectListener implements OnOptionsSelectListener {
    public final Service_Mod_Activity activity;

    public ServiceModOptionSelectListener(Service_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        Service_Mod_Activity a = activity;
        if (a.pickerTarget.equals("i_num_person")) {
            UiHelper.bindNameAndValueSimple(a.context, R.id.i_num_person, a.personNums.get(options1).name, a.personNums.get(options1).id);
            return;
        }
        // Any target other than i_time_1 or i_time_2 writes to i_time_3.
        int id = a.pickerTarget.equals("i_time_1") ? R.id.i_time_1 : a.pickerTarget.equals("i_time_2") ? R.id.i_time_2 : R.id.i_time_3;
        // Picks 2 and 5 give timeSlots[2].id + "|" + timeSlots[5].id, the same start|end form the
        // loader checks for.
        String value = a.timeSlots.get(options1).id + "|" + a.timeSlots.get(options2).id;
        UiHelper.bindNameAndValueSimple(a.context, id, ServiceForm.timeName(a.timeSlots, value), value);
    }
}
