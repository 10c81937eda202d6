package app.callback;

import org.json.JSONObject;

/**
 * Receives the whole reply object of a successful request (data fields at top level).
 */
public interface JsonCallback {
	void onResponse(JSONObject json);
}
