package common.core.listener;

import cn.melmeto.page.Active_Activity;

/**
 * Moves a sign-up activity to the recycle tab (i_hidden_1).
 */
public class DeleteClickListener1 extends DeleteClickListener0 {

    public DeleteClickListener1(Active_Activity.ActiveAdapter adapter, int position) {
        super(adapter, position);
        act = "i_hidden_1";
        ask = "确定要删除该活动么？";
    }
}
