/*
 * Forwards option picker selections to the host as x, y and z. The host passed in must be a
 * User_Apply_Store_Activity.PickerClick.OptionsBinding, or the cast in onOptionsSelect throws.
 */
package app.callback;

import android.view.View;

import cn.melmeto.page.User_Apply_Store_Activity;

public class OptionsPickerListener implements com.bigkoo.pickerview.listener.OnOptionsSelectListener {
    public final PickerHost target;
    public OptionsPickerListener(PickerHost target) { this.target = target; }

    @Override
    public void onOptionsSelect(int x, int y, int z, View v) {
        ((User_Apply_Store_Activity.PickerClick.OptionsBinding) target).onOptionsSelected(x, y, z);
    }
}
