package base.app.listener;

import android.app.Activity;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

/** Turning a column of a single-column pick needs no change to the other columns; the pick is applied on OK. */
public class ServiceModPickerDefaultListener implements OnOptionsSelectChangeListener {
    public final Activity activity;

    public ServiceModPickerDefaultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelectChanged(int options1, int options2, int options3) {
    }
}
