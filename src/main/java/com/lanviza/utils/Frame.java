package com.lanviza.utils;

import android.graphics.Bitmap;

/**
 * A sampled fingerprint of a screenshot, to tell whether the next one shows something new.
 */
public class Frame {

    private static final int SAMPLES = 32;

    public final int width;
    public final int height;
    public final int[] samples;

    public Frame(Bitmap bitmap) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.samples = sample(bitmap);
    }

    /**
     * True when the bitmap differs in size or in any sampled pixel.
     */
    public boolean isDifferent(Bitmap bitmap) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            return true;
        }
        int[] other = sample(bitmap);
        for (int i = 0; i < samples.length; i++) {
            if (samples[i] != other[i]) {
                return true;
            }
        }
        return false;
    }

    private static int[] sample(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] out = new int[SAMPLES * SAMPLES];
        if (w == 0 || h == 0) {
            return out;
        }
        for (int y = 0; y < SAMPLES; y++) {
            for (int x = 0; x < SAMPLES; x++) {
                out[y * SAMPLES + x] = bitmap.getPixel(x * (w - 1) / (SAMPLES - 1), y * (h - 1) / (SAMPLES - 1));
            }
        }
        return out;
    }
}
