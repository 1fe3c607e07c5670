/*
 * Deferred task that calls performMatches with its stored flags, trigger, wake-lock callback and
 * logging context, with a no-op completion. The finally block releases the wake lock and the
 * logging context even when matching throws, so whoever schedules this task must hold one of each
 * for it.
 */
package app.beacon;

import app.Callback;
import app.model.TriggerType;
import app.service.ContextSource;
import app.service.PlotContextManager;
import app.service.Task;
import app.util.Option;
import app.util.WakeLockFactory;

@SuppressWarnings("WeakerAccess")
public final class ScheduledMatchTask implements Task {

  public final boolean forceUpdate;
  public final boolean checkOnly;
  public final TriggerType trigger;
  public final Callback matchContext;
  public final GeofenceMatcher2 service;
  public final Option logContext;

  public ScheduledMatchTask(
      GeofenceMatcher2 service,
      boolean skipUpdate,
      boolean skipMatch,
      TriggerType trigger,
      Callback wakeLock,
      Option logContext) {
    this.service = service;
    // The constructor arguments skipUpdate and skipMatch are kept in forceUpdate and checkOnly and
    // passed to performMatches in that order.
    this.forceUpdate = skipUpdate;
    this.checkOnly = skipMatch;
    this.trigger = trigger;
    this.matchContext = wakeLock;
    this.logContext = logContext;
  }

  /** Runs a scheduled match operation */
  @Override
  public final void execute() {
    try {
      // The completion is a no-op because the cleanup happens in the finally block below.
      service.performMatches(forceUpdate, checkOnly, trigger, matchContext, Action.NO_OP, logContext);
    } finally {
      ((WakeLockFactory.WakeLockHandle) matchContext).release();
      // The context is released through the matcher's tracking controller, which must be a
      // PlotContextManager.
      ContextSource taskScheduler = service.trackingController;
      ((PlotContextManager) taskScheduler).releaseContext(logContext);
    }
  }
}
