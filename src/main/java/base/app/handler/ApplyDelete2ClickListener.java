package base.app.handler;

import cn.melmeto.page.Active_Apply_Activity;

/**
 * Deletes a sign-up from the recycle tab for good (i_hidden_2).
 */
public class ApplyDelete2ClickListener extends ApplyDelete0ClickListener {

    public ApplyDelete2ClickListener(Active_Apply_Activity.ApplyAdapter adapter, int position) {
        super(adapter, position);
        act = "i_hidden_2";
        ask = "确定要彻底删除该报名么？";
    }
}
