/*
 * Callback interface that receives a single int value.
 */
package app.callback;

public interface IntListener {
	void onValue(int value);
}
