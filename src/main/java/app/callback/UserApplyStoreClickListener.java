/*
 * Debounced click handler that casts its PickerHost target to
 * User_Apply_Store_Activity.PickerClick.OnPicked and always reports the fixed options 0, 0 and 0.
 */
package app.callback;

import cn.melmeto.page.User_Apply_Store_Activity;

public class UserApplyStoreClickListener extends DebouncedClickListener {
    public final PickerHost target;
    
    public UserApplyStoreClickListener(PickerHost target) {
        this.target = target;
    }
    
    @Override
    public void onDebouncedClick() {
        int option1 = 0;
        int option2 = 0;
        int option3 = 0;
        ((User_Apply_Store_Activity.PickerClick.OnPicked) target).onPicked(option1, option2, option3);
    }
}
