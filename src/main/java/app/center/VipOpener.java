/*
 * Opens the VIP screen from a banner click, starting it from the discover fragment itself rather
 * than its activity, with request code 1001.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.User_Vip_Activity;

public class VipOpener extends DebouncedClickListener {
	public final DiscoverFragment.AdBannerAdapter host;

	public VipOpener(DiscoverFragment.AdBannerAdapter holder) {
		host = holder;
	}

	@Override
	public void onDebouncedClick() {
		Intent intent = new Intent(host.outer.context, User_Vip_Activity.class);
		host.outer.startActivityForResult(intent, 1001);
	}
}
