/*
 * Debounced click that opens the member-rights screen from a store block. It launches through the
 * hosting activity, not the fragment, so request code 1001 returns to the activity's
 * onActivityResult.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.Member_Vip_Right_Activity;

// 打开会员权益
public class OpenMemberVipRightActivityAction extends DebouncedClickListener {
    public final StoreFragment.BlockAdapter holder;

    public OpenMemberVipRightActivityAction(StoreFragment.BlockAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(holder.outer.Context_This, Member_Vip_Right_Activity.class);
        holder.outer.activity.startActivityForResult(intent, 1001);
    }
}
