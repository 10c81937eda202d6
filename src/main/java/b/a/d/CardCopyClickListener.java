/*
 * Click handler for one card row that copies that row's code from the activity's cardList to the
 * clipboard and confirms with a success toast.
 */
package b.a.d;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.util.UiHelper;
import cn.melmeto.page.Store_Card_Activity;

/**
 * Copies the activation code of one card row to the clipboard.
 */
public class CardCopyClickListener implements View.OnClickListener {
    public final int position;

    /**
     * Only the row index is stored, so it must still be a valid index into cardList when the click
     * arrives.
     */
    public CardCopyClickListener(Store_Card_Activity.CardAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The cast means this listener only works on views whose context is a Store_Card_Activity.
        Store_Card_Activity activity = (Store_Card_Activity) view.getContext();
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", activity.cardList.get(position).code));
        UiHelper.showSuccessToast(activity, "复制成功", null);
    }
}
