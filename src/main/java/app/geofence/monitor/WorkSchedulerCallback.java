/*
 * Waits on a work registration future and logs an error naming the work if the registration fails.
 */
package app.geofence.monitor;

import app.util.Logger;
import app.util.ValueListener;

import com.google.common.util.concurrent.ListenableFuture;

public final class WorkSchedulerCallback implements ValueListener<ListenableFuture> {
  public final AndroidXWorkScheduler owner;
  public final String name;

  public WorkSchedulerCallback(AndroidXWorkScheduler owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  @Override
  public final void accept(ListenableFuture result) {
    try {
      // get() blocks until the future completes. Any exception, whether from the work's failure or
      // from the wait, is logged and not rethrown.
      result.get();
    } catch (Exception e) {
      Logger.logError(owner.context, "AndroidXWorkScheduler",
          "Failed to register for: " + name, e);
    }
  }
}
