package cn.melmeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melmeto.stub.StubServer;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

    /** Signs a fresh user up at the stand-in and stores the session the way the login screen does; returns the key. */
    protected String login(String... prefs) {
        String key = server.newUser();
        android.content.SharedPreferences.Editor e = app().getSharedPreferences("BaseUser", 0).edit().putString("i_key", key);
        for (int i = 0; i + 1 < prefs.length; i += 2) e.putString(prefs[i], prefs[i + 1]);
        e.commit();
        return key;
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
        v.performClick();
        settle();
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
