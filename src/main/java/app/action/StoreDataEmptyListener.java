/*
 * A success callback for the store data page that does nothing when invoked; the page argument is
 * not kept.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.Store_Data_Activity;

public class StoreDataEmptyListener implements SuccessCallback {
   public StoreDataEmptyListener(Store_Data_Activity activity) {}
   @Override
   public void onSuccess() {
   }
}
