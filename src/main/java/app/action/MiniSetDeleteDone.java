/*
 * After a delete is confirmed, it removes every style block whose value equals the selected block.
 * It then refreshes the footer list, selects the first block left, toggles the i_view_first view
 * and saves the style.
 */
package app.action;

import android.view.View;

import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Activity;

import app.callback.dialog.SuccessCallback;

public class MiniSetDeleteDone implements SuccessCallback {

    private final Mini_Set_Activity activity;

    public MiniSetDeleteDone(Mini_Set_Activity _outer) {
        this.activity = _outer;
    }

    @Override
    public void onSuccess() {
        // 遍历并移除与选中项相同的 block
        for (int i = 0; i < activity.styleBlocks.size(); i++) {
            if (activity.styleBlocks.get(i).value.equals(activity.selectedBlock)) {
                activity.styleBlocks.remove(i);
                // Stepping i back re-checks the element that shifted into slot i; e.g. matches at
                // 2 and 3 are both removed instead of skipping the second.
                i--;
            }
        }

        // 刷新 adapter
        activity.footerAdapter.notifyDataSetChanged();

        // 如果还有 block，就选第一个
        if (activity.styleBlocks.size() > 0) {
            activity.selectBlock(0);
        }

        // 根据剩余数量显示/隐藏 i_view_first
        if (activity.styleBlocks.size() == 0) {
            activity.findViewById(R.id.i_view_first).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.i_view_first).setVisibility(View.GONE);
        }

        // Saving runs whether or not any block remains.
        activity.saveStyle(true);
    }
}
