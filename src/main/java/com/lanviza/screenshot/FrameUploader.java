package com.lanviza.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lanviza.config.Config;
import com.lanviza.core.ActivityTracker;

/**
 * Takes screenshots of the foreground activity for a listener. Views are drawn into a bitmap on
 * the main thread; with a GL view class set, that view's frames are read instead. When a frame
 * callback is set, a capture runs the callback and waits for the app to offer the frame itself.
 * A SINGLE_USE uploader takes one screenshot and then ignores further requests.
 */
public class FrameUploader {

    public enum UploadMode {
        MULTIPLE_USE,
        SINGLE_USE
    }

    public final UploadMode mode;
    public final Config config;
    public final ActivityTracker activityProvider;
    public final CaptureListener listener;
    public final Capturer capturer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable callback;
    public volatile boolean waitingForFrame = false;
    public volatile boolean used = false;

    public FrameUploader(UploadMode mode, Config config, ActivityTracker activityProvider, Class glViewClass, CaptureListener listener) {
        this.mode = mode;
        this.config = config;
        this.activityProvider = activityProvider;
        this.listener = listener;
        Capturer drawCapturer = new DrawCapturer(listener);
        this.capturer = glViewClass == null ? drawCapturer : new ViewFrameCapturer(glViewClass, activityProvider, drawCapturer, listener);
    }

    /**
     * Sets the runnable that makes the app supply the next frame through offerFrame; null returns
     * to drawing views.
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Starts one capture. With onMainThread the work is posted to the main thread, as drawing
     * views requires; otherwise it runs on the calling thread.
     */
    public void capture(boolean onMainThread) {
        if (mode == UploadMode.SINGLE_USE && used) {
            return;
        }
        Runnable work = new Runnable() {
            @Override
            public void run() {
                captureNow();
            }
        };
        if (onMainThread) {
            mainHandler.post(work);
        } else {
            work.run();
        }
    }

    private void captureNow() {
        if (mode == UploadMode.SINGLE_USE && used) {
            return;
        }
        if (callback != null) {
            waitingForFrame = true;
            callback.run();
            return;
        }
        Activity activity = activityProvider.getCurrentActivity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        used = true;
        capturer.capture(new View[]{activity.getWindow().getDecorView()});
    }

    /**
     * Takes a frame the app supplied, if this uploader is waiting for one. Returns whether it was
     * taken.
     */
    public boolean offerFrame(Bitmap bitmap) {
        if (!waitingForFrame || bitmap == null) {
            return false;
        }
        waitingForFrame = false;
        used = true;
        listener.onBitmap(bitmap, 0);
        return true;
    }

    /**
     * Draws the topmost root view into a bitmap of its size.
     */
    private static class DrawCapturer implements Capturer {
        private final CaptureListener listener;

        DrawCapturer(CaptureListener listener) {
            this.listener = listener;
        }

        @Override
        public void capture(View[] nullObscuredStack) {
            if (nullObscuredStack.length == 0 || nullObscuredStack[0] == null) {
                return;
            }
            View root = nullObscuredStack[0];
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                return;
            }
            long t0 = System.currentTimeMillis();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            listener.onBitmap(bitmap, System.currentTimeMillis() - t0);
        }
    }
}
