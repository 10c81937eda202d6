package base.app.handler;

import cn.melmeto.page.Active_Apply_Activity;

/**
 * Moves a sign-up to the recycle tab (i_hidden_1).
 */
public class ApplyDelete1ClickListener extends ApplyDelete0ClickListener {

    public ApplyDelete1ClickListener(Active_Apply_Activity.ApplyAdapter adapter, int position) {
        super(adapter, position);
        act = "i_hidden_1";
        ask = "确定要删除该报名么？";
    }
}
