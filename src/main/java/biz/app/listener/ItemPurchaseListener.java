package biz.app.listener;

import android.view.View;

import cn.melmeto.page.Service_Activity;

/**
 * Saves the service's picture to the album for sharing (the row's i_share).
 */
public class ItemPurchaseListener implements View.OnClickListener {
    public final int position;

    public ItemPurchaseListener(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Service_Activity activity = (Service_Activity) view.getContext();
        activity.imageUrl = activity.items.get(position).pic;
        activity.saveImage();
    }
}
