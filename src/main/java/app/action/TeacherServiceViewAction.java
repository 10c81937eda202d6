/*
 * Opens the service view page when a service's view control is clicked. It passes the service id
 * and an i_type of "i_now", and starts the page under request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import core.base.model.ServiceItem;
import cn.melmeto.page.User_Teacher_Service_List_Activity;
import cn.melmeto.page.User_Teacher_Service_View_Activity;

/**
 * 说明 入口：查看
 */
public class TeacherServiceViewAction extends DebouncedClickListener {
    public final User_Teacher_Service_List_Activity.ServiceAdapter owner;
    public final ServiceItem item;

    public TeacherServiceViewAction(User_Teacher_Service_List_Activity.ServiceAdapter owner, ServiceItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(owner.activity.context, User_Teacher_Service_View_Activity.class);
        intent.putExtra("id", item.id);
        intent.putExtra("i_type", "i_now");
        // Started from the list activity so that its onActivityResult gets request code 1001 back.
        owner.activity.startActivityForResult(intent, 1001);
    }
}
