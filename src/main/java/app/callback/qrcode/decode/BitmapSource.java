/*
 * Converts an Android Bitmap into the row-major, one-byte-per-pixel grey buffer that ZXing's
 * readers scan. The constructor computes the whole buffer once, and getRow and getMatrix only read
 * from it.
 */
package app.callback.qrcode.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * ZXing luminance source over a picture's pixels: each pixel's grey value, (R + 2G + B) / 4.
 */
public class BitmapSource extends LuminanceSource {
    public final byte[] luminances;

    public BitmapSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        luminances = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Alpha is dropped. For example, 0xFF804020 gives (128 + 2·64 + 32) / 4 = 72, and the
            // maximum, 1020 / 4 = 255, fits in one unsigned byte.
            luminances[i] = (byte) ((((pixel >> 16) & 0xff) + 2 * ((pixel >> 8) & 0xff) + (pixel & 0xff)) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (row == null || row.length < getWidth()) {
            row = new byte[getWidth()];
        }
        System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
