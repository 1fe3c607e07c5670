package com.lanviza.screenshot;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import com.lanviza.core.ActivityTracker;
import com.lanviza.utils.Constants;
import com.lanviza.utils.ViewFinder;

/**
 * Captures a GL view by queueing a glReadPixels task on that view's own task queue, which is found
 * by reflection. Uses the fallback when no view class is set or no matching view is found.
 */
public class ViewFrameCapturer implements Capturer {

   private static class GlPixelReader implements Runnable {
      public final IntBuffer buffer;
      public int[] pixels;
      public CaptureListener callback;
      public final int width;
      public final int height;
      public boolean done = true;

      public GlPixelReader(int[] pixels, IntBuffer buffer, int width, int height, CaptureListener callback) {
         this.buffer = buffer;
         this.pixels  = pixels;
         this.callback = callback;
         this.width = width;
         this.height = height;
      }

      public boolean isPending() {
         return !done;
      }

      /**
       * Must run on the thread that owns the current EGL context, so it is queued onto the view
       * instead of being called directly.
       */
      @Override
      public void run() {
         long t0 = System.currentTimeMillis();
         EGL10 egl = (EGL10) EGLContext.getEGL();
         GL10 gl = (GL10)egl.eglGetCurrentContext().getGL();
         // The buffer wraps pixels, so the frame built next holds the data read here as RGBA
         // bytes.
         gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
         RawFrame frame = new RawFrame(this.pixels, width, height);
         long captureDuration = System.currentTimeMillis() - t0;
         this.callback.onRawFrame(frame, captureDuration );
         done = false;
      }
   }

   public final Class viewClass;
   public final ActivityTracker activityProvider;
   public GlPixelReader reader = null;
   public final Capturer fallback;
   public final CaptureListener callback;

   public ViewFrameCapturer(Class viewClass, ActivityTracker activityProvider, Capturer fallbackCapturer, CaptureListener callback) {
      this.viewClass = viewClass;
      this.activityProvider = activityProvider;
      this.callback = callback;
      this.fallback = fallbackCapturer;
   }

   /**
    * Prefers the current activity's decor view while it is shown. Otherwise it takes the first
    * stack entry, so the stack must not be empty.
    */
   private View findRootView(View[] nullObscuredStack) {
      Activity activity = activityProvider.getCurrentActivity();
      if (activity!=null) {
         View decorView = activity.getWindow().getDecorView();
         if (decorView.isShown()) {
            return decorView;
         }
      }

      return nullObscuredStack[0];
   }

   @Override
   public void capture(View[] nullObscuredStack) {

      if (viewClass == null) {
         fallback.capture(nullObscuredStack);
         return;
      }

      View parent = findRootView(nullObscuredStack);

      // Skips this round unless there is no reader yet or the last one reports pending. No
      // fallback capture is made when skipped.
      if (!isReady()) {
         return;
      }

      List<View> views = ViewFinder.findViewsOfClass(parent, viewClass);
      if (views.isEmpty()) {
         fallback.capture(nullObscuredStack);
      } else {
         // Only the first matching view is captured.
         View v = views.get(0);
         attachReader(v, callback);
      }
   }

   private boolean isReady() {
      return this.reader == null || this.reader.isPending();
   }

   private void attachReader(View v, CaptureListener listener) {
      // Only fields declared on the view's own class are searched. If several fields match
      // Constants.GL_QUEUE_TYPE, the last one read wins.
      Field[] fields = v.getClass().getDeclaredFields();
      ConcurrentLinkedQueue<GlPixelReader> tasks = null;
      for (Field field: fields) {
         if (field.getType().getName().equals(Constants.GL_QUEUE_TYPE)) {
            field.setAccessible(true);
            try {
               tasks = (ConcurrentLinkedQueue)field.get(v);
            } catch (IllegalAccessException ingnore) {
               // cannot get, keep the previous queue
            }
         }
      }

      if (tasks!=null) {
         // Holds one int per pixel. A view with no layout size gives a zero-length array.
         int[] pixelArray = new int[v.getWidth() * v.getHeight()];
         IntBuffer buffer = IntBuffer.wrap(pixelArray);
         buffer.position(0);
         reader = new GlPixelReader(pixelArray, buffer, v.getWidth(), v.getHeight(), listener);
         // If no queue field was found, nothing is queued and the listener is not called for this
         // capture.
         tasks.add(reader);
      }
   }
}
