package app.geofence.monitor;

import app.util.Logger;
import app.util.ValueListener;

import d.e.b.a.a.a_2;

public final class WorkSchedulerCallback implements ValueListener<a_2> {
  public final AndroidXWorkScheduler owner;
  public final String name;

  public WorkSchedulerCallback(AndroidXWorkScheduler owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  @Override
  public final void onResult(a_2 result) {
    try {
      // get() surfaces any scheduling failure, which is logged with the work name and not
      // rethrown.
      result.get();
    } catch (Exception e) {
      Logger.logError(owner.context, "AndroidXWorkScheduler",
          "Failed to register for: " + name, e);
    }
  }
}
