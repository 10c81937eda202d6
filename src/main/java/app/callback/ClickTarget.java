package app.callback;

/**
 * Has no methods. Listeners cast it to the interface they need.
 */
public interface ClickTarget {
	// Marker interface for click targets
}
