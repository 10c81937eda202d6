/*
 * Row click handler on the block's service list. After the user confirms, it posts the row's id
 * and the block id to the removal endpoint. When the JSON answer arrives, it calls
 * loadServices(null) to redraw the list.
 */
package base.common.action;

import android.view.View;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Mini_Set_Block_Service_List_Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Takes one service out of the mini-program block after asking, then reloads the block's list.
 */
public class RemoveClickListener implements View.OnClickListener {
    public final int position;

    /**
     * Only the position is kept; the adapter argument is not stored.
     */
    public RemoveClickListener(Mini_Set_Block_Service_List_Activity.ServiceAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the button to be inflated inside that list activity.
        final Mini_Set_Block_Service_List_Activity activity = (Mini_Set_Block_Service_List_Activity) view.getContext();
        final HashMap<String, String> params = new HashMap<>();
        // The id is read when the button is clicked, before the confirmation, so it reflects the
        // list as it was then.
        params.put("id", activity.items.get(position).id);
        params.put("i_block", activity.blockId);
        UiHelper.showConfirm(activity, "确定要移除此服务么？", new SuccessCallback() {
            @Override
            public void onSuccess() {
                UiHelper.postRequest(activity, "https://api.service.example/BaseApiUser/SetWXAPPPageBlockServiceDel", params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject json) {
                        activity.loadServices(null);
                    }
                });
            }
        }, null);
    }
}
