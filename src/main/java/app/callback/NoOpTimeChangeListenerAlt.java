/*
 * Option-change listener that ignores every call, for pickers that require one to be set.
 */
package app.callback;

public class NoOpTimeChangeListenerAlt implements com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener {
    @Override
    public void onOptionsSelectChanged(int hours, int minutes, int seconds) {
    }
}
