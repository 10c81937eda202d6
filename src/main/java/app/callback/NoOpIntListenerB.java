/*
 * Second option-change listener for the picker that also takes no action when the options change.
 */
package app.callback;

public class NoOpIntListenerB implements com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener {
    @Override
    public void onOptionsSelectChanged(int i, int i1, int i2) {
        // 空实现，不必处理
    }
}
