/*
 * Opens the apply page for a service when its apply control is clicked. It passes the service id
 * and starts the page under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import core.base.model.ServiceItem;
import cn.melmeto.page.User_Teacher_Service_Apply_Activity;
import cn.melmeto.page.User_Teacher_Service_List_Activity;

/**
 * 说明 入口：申请
 */
public class TeacherServiceApplyAction extends DebouncedClickListener {
    public final User_Teacher_Service_List_Activity.ServiceAdapter owner;
    public final ServiceItem item;

    public TeacherServiceApplyAction(User_Teacher_Service_List_Activity.ServiceAdapter owner, ServiceItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(owner.activity.context, User_Teacher_Service_Apply_Activity.class);
        intent.putExtra("id", item.id);
        // Started from the list activity, so its onActivityResult receives request code 1001 when
        // the apply page closes.
        owner.activity.startActivityForResult(intent, 1001);
    }
}
