/*
 * Opens the ad edit screen for the ad at a list position, passing that ad's id under the extra
 * "id".
 */
package app.action;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import core.common.model.AdItem;

import cn.melmeto.page.Ad_Activity;
import cn.melmeto.page.Ad_Mod_Activity;

public class AdEditAction extends DebouncedClickListener {

    public final Ad_Activity.AdAdapter outer;
    public final int position;

    public AdEditAction(Ad_Activity.AdAdapter adapter, int position) {
        this.outer = adapter;
        this.position = position;
    }
    @Override public void onDebouncedClick() {
        Ad_Activity activity = outer.activity;
        AdItem ad = activity.adList.get(position);
        Intent intent = new Intent(activity.context, Ad_Mod_Activity.class);
        intent.putExtra("id", ad.id);
        // Started for result with request code 1001, so the outcome comes back to Ad_Activity.
        activity.startActivityForResult(intent, 1001);
    }
}
