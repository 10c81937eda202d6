package base.app.handler;

import android.view.View;

import biz.app.listener.RowRequest;
import cn.melmeto.page.Active_Apply_Activity;

import java.util.HashMap;

/**
 * Restores a sign-up from the recycle tab (i_hidden_0); ApplyDelete1/2ClickListener hide it or
 * delete it for good. Each asks first and reloads the list from page 1 after the server answers.
 */
public class ApplyDelete0ClickListener implements View.OnClickListener {
    public final int position;
    public String act = "i_hidden_0";
    public String ask = "确定要恢复该报名么？";

    public ApplyDelete0ClickListener(Active_Apply_Activity.ApplyAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Active_Apply_Activity activity = (Active_Apply_Activity) view.getContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("i_sn", activity.items.get(position).sn);
        params.put("i_act", act);
        RowRequest.send(activity, "https://api.app.example/BaseApiUser/ListActiveApplyDel", params, ask, () -> {
            activity.page = 1;
            activity.loadList();
        });
    }
}
