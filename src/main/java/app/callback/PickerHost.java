/*
 * Marker interface with no methods; listeners cast it to the concrete binding they need.
 */
package app.callback;

public interface PickerHost {
}
