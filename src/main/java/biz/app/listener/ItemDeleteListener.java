package biz.app.listener;

import android.view.View;

import cn.melmeto.page.Service_Activity;

/**
 * Turns the service's recommendation on or off (the row's 推荐 buttons, i_good_0 and i_good_1).
 */
public class ItemDeleteListener implements View.OnClickListener {
    public final int position;

    public ItemDeleteListener(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((Service_Activity) view.getContext()).setGood(position);
    }
}
