package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;

import cn.melmeto.page.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The scanner reads a QR code from a picture picked in the album. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanAlbumTest extends AppTest {

    @Test
    public void albumPictureIsDecoded() throws Exception {
        CaptureActivity scan = pickOnScanner(picture("ticket|20240101", 240));
        assertEquals(1009, shadowOf(scan).getResultCode());
        assertEquals("ticket|20240101", shadowOf(scan).getResultIntent().getStringExtra("qr_scan_result"));
    }

    /** The member's code the Center tab shows, as the server draws it, reads as the member's code. */
    @Test
    public void membersCodePictureIsDecoded() throws Exception {
        login();
        File file = new File(app().getCacheDir(), "member.png");
        try (InputStream in = new URL(post("User_Index_New").getString("i_qrcode")).openStream()) {
            Files.copy(in, file.toPath());
        }
        CaptureActivity scan = pickOnScanner(file);
        assertEquals("U" + app().getSharedPreferences("BaseUser", 0).getString("id", ""), shadowOf(scan).getResultIntent().getStringExtra("qr_scan_result"));
    }

    @Test
    public void pictureWithoutCodeIsRefused() throws Exception {
        CaptureActivity scan = pickOnScanner(picture(null, 240));
        assertEquals("识别错误", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    private CaptureActivity pickOnScanner(File picture) throws Exception {
        // A silent phone: the scanner's beep needs a real media player.
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        CaptureActivity scan = start(CaptureActivity.class);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        pick(scan.findViewById(R.id.i_album), media);
        // The picture is decoded on a thread of its own: wait until it answers.
        for (int i = 0; i < 100 && !scan.isFinishing() && ShadowToast.getLatestToast() == null; i++) settle();
        return scan;
    }

    /** A white PNG, with the text as a QR code drawn by ZXing's encoder when text is given. */
    private static File picture(String text, int size) throws Exception {
        int[] pixels = new int[size * size];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int i = 0; i < pixels.length; i++) {
                if (matrix.get(i % size, i / size)) pixels[i] = 0xFF000000;
            }
        }
        File file = new File(app().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
