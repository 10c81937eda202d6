package biz.app.listener;

import android.view.View;

import cn.melmeto.page.Service_Activity;

/**
 * Moves the service one place down (the row's i_down), then reloads.
 */
public class ItemDetailListener implements View.OnClickListener {
    public final int position;

    public ItemDetailListener(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RowRequest.send((Service_Activity) view.getContext(), position, "ListServiceOrder", "down", null);
    }
}
