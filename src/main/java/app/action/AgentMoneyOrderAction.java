/*
 * Opens the mall order view for a money record when its row is tapped. This happens only when the
 * record's status is the string "3"; for any other status the tap does nothing.
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.core.model.MoneyRecord;

import cn.melmeto.page.Agent_Money_Activity;
import cn.melmeto.page.Order_Mall_View_Activity;

public class AgentMoneyOrderAction extends DebouncedClickListener {
   public final Agent_Money_Activity.MoneyAdapter parent;
   public final MoneyRecord info;
   public AgentMoneyOrderAction(Agent_Money_Activity.MoneyAdapter parent, MoneyRecord info) {
      this.parent = parent;
      this.info = info;
   }
   @Override
   public void onDebouncedClick() {
      if (info.status.equals("3")) {
         Intent intent = new Intent(parent.activity.context, Order_Mall_View_Activity.class);
         // The order is identified by its sn, and i_act is sent empty. The result returns to the
         // page's onActivityResult under request code 1001.
         intent.putExtra("i_sn", this.info.sn);
         intent.putExtra("i_act", "");
         parent.activity.startActivityForResult(intent, 1001);
      }
   }
}
