/*
 * On a debounced tap on an agent-money row in the mall order view, opens the member detail page
 * for that row's id. The page is started for a result with request code 1001.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.AgentMoney;

import cn.melmeto.page.Member_View_Activity;
import cn.melmeto.page.Order_Mall_View_Activity;

public class MemberViewOpenAction extends DebouncedClickListener {
   public final Order_Mall_View_Activity.AgentMoneyAdapter parent;
   public final AgentMoney item;
   public MemberViewOpenAction(Order_Mall_View_Activity.AgentMoneyAdapter parent, AgentMoney item) {
      this.parent = parent;
      this.item = item;
   }
   @Override
   public void onDebouncedClick() {
      Intent intent = new Intent(parent.activity.context, Member_View_Activity.class);
      // The item is captured at construction, so the id sent is the one bound to this row.
      intent.putExtra("id", item.id);
      parent.activity.startActivityForResult(intent, 1001);
   }
}
