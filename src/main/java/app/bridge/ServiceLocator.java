/*
 * Lazily creates a single WakeLockFactory, returned as an Observer, using double-checked locking.
 * The volatile field lets other threads see it fully built.
 */
package app.bridge;

import android.content.Context;

import app.util.Observer;
import app.util.WakeLockFactory;

public final class ServiceLocator {
  public static volatile Observer instance;
  public static final Object lock = new Object();

  public static Observer getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new WakeLockFactory(context.getApplicationContext());
        }
      }
    }
    return instance;
  }
}
