/*
 * Row click on the service list that passes RowRequest the row position, the ListServiceDel
 * endpoint, action i_hidden_1 and a confirmation text. The request goes out only if the user
 * agrees.
 */
package biz.app.listener;

import android.view.View;

import cn.melmeto.page.Service_Activity;

/**
 * Takes a service off sale (the row's i_del_1), then reloads.
 */
public class ItemSetGoodListener implements View.OnClickListener {
    public final int position;

    public ItemSetGoodListener(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RowRequest.send((Service_Activity) view.getContext(), position, "ListServiceDel", "i_hidden_1", "确定要下架该服务么？");
    }
}
