package app.callback.listener;

/**
 * Receives the id of the option picked under a picture preview ("i_album", "i_friend", "i_line").
 */
public interface ShareCallback {
	void onSuccess(String item);
}
