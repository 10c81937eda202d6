package biz.app.listener;

import android.view.View;

import cn.melmeto.page.Service_Activity;

/**
 * Moves the service one place up (the row's i_up), then reloads.
 */
public class ItemMoveUpListener implements View.OnClickListener {
    public final int position;

    public ItemMoveUpListener(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RowRequest.send((Service_Activity) view.getContext(), position, "ListServiceOrder", "up", null);
    }
}
