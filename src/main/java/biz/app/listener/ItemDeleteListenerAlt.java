package biz.app.listener;

import android.view.View;

import cn.melmeto.page.Service_Activity;

/**
 * Takes the recommendation off the service (the row's 推荐 button, i_good_1).
 */
public class ItemDeleteListenerAlt implements View.OnClickListener {
    public final int position;

    public ItemDeleteListenerAlt(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((Service_Activity) view.getContext()).setGood(position);
    }
}
