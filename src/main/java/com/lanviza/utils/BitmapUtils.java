package com.lanviza.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

/**
 * Bitmap helpers of the screenshot and feedback code.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * True for a null or zero-sized bitmap, or one whose pixels are all the same colour.
     */
    public static boolean isEmpty(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return true;
        }
        int first = bitmap.getPixel(0, 0);
        int stepX = Math.max(1, bitmap.getWidth() / 16);
        int stepY = Math.max(1, bitmap.getHeight() / 16);
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                if (bitmap.getPixel(x, y) != first) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Turns pixels read by glReadPixels (RGBA bytes, rows bottom-up) into ARGB ints with the top
     * row first. Returns null when the array does not match the size.
     */
    public static int[] convertPixels(int[] pixels, int width, int height) {
        if (pixels == null || width <= 0 || height <= 0 || pixels.length < width * height) {
            return null;
        }
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            int src = (height - 1 - y) * width;
            int dst = y * width;
            for (int x = 0; x < width; x++) {
                int p = pixels[src + x];
                // little-endian RGBA bytes read as an int are ABGR: swap red and blue
                int r = p & 0xff;
                int b = (p >> 16) & 0xff;
                out[dst + x] = (p & 0xff00ff00) | (r << 16) | b;
            }
        }
        return out;
    }

    /**
     * A drawable from Base64 image data.
     */
    public static Drawable decodeDrawable(Resources resources, String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new BitmapDrawable(resources, bitmap);
    }
}
