package app.callback;

/**
 * Implements com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener and ignores every hours, minutes and seconds call.
 */
public class NoOpTimeChangeListener implements com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener {
    @Override
    public void onOptionsSelectChanged(int hours, int minutes, int seconds) {
    }
}
