/*
 * Decoding runs on its own looper thread. run builds the handler, opens the latch and loops, while
 * getHandler lets other threads wait for that handler before sending frames. Each frame gets
 * exactly one answer on the capture page's handler, which asks for the next frame only after a
 * failure.
 */
package core.app.callback.scanner.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.melmeto.R;
import cn.melmeto.page.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes preview frames off the main thread. A frame arrives as R.id.decode (YUV data, width in
 * arg1, height in arg2); the answer goes back to the activity's handler as decode_succeeded with
 * the Result or decode_failed. R.id.quit ends the thread.
 */
public class DecodeThread extends Thread {
    public final CaptureActivity activity;
    public final Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
    public final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    public Handler handler;

    public DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        // With no formats given, QR codes are looked for.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    /** Waits until the thread's looper is running. */
    public Handler getHandler() {
        try {
            // The thread must have been started, or this waits forever. An interrupt ends the wait
            // silently and may return null.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    int width = message.arg1;
                    int height = message.arg2;
                    Result result = null;
                    try {
                        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                                new PlanarYUVLuminanceSource((byte[]) message.obj, width, height, 0, 0, width, height, false)));
                        result = reader.decodeWithState(bitmap);
                    } catch (ReaderException e) {
                    } finally {
                        // Resetting after every frame, found or not, clears the reader's state
                        // before the next frame.
                        reader.reset();
                    }
                    if (result != null) {
                        Message.obtain(activity.handler, R.id.decode_succeeded, result).sendToTarget();
                    } else {
                        Message.obtain(activity.handler, R.id.decode_failed).sendToTarget();
                    }
                } else if (message.what == R.id.quit) {
                    // Quitting the looper makes Looper.loop return, so run ends and the thread
                    // stops.
                    Looper.myLooper().quit();
                }
            }
        };
        // The handler field is set before the count drops, which is what lets getHandler return
        // it.
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
