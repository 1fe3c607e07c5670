package com.lanviza.screenshot;

import android.graphics.Bitmap;

/**
 * The screenshot a single-shot capture produced.
 */
public class CaptureEvent {

    public final Bitmap bitmap;
    public final long captureDuration;

    public CaptureEvent(Bitmap bitmap, long captureDuration) {
        this.bitmap = bitmap;
        this.captureDuration = captureDuration;
    }
}
