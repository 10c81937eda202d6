/*
 * Debounced click handler for a class-list entry the child is not yet old enough for. It shows an
 * alert saying so, and the alert's confirm callback is empty, so no state changes.
 */
package app.center;

import app.callback.dialog.SuccessCallback;
import app.callback.DebouncedClickListener;
import app.util.UiHelper;

// 未到月龄
public class AgeNotReachedAction extends DebouncedClickListener {
    public final ClassFragment.ClassListAdapter host;

    public AgeNotReachedAction(ClassFragment.ClassListAdapter adapter) {
        this.host = adapter;
    }

    @Override
    public void onDebouncedClick() {
        UiHelper.showAlert(host.fragment.context, "宝宝月龄尚未达到，请学习当前课程！", new SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }
}
