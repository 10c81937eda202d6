package biz.app.listener;

import android.view.View;

import cn.melmeto.page.Service_Activity;

/**
 * Puts a service from the off-sale tab back on sale (the row's i_del_0), then reloads.
 */
public class ItemEditListener implements View.OnClickListener {
    public final int position;

    public ItemEditListener(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RowRequest.send((Service_Activity) view.getContext(), position, "ListServiceDel", "i_hidden_0", "确定要上架该服务么？");
    }
}
