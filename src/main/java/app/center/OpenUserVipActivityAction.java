/*
 * Debounced click on a banner that opens the user VIP screen. It is started from the banner
 * adapter's fragment with request code 1001, so the fragment gets the result.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;

import cn.melmeto.page.User_Vip_Activity;

// 会员中心入口
public class OpenUserVipActivityAction extends DebouncedClickListener {
    public final ClassFragment.BannerPagerAdapter host;

    public OpenUserVipActivityAction(ClassFragment.BannerPagerAdapter adapter) {
        this.host = adapter;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(host.fragment.context, User_Vip_Activity.class);
        host.fragment.startActivityForResult(intent, 1001);
    }
}
