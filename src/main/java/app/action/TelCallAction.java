/*
 * Debounced tap on a staff row's phone number. It writes a "tel:" URI built from the entry's
 * number into the shared static DefaultValues.EMPTY_TEXT, then asks the adapter's activity to
 * place the call.
 */
package app.action;

import app.callback.DebouncedClickListener;
import app.callback.DefaultValues;
import app.helper.ViewHelper;
import cn.melmeto.page.Store_Person_Activity;
import app.model.PersonItem;

public class TelCallAction extends DebouncedClickListener {
    public final Store_Person_Activity.StaffAdapter owner;
    public final PersonItem entry;

    public TelCallAction(Store_Person_Activity.StaffAdapter owner, PersonItem entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onDebouncedClick() {
        DefaultValues.EMPTY_TEXT = ViewHelper.newBuilder("tel:")
                .append(entry.tel)
                .toString();
        owner.activity.callPhone();
    }
}
