package common.core.listener;

import android.view.View;

import biz.app.listener.RowRequest;
import cn.melmeto.page.Active_Activity;

import java.util.HashMap;

/**
 * Restores a sign-up activity from the recycle tab (i_hidden_0); DeleteClickListener1/2 hide it or
 * delete it for good. Each asks first and reloads the list from page 1 after the server answers.
 */
public class DeleteClickListener0 implements View.OnClickListener {
    public final Active_Activity.ActiveAdapter adapter;
    public final int position;
    public String act = "i_hidden_0";
    public String ask = "确定要恢复该活动么？";

    public DeleteClickListener0(Active_Activity.ActiveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Active_Activity activity = (Active_Activity) view.getContext();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", activity.i_list_list.get(position).id);
        params.put("i_act", act);
        RowRequest.send(activity, "https://api.service.example/BaseApiUser/ListActiveDel", params, ask, () -> {
            activity.page = 1;
            activity.load_list();
        });
    }
}
