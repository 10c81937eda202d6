/*
 * Callback interface that delivers a width and height pair to its implementer.
 */
package app.callback;

public interface DimensionsListener {
	void onSize(int width, int height);
}
