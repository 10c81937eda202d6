package cn.melmeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;

import cn.melmeto.stub.StubServer;

import com.android.volley.RequestQueue;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the app's tests: the stand-in backend on a free loopback port (System property melmeto.server
 * points the app at it), and a few helpers to go through the screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public abstract class AppTest {
    protected StubServer server;
    private final AtomicInteger inFlight = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Android creates the manifest's content providers at the app's start; Robolectric only when first asked.
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (ProviderInfo p : info.providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
        // Each test is a new run of the app: the picture library's tap guard starts afresh.
        albumGuard();
        server = StubServer.start(0);
        System.setProperty("melmeto.server", server.url());
        BaseApplication.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
        });
    }

    @After
    public void stopServer() {
        BaseApplication.requestQueue.stop();
        server.stop();
        System.clearProperty("melmeto.server");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Logs a fresh user in at the stand-in (SMS login registers a new phone number) and stores the session
     * the way the login screen does; extra key/value pairs are stored in BaseUser too. Returns the phone number.
     */
    protected String login(String... prefs) throws Exception {
        String tel = "138" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        JSONObject img = post("user_login_img_code");
        post("user_login_send_sms", "i_tel", tel, "i_code_key", img.getString("i_key"), "i_code_num", server.lastCaptcha());
        JSONObject user = post("user_login_tel_code", "i_tel", tel, "i_code", server.lastSmsCode(tel));
        SharedPreferences.Editor e = app().getSharedPreferences("BaseUser", 0).edit();
        String[] keys = {"u", "i_key", "i_user", "id", "i_birthday", "i_birthday", "i_name", "i_name", "i_face", "i_face",
                "i_age", "i_age", "i_sex", "i_sex", "i_store_manage", "i_store_manage"};
        for (int i = 0; i < keys.length; i += 2) e.putString(keys[i + 1], user.optString(keys[i]));
        for (int i = 0; i + 1 < prefs.length; i += 2) e.putString(prefs[i], prefs[i + 1]);
        e.commit();
        return tel;
    }

    /** Posts /BaseApiUser/name to the stand-in as the app does (with the stored key); returns the reply, failing on an error. */
    protected JSONObject post(String name, String... kv) throws Exception {
        StringBuilder form = new StringBuilder("i_device=2&u=" + app().getSharedPreferences("BaseUser", 0).getString("i_key", ""));
        for (int i = 0; i + 1 < kv.length; i += 2) {
            form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/BaseApiUser/" + name).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            JSONObject reply = new JSONObject(in.next());
            if (!reply.optString("msg").equals("Success")) throw new AssertionError(name + ": " + reply);
            return reply;
        }
    }

    /** Starts the screen as Android would (created, started, resumed, shown) and lets its requests come back. */
    protected <A extends Activity> A start(Class<A> cls, Intent intent) {
        A a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    protected <A extends Activity> A start(Class<A> cls) {
        return start(cls, new Intent(app(), cls));
    }

    /** Starts the screen that the app asked for last (startActivity / startActivityForResult). */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen was started");
        try {
            return start((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with this id on the screen, then lets what it sends come back. */
    protected void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        tap(v);
    }

    /** Clicks the view with this id inside parent (a tab, a list row, an input row), as {@link #click(Activity, int)}. */
    protected void click(View parent, int id) {
        tap(parent.findViewById(id));
    }

    /** A user's tap on the view, then lets what it sends come back. */
    protected void tap(View v) {
        // A user's taps are more than the debounce's second apart.
        if (shadowOf(v).getOnClickListener() instanceof DebouncedClickListener) {
            ((DebouncedClickListener) shadowOf(v).getOnClickListener()).lastClickTime = 0;
        }
        albumGuard();
        v.performClick();
        settle();
    }

    /** Lets the picture library open its album again: it drops a tap within 800 ms of the last (DoubleUtils). */
    protected static void albumGuard() {
        try {
            Field guard = DoubleUtils.class.getDeclaredField("lastClickTime");
            guard.setAccessible(true);
            guard.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user picks these pictures (one new picture when none is given) on the album the tapped view opens. */
    protected void pick(View v, LocalMedia... pictures) throws Exception {
        tap(v);
        PictureSelectionConfig.listener.onResult(List.of(pictures.length > 0 ? pictures : new LocalMedia[] {picture()}));
        settle();
    }

    /** A new picture file (an 8×8 PNG) as the album returns it. */
    protected static LocalMedia picture() throws Exception {
        File f = new File(app().getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        m.setMimeType("image/png");
        return m;
    }

    /** A 240×240 picture of a QR code with this text drawn by ZXing's encoder (all white for null), as the album returns it. */
    protected static LocalMedia qr(String text) throws Exception {
        int size = 240;
        int[] pixels = new int[size * size];
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        for (int i = 0; i < pixels.length; i++) pixels[i] = matrix != null && matrix.get(i % size, i / size) ? 0xFF000000 : 0xFFFFFFFF;
        LocalMedia m = picture();
        try (FileOutputStream out = new FileOutputStream(m.getPath())) {
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return m;
    }

    /** Types into the view (a plain text field, or an input row's i_valuegkun). */
    protected static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        (v instanceof TextView ? (TextView) v : (TextView) v.findViewById(R.id.i_valuegkun)).setText(text);
    }

    protected static String value(Activity a, int id) {
        return UiHelper.getValueText(a, id);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the alert shown now, once it shows (uploads run off the request queue). */
    protected String message() {
        for (int i = 0; i < 100 && (!(dialog() instanceof AlertDialog) || dialog() instanceof ProgressDialog || !dialog().isShowing()); i++) second();
        return String.valueOf(shadowOf((AlertDialog) dialog()).getMessage());
    }

    /** Confirms the dialog shown last. */
    protected void ok() {
        tap(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The message of the alert shown now; presses its OK. */
    protected String alert() {
        String text = message();
        ok();
        return text;
    }

    /** Sets the columns of the picker just opened (one index a column), then confirms it. */
    protected void choose(int... index) {
        NumberPicker first = picker(dialog().getWindow().getDecorView());
        first.setValue(index[0]);
        if (index.length > 1) picker(((ViewGroup) first.getParent()).getChildAt(1)).setValue(index[1]);
        tap(dialog().findViewById(R.id.btnSubmit));
    }

    private static NumberPicker picker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = picker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** Lets a second pass on the app's clock (a success toast's callback runs then). */
    protected void second() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** The row at position of the screen's list (PageListView). */
    protected static View row(Activity list, int position) {
        return row(list.findViewById(R.id.PageListView), position);
    }

    /** The row at position of the list, scrolled into view when it is not laid out. */
    protected static View row(View list, int position) {
        RecyclerView rows = (RecyclerView) list;
        if (rows.getLayoutManager().findViewByPosition(position) == null) {
            rows.scrollToPosition(position);
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        }
        return rows.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the views shown on the screen, one a line. */
    protected static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Runs the main looper until it is idle and no request is on its way (Volley answers from its own threads). */
    protected void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = inFlight.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 5 : 20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
