/*
 * Puts the text page into edit mode for one row: it records the row, sets the mode, shows the edit
 * panel and preloads the row's current value into the input.
 */
package app.action;

import android.view.View;
import android.widget.TextView;

import app.callback.DebouncedClickListener;

import cn.melmeto.R;
import cn.melmeto.page.Common_Text_Activity;
import cn.melmeto.page.Common_Text_Activity.ItemAdapter;

public class CommonTextEditAction extends DebouncedClickListener {
    public final ItemAdapter owner;
    public final int position;

    public CommonTextEditAction(ItemAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Common_Text_Activity activity = owner.activity;
        // The chained assignment stores the row in the page's editIndex and keeps a local copy for
        // the lookup below.
        int index = activity.editIndex = position;
        activity.editMode = "mod";
        activity.findViewById(R.id.i_set_text_act).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.i_set_text_value)).setText(activity.items.get(index).value);
    }
}
