/*
 * Reports whether an operation succeeded, together with the related URL string.
 */
package app.callback;

public interface ResultCallback {
	void onResult(boolean success, String url);
}
