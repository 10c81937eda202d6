package common.core.listener;

import cn.melmeto.page.Active_Activity;

/**
 * Deletes a sign-up activity from the recycle tab for good (i_hidden_2).
 */
public class DeleteClickListener2 extends DeleteClickListener0 {

    public DeleteClickListener2(Active_Activity.ActiveAdapter adapter, int position) {
        super(adapter, position);
        act = "i_hidden_2";
        ask = "确定要彻底删除该活动么？";
    }
}
