package com.lanviza.screenshot;

/**
 * Pixels read from a GL surface, before conversion to a bitmap.
 */
public class RawFrame {

    public int[] pixels;
    public final int width;
    public final int height;

    public RawFrame(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    public int[] getPixels() {
        return pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
