/*
 * Opens the remark editor for one reply: on a debounced click it takes the reply at the captured
 * position in the activity's replyList and starts Reply_Remark_Activity for a result under request
 * code 1001, passing only the reply's id.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Reply_Activity;
import cn.melmeto.page.Reply_Remark_Activity;

import app.callback.DebouncedClickListener;
import app.model.ReplyItem2;

public class ReplyRemarkClick extends DebouncedClickListener {
    public final Reply_Activity.ReplyAdapter adapter;
    public final int position;

    public ReplyRemarkClick(Reply_Activity.ReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Reply_Activity activity = adapter.outer;
        int position = this.position;
        ReplyItem2 data = activity.replyList.get(position);
        Intent startInt = new Intent(activity.context, Reply_Remark_Activity.class);
        startInt.putExtra("id", data.id);
        activity.startActivityForResult(startInt, 1001);
    }
}
