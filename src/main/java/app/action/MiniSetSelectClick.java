/*
 * Applies a header style picked from the style list: on a debounced click it copies that entry's
 * colors, style and id into the activity's selection fields, redraws both style lists, applies the
 * header style and saves it.
 */
package app.action;

import cn.melmeto.page.Mini_Set_Activity;

import app.callback.DebouncedClickListener;

public class MiniSetSelectClick extends DebouncedClickListener {
    public final Mini_Set_Activity.HeaderColorAdapter owner;
    public final int position;

    public MiniSetSelectClick(Mini_Set_Activity.HeaderColorAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onDebouncedClick() {
        Mini_Set_Activity activity = owner.outer;
        int position = this.position;
        // All four fields come from the same entry, looked up by the captured position at click
        // time.
        activity.headerColor = activity.headerStyles.get(position).headerColor;
        activity.headerStyle = activity.headerStyles.get(position).headerStyle;
        activity.headerStyleId = activity.headerStyles.get(position).id;
        activity.footerColor = activity.headerStyles.get(position).footerColor;

        // The fields are set before the adapters, applyHeaderStyle and saveStyle run, so each of
        // those calls sees the new selection.
        activity.footerAdapter.notifyDataSetChanged();
        activity.headerStyleAdapter.notifyDataSetChanged();

        activity.applyHeaderStyle();
        activity.saveStyle(true);
    }
}
