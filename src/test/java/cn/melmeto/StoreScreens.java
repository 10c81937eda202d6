package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

/** What the tests of the Store tab's product and marketing screens share: a certified store, and going through its forms. */
abstract class StoreScreens extends AppTest {
    protected String owner;

    /** A store owner whose store is certified by the test's own payment (the Store tab opens these screens only then). */
    protected void store() throws Exception {
        owner = login("i_store_manage", "1");
        post("StoreRegSms_StoreAdd", "i_name", "小树苗早教中心");
        post("SetServiceVipBuyApp", "id", "1");
        assertEquals(1, server.markPaid(owner));
    }

    /** Taps the view, then starts the screen it asked for. */
    protected Activity next(Activity from, View v) {
        tap(v);
        return next();
    }

    /** Waits until the screen closed itself (uploads, the save, the success toast's second). */
    protected void closes(Activity a) {
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
        assertTrue(a.isFinishing());
    }

    /** As {@link #closes}, then hands the screen's result to its opener. */
    protected void back(Activity parent, Activity child) {
        closes(child);
        shadowOf(parent).callOnActivityResult(1001, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Taps the screen's save button (title bar), then as {@link #back}. */
    protected void save(Activity parent, Activity child) {
        tap(child.findViewById(R.id.i_header_apply));
        back(parent, child);
    }

    protected static int count(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.PageListView)).getAdapter().getItemCount();
    }
}
