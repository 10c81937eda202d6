package biz.app.callback;

/**
 * The app's download result callback (app.callback.ResultCallback) under the name Service_Activity uses.
 */
public interface ResultCallback extends app.callback.ResultCallback {
}
