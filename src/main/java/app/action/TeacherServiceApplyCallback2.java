/*
 * Upload sink for the teacher service application screen that only holds the activity and declares
 * no methods of its own.
 */
package app.action;

import app.callback.Uploader;
import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

public class TeacherServiceApplyCallback2 implements Uploader.UploadSink {
    public final User_Teacher_Service_Apply_Activity activity;

    public TeacherServiceApplyCallback2(User_Teacher_Service_Apply_Activity activity) {
        this.activity = activity;
    }
}
