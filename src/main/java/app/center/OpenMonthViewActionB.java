/*
 * Debounced click for a class-list row that starts the month view with the record's month in the
 * i_month extra. It is started from the adapter's fragment, so that fragment receives the result
 * for request code 1001.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import app.model.ClassRecord;

import cn.melmeto.page.View_Month_Activity;

// 打开月份页
public class OpenMonthViewActionB extends DebouncedClickListener {
    public final ClassFragment.ClassListAdapter host;
    public final ClassRecord item;

    public OpenMonthViewActionB(ClassFragment.ClassListAdapter adapter, ClassRecord record) {
        this.host = adapter;
        this.item = record;
    }

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(host.fragment.context, View_Month_Activity.class);
        intent.putExtra("i_month", item.month);
        host.fragment.startActivityForResult(intent, 1001);
    }
}
