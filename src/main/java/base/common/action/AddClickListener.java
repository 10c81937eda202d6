/*
 * Row click handler on the block's service picker. It asks for confirmation and, on yes, posts the
 * row's service id and the block id to the add endpoint. The answer goes to ApplyModCallback.
 */
package base.common.action;

import android.view.View;

import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import base.app.handler.ApplyModCallback;
import cn.melmeto.page.Mini_Set_Block_Service_List_Select_Activity;

import java.util.HashMap;

/**
 * Adds one service to the mini-program block after asking, then hands 1002 back to the block's list.
 */
public class AddClickListener implements View.OnClickListener {
    public final int position;

    /**
     * Only the position is kept; the adapter argument is ignored.
     */
    public AddClickListener(Mini_Set_Block_Service_List_Select_Activity.SelectServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The activity is taken from the clicked view's context, so the row must be inflated
        // inside that activity.
        final Mini_Set_Block_Service_List_Select_Activity activity = (Mini_Set_Block_Service_List_Select_Activity) view.getContext();
        final HashMap<String, String> params = new HashMap<>();
        // Params are built before the dialog opens, so they hold the row's id as it was at click
        // time.
        params.put("id", activity.items.get(position).id);
        params.put("i_block", activity.blockId);
        UiHelper.showConfirm(activity, "确定要添加此服务么？", new SuccessCallback() {
            @Override
            public void onSuccess() {
                UiHelper.postRequest(activity, "https://api.service.example/BaseApiUser/SetWXAPPPageBlockServiceAdd", params, new ApplyModCallback(activity));
            }
        }, null);
    }
}
