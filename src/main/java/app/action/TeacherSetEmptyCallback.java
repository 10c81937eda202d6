/*
 * A success callback for the teacher settings page that does nothing when invoked; the page
 * argument is not stored.
 */
package app.action;

import app.callback.dialog.SuccessCallback;

import cn.melmeto.page.User_Teacher_Set_Activity;

public class TeacherSetEmptyCallback implements SuccessCallback {
   public TeacherSetEmptyCallback(User_Teacher_Set_Activity activity) {}
   @Override
   public void onSuccess() {
   }
}
