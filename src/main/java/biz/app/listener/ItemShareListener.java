package biz.app.listener;

import android.view.View;

import cn.melmeto.page.Service_Activity;

/**
 * Deletes an off-sale service for good (the row's i_del_2), then reloads.
 */
public class ItemShareListener implements View.OnClickListener {
    public final int position;

    public ItemShareListener(Service_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RowRequest.send((Service_Activity) view.getContext(), position, "ListServiceDel", "i_hidden_2", "确定要彻底删除该服务么？");
    }
}
