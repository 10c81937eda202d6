package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/** What the tests of the Store tab's product and marketing screens share: a certified store and a user's taps. */
abstract class StoreScreens extends AppTest {
    protected String owner;

    /** A store owner whose store is certified by the test's own payment (the Store tab opens these screens only then). */
    protected void store() throws Exception {
        owner = login("i_store_manage", "1");
        post("StoreRegSms_StoreAdd", "i_name", "小树苗早教中心");
        post("SetServiceVipBuyApp", "id", "1");
        assertEquals(1, server.markPaid(owner));
    }

    protected static void type(Activity a, int rowId, String text) {
        View row = a.findViewById(rowId);
        ((EditText) (row instanceof EditText ? row : row.findViewById(R.id.i_valuegkun))).setText(text);
    }

    protected static String value(Activity a, int rowId) {
        return UiHelper.getValueText(a, rowId);
    }

    protected void tap(View v) {
        v.performClick();
        settle();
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

    /** Lets the success toast's second pass (its callback runs then). */
    protected void second() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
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

    /** The user picks a picture (a file the test makes) on the album the tapped view opened. */
    protected void pick(View v) throws Exception {
        tap(v);
        File file = File.createTempFile("pic", ".png", app().getCacheDir());
        Files.write(file.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        settle();
    }

    protected static View row(Activity list, int position) {
        return row(list.findViewById(R.id.PageListView), position);
    }

    protected static View row(View list, int position) {
        return ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
    }

    protected static int count(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.PageListView)).getAdapter().getItemCount();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the dialog shown last. */
    protected void ok() {
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
