package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.util.List;
import java.util.Set;

import com.lanviza.utils.ViewNode;

/**
 * Receives what a capture produced: a drawn screen with its view tree, a plain bitmap, or raw GL
 * pixels. Capture durations are in milliseconds.
 */
public interface CaptureListener {

    /**
     * Lets the listener swap the surface a capture reads from; null keeps the current one.
     */
    SurfaceHolder getSurfaceHolder(SurfaceHolder current);

    void onCapture(Bitmap bitmap, ViewNode viewNode, Set<String> textOnScreen, List<ViewRegion> viewsOnScreen);

    void onBitmap(Bitmap bitmap, long captureDuration);

    void onRawFrame(RawFrame rawFrame, long captureDuration);
}
