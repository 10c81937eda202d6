/*
 * SuccessCallback whose onSuccess is empty; the activity argument is unused.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Open_Class_Open_Activity;

public class StoreOpenClassNoopCallback implements SuccessCallback { public StoreOpenClassNoopCallback(Store_Open_Class_Open_Activity activity) {}

    @Override
    public void onSuccess() {} }
