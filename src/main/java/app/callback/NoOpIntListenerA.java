/*
 * Option-change listener for the picker that takes no action on any scroll change.
 */
package app.callback;

public class NoOpIntListenerA implements com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener {
	@Override
	public void onOptionsSelectChanged(int i, int i1, int i2) {
		// empty implementation: do nothing
	}
}
