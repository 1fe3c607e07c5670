package com.lanviza.screenshot;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.util.List;
import java.util.Set;

import com.lanviza.utils.BitmapUtils;
import com.lanviza.utils.ViewNode;

/**
 * Listener of a single-shot capture: passes the first screenshot after start() on as a
 * CaptureEvent, then runs the finish action and ignores anything later.
 */
public class ScreenshotPipeline implements CaptureListener {

    public final CaptureEventListener listener;
    public Runnable onFinished;
    public boolean started = false;
    public boolean finished = false;

    public ScreenshotPipeline(CaptureEventListener listener) {
        this.listener = listener;
    }

    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    public synchronized void start() {
        started = true;
    }

    @Override
    public SurfaceHolder getSurfaceHolder(SurfaceHolder current) {
        return null;
    }

    @Override
    public void onCapture(Bitmap bitmap, ViewNode viewNode, Set<String> textOnScreen, List<ViewRegion> viewsOnScreen) {
        deliver(bitmap, 0);
    }

    @Override
    public void onBitmap(Bitmap bitmap, long captureDuration) {
        deliver(bitmap, captureDuration);
    }

    @Override
    public void onRawFrame(RawFrame rawFrame, long captureDuration) {
        int[] pixels = BitmapUtils.convertPixels(rawFrame.getPixels(), rawFrame.getWidth(), rawFrame.getHeight());
        if (pixels != null) {
            deliver(Bitmap.createBitmap(pixels, rawFrame.getWidth(), rawFrame.getHeight(), Bitmap.Config.ARGB_8888), captureDuration);
        }
    }

    private void deliver(Bitmap bitmap, long captureDuration) {
        synchronized (this) {
            if (!started || finished) {
                return;
            }
            finished = true;
        }
        listener.onCaptureEvent(new CaptureEvent(bitmap, captureDuration));
        if (onFinished != null) {
            onFinished.run();
        }
    }
}
