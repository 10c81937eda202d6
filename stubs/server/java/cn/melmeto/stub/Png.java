package cn.melmeto.stub;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/** Pictures the stand-in backend makes itself: captcha digits, code pictures and placeholders (no fonts needed). */
final class Png {
    private Png() {}

    /** 3x5 pixel digits, one row of three bits per line. */
    private static final int[][] DIGITS = {
        {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
        {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** The digits of text drawn large on a light background, with a little noise. */
    static byte[] captcha(String text) {
        int scale = 6, w = 24 * text.length() + 16, h = 5 * scale + 14;
        BufferedImage img = fill(w, h, 0xeef2f7);
        java.util.Random r = new java.util.Random(text.hashCode());
        for (int k = 0; k < w * h / 12; k++) img.setRGB(r.nextInt(w), r.nextInt(h), 0xb0b8c8);
        for (int n = 0; n < text.length(); n++) {
            int d = text.charAt(n) - '0';
            if (d < 0 || d > 9) continue;
            int x0 = 8 + n * 24 + r.nextInt(4), y0 = 5 + r.nextInt(5);
            for (int y = 0; y < 5; y++)
                for (int x = 0; x < 3; x++)
                    if ((DIGITS[d][y] >> (2 - x) & 1) == 1) block(img, x0 + x * scale, y0 + y * scale, scale, 0x1f3a68);
        }
        return encode(img);
    }

    /** A QR code of text (what a scan of it reads). */
    static byte[] code(String text) {
        int size = 250;
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = fill(size, size, 0xffffff);
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++) if (m.get(x, y)) img.setRGB(x, y, 0x000000);
        return encode(img);
    }

    /** A plain solid-colour picture, the colour taken from the name. */
    static byte[] plain(String name) {
        return encode(fill(200, 200, 0x808080 | (name.hashCode() & 0x7f7f7f)));
    }

    private static BufferedImage fill(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        block(img, 0, 0, Math.max(w, h), rgb);
        return img;
    }

    private static void block(BufferedImage img, int x0, int y0, int size, int rgb) {
        for (int y = y0; y < Math.min(y0 + size, img.getHeight()); y++)
            for (int x = x0; x < Math.min(x0 + size, img.getWidth()); x++) img.setRGB(x, y, rgb);
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
