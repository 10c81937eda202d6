/*
 * OK handler of the single options picker shared by the people and time fields; pickerTarget, set
 * before the picker opens, picks the field that receives the result.
 */
package app.base.listener;

import android.view.View;

import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Service_Add_Activity;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/** The shared picker's OK: writes the pick into the row named by pickerTarget. */
public class PickerSubmitListener implements OnOptionsSelectListener {
    public final Service_Add_Activity activity;

    public PickerSubmitListener(Service_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        Service_Add_Activity a = activity;
        // For the people count only the first wheel is used: the entry's name is shown and its id
        // stored.
        if (a.pickerTarget.equals("i_num_person")) {
            UiHelper.bindNameAndValueSimple(a.context, R.id.i_num_person, a.nums.get(options1).name, a.nums.get(options1).id);
            return;
        }
        // Any target other than i_time_1 or i_time_2 goes to i_time_3.
        int id = a.pickerTarget.equals("i_time_1") ? R.id.i_time_1 : a.pickerTarget.equals("i_time_2") ? R.id.i_time_2 : R.id.i_time_3;
        // Both wheels index the same times list; ids 8 and 18 give "8|18", which timeName turns
        // into the label.
        String value = a.times.get(options1).id + "|" + a.times.get(options2).id;
        UiHelper.bindNameAndValueSimple(a.context, id, ServiceForm.timeName(a.times, value), value);
    }
}
