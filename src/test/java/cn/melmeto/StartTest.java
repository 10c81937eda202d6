/*
 * Checks where the app's start leads and which main-screen tab appears. launch() starts the
 * activity the package manager names as launcher and polls every 50 ms, up to 100 times, until
 * that activity has started another screen, then returns that screen. shownTab() returns the tag
 * of the one visible MainActivity fragment and fails if two are visible. Without a login the start
 * must reach the login screen, and start() also saves a screenshot of it. A logged-in user gets
 * the class tab; a store manager with a store gets the store tab.
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.melmeto.page.Base_Login_Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The program's start (README: mvn -B test -Dtest=StartTest#start): the Application from the manifest, then
 * the launcher intent; Base_First_Activity opens the login screen or, with a stored key, the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getName() + "\n" + texts(screen));
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window
        // as drawn in native graphics mode.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // <build dir>/start.png, beside test-classes
        File png = new File(new File(StartTest.class.getClassLoader().getResource("robolectric.properties").toURI()).getParentFile().getParentFile(), "start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        // With no stored key the start must end on the login screen, with its button showing.
        assertTrue(screen instanceof Base_Login_Activity);
        assertTrue(screen.findViewById(R.id.login_button).isShown());
    }

    @Test
    public void keyOpensClassTab() throws Exception {
        login();
        assertEquals("MainClass", shownTab(launch()));
    }

    @Test
    public void storeManagerOpensStoreTab() throws Exception {
        // The store tab needs both the manager flag at login and an existing store. Without the
        // store, the main screen asks the user to create one instead.
        login("i_store_manage", "1");
        post("StoreRegSms_StoreAdd", "i_name", "小树苗早教中心");
        assertEquals("MainStore", shownTab(launch()));
    }

    @Test
    public void eachTabButtonShowsItsFragment() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        int[] buttons = {R.id.ButtonFind, R.id.ButtonMessage, R.id.ButtonCenter, R.id.ButtonStore, R.id.ButtonClass};
        String[] tags = {"MainFind", "MainMessage", "MainCenter", "MainStore", "MainClass"};
        // Buttons and tags are paired by index, so both arrays must stay in the same order.
        // settle() lets each fragment switch finish before it is checked.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            settle();
            assertEquals(tags[i], shownTab(main));
        }
    }

    /** As Android starts the app: the launcher intent, then the screen Base_First_Activity opens after its pause. */
    private Activity launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        // peekNextStartedActivity leaves the intent queued for next() to start. Real sleeps are
        // used because the first screen opens its successor only after its pause.
        for (int i = 0; i < 100 && shadowOf(app()).peekNextStartedActivity() == null; i++) Thread.sleep(50);
        return next();
    }

    /** The tag of the one tab fragment shown, the others hidden. */
    private static String shownTab(Activity main) {
        String shown = null;
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // A second visible fragment fails here. If no fragment is visible, the helper
                // returns null.
                assertEquals(null, shown);
                shown = f.getTag();
            }
        }
        return shown;
    }
}
