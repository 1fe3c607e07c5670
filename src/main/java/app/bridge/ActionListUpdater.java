/*
 * Each time execute() runs, it builds one more DbLogger from the container's settings accessor,
 * event bus and clock, and registers it with the container's error reporter.
 */
package app.bridge;

import app.api.CompositeErrorReporter;
import app.service.Task;
import app.storage.DbLogger;

import java.util.ArrayList;

public final class ActionListUpdater implements Task {
  public final ServiceContainer core;

  public ActionListUpdater(ServiceContainer core) {
    this.core = core;
  }

  @Override
  public final void execute() {
    CompositeErrorReporter registry = ServiceContainer.getErrorReporter(this.core);
    DbLogger task =
        new DbLogger(
            ServiceContainer.getSettingsAccessor(this.core),
            ServiceContainer.getEventBus(this.core),
            ServiceContainer.getClock(this.core));
    // Copying the list and then reassigning it leaves anyone holding the old list unchanged.
    ArrayList tasks = new ArrayList<>(registry.tasks);
    tasks.add(task);
    registry.tasks = tasks;
  }
}
