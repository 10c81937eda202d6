/*
 * Adds the tapped template as a new style block on the mini set page. It refuses, showing an
 * alert, when five blocks already exist or when some block's value equals the template id.
 * Otherwise it appends a block built from the template, selects it, refreshes the footer list,
 * hides the template picker and its mask, and saves the style.
 */
package app.action;

import android.view.View;

import app.callback.DebouncedClickListener;
import app.model.StyleBlock;
import app.model.TempItem;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Activity;
import cn.melmeto.page.Mini_Set_Activity.TempAdapter;

public class MiniSetAddClickListener extends DebouncedClickListener {
    public final TempAdapter owner;
    public final int position;

    public MiniSetAddClickListener(TempAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Mini_Set_Activity activity = owner.activity;
        int position = this.position;
        TempItem temp = activity.temps.get(position);

        // The check size() > 4 caps the list at five blocks. For example, with 5 blocks the alert
        // shows and nothing is added, while with 4 the template can still be added.
        if (activity.styleBlocks.size() > 4) {
            UiHelper.showAlert(activity.context, "小程序栏目不能超过五个！", new MiniSetDoneCallback(activity));
        } else {
            boolean same = false;
            for (int i = 0; i < activity.styleBlocks.size(); i++) {
                if (activity.styleBlocks.get(i).value.equals(temp.id)) {
                    same = true;
                    break;
                }
            }
            // A duplicate stops here with an alert, and the list, the selection and the picker
            // overlay are all left untouched.
            if (same) {
                // 有相同栏目直接停止
                UiHelper.showAlert(activity.context, "请不要添加已有栏目！", new MiniSetDoneListener(activity));
            } else {
                // 不是相同栏目就添加
                activity.styleBlocks.add(new StyleBlock("0", temp.icon, temp.title, temp.title, temp.pic, temp.id));
                // This check always passes right after the add, so the newly added last block is
                // the one selected.
                if (activity.styleBlocks.size() > 0)
                    activity.selectBlock(activity.styleBlocks.size() - 1);
                // 刷新列表
                activity.footerAdapter.notifyDataSetChanged();
                // 关闭选择栏目浮层
                activity.findViewById(R.id.i_view_temp_mask).setAnimation(null);
                activity.findViewById(R.id.i_view_temp_mask).setVisibility(View.GONE);
                activity.findViewById(R.id.i_view_temp).setVisibility(View.GONE);
                activity.saveStyle(true);
            }
        }
    }
}
