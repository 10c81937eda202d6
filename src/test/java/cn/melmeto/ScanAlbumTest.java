package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import cn.melmeto.page.CaptureActivity;

import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** The scanner reads a QR code from a picture picked in the album. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanAlbumTest extends AppTest {

    @Test
    public void albumPictureIsDecoded() throws Exception {
        CaptureActivity scan = pickOnScanner(qr("ticket|20240101"));
        assertEquals(1009, shadowOf(scan).getResultCode());
        assertEquals("ticket|20240101", shadowOf(scan).getResultIntent().getStringExtra("qr_scan_result"));
    }

    /** The member's code the Center tab shows, as the server draws it, reads as the member's code. */
    @Test
    public void membersCodePictureIsDecoded() throws Exception {
        login();
        LocalMedia code = picture();
        try (InputStream in = new URL(post("User_Index_New").getString("i_qrcode")).openStream()) {
            Files.copy(in, Paths.get(code.getPath()), StandardCopyOption.REPLACE_EXISTING);
        }
        CaptureActivity scan = pickOnScanner(code);
        assertEquals("U" + app().getSharedPreferences("BaseUser", 0).getString("id", ""), shadowOf(scan).getResultIntent().getStringExtra("qr_scan_result"));
    }

    @Test
    public void pictureWithoutCodeIsRefused() throws Exception {
        CaptureActivity scan = pickOnScanner(qr(null));
        assertEquals("识别错误", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    private CaptureActivity pickOnScanner(LocalMedia picture) throws Exception {
        // A silent phone: the scanner's beep needs a real media player.
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity scan = start(CaptureActivity.class);
        pick(scan.findViewById(R.id.i_album), picture);
        // The picture is decoded on a thread of its own: wait until it answers.
        for (int i = 0; i < 100 && !scan.isFinishing() && ShadowToast.getLatestToast() == null; i++) settle();
        return scan;
    }
}
