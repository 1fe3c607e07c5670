/*
 * Schedules background runs of PlotWorker through WorkManager and reacts when those runs report
 * back by broadcast. Each request is unique work named by its tag, carries that name under
 * "work-name" in its input data and gets the "plotwork" tag, so stop() can cancel all of them at
 * once. start() and the work-initialize action enqueue the same three periodic jobs, while
 * setInterval and setEnabled add or cancel one-time dwell-check and retry jobs. A work-trigger
 * broadcast names the job that ran, and handleIntent turns that into a location-available or
 * location-unavailable call on the inherited listener inside a context it creates and releases.
 */
package app.geofence.monitor;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkManager;

import com.plotprojects.retail.android.PlotWorker;

import app.BroadcastService;
import app.Callback;
import app.api.AppConfig;
import app.location.LocationSource;
import app.model.ContextualPage;
import app.model.TriggerType;
import app.service.ContextSource;
import app.service.PlotContextManager;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.Option;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class AndroidXWorkScheduler extends LocationSource implements BroadcastService {
  public final Context context;
  public final AppConfig settings;
  public final ContextSource wakeLocks;
  public final TaskRunner prefs;

  public AndroidXWorkScheduler(Context context, AppConfig settings, ContextSource wakeLocks, TaskRunner prefs) {
    this.context = context;
    this.settings = settings;
    this.wakeLocks = wakeLocks;
    this.prefs = prefs;
  }

  /**
   * Cancels the unique work with that name and passes the operation to handleWorkResult; an
   * exception from WorkManager is logged, not thrown.
   */
  public final void cancelTask(final String tag) {
    try {
      final WorkManager workManager = WorkManager.getInstance();
      handleWorkResult(workManager.cancelUniqueWork(tag), tag);
    } catch (Exception e) {
      Logger.logError(context, "AndroidXWorkScheduler", "Failed to cancel task", e);
    }
  }

  @Override
  public final void start() {
    WorkManager workmgr = WorkManager.getInstance();
    // Intervals and flex windows are in seconds: 3 h = 10800 s with a 1800 s flex here, 8 h =
    // 28800 s for the fallback, and 1 h = 3600 s with a 600 s flex for refresh. Periodic work uses
    // KEEP, so calling start() again leaves jobs that are already scheduled, and their timing,
    // untouched.
    enqueuePeriodicWork(workmgr, 3L * 60 * 60, 30L * 60, androidx.work.NetworkType.UNMETERED, true, "Plot-Efficient-Dataupdate");
    enqueuePeriodicWork(workmgr, 8L * 60 * 60, 30L * 60, androidx.work.NetworkType.CONNECTED, false, "Plot-Fallback-Dataupdate");
    enqueuePeriodicWork(workmgr, 60 * 60, 10 * 60, androidx.work.NetworkType.NOT_REQUIRED, false, "Plot-Refresh");
  }

  @Override
  public final void stop() {
    // Both enqueue methods add the "plotwork" tag, so this cancels periodic and one-time jobs
    // alike.
    WorkManager.getInstance().cancelAllWorkByTag("plotwork");
  }

  @Override
  public final void setInterval(long delay) {
    (new Object[1])[0] = delay;
    // A zero or negative delay means no dwell check is wanted, so any pending one is cancelled
    // instead of scheduled.
    if (delay <= 0L) {
      cancelTask("Plot-Dwell-Check");
      return;
    }
    // One-time work uses REPLACE, so a new delay supersedes a dwell check that is still waiting.
    enqueueOneTimeWork(WorkManager.getInstance(), delay, androidx.work.NetworkType.NOT_REQUIRED, "Plot-Dwell-Check");
  }

  @Override
  public final void setEnabled(boolean on) {
    if (on) {
      // The retry delay grows with the stored failure count, which is read as 0 when unset.
      Integer failureCount = ((SettingsStore) settings).getIntSetting("PLOT_NOTIFICATION_FAILURE_COUNT").getOrDefault(0);

      // The delay is in seconds: a count of 3 gives 3 * 60 = 180 s, and a count of 0 gives no
      // delay at all.
      int delay = failureCount * 60;
      (new Object[1])[0] = delay;
      enqueueOneTimeWork(WorkManager.getInstance(), delay, androidx.work.NetworkType.CONNECTED, "Plot-Retry-Dataupdate");
    } else {
      cancelTask("Plot-Retry-Dataupdate");
    }
  }

  /**
   * Builds a one-time PlotWorker request that waits delay seconds, needs the given network type
   * and does not require charging, then enqueues it as unique work named by tag.
   */
  public final void enqueueOneTimeWork(WorkManager workmgr, long delay, androidx.work.NetworkType requiredNetwork, String tag) {
    androidx.work.WorkRequest.Builder<?, ?> workRequestBuilder = new androidx.work.OneTimeWorkRequest.Builder(PlotWorker.class);
    androidx.work.Constraints.Builder constraintsBuilder = new androidx.work.Constraints.Builder();
    constraintsBuilder.setRequiredNetworkType(requiredNetwork);
    constraintsBuilder.setRequiresCharging(false);
    workRequestBuilder.setConstraints(constraintsBuilder.build());
    workRequestBuilder.setInitialDelay(delay, TimeUnit.SECONDS);
    workRequestBuilder.addTag("plotwork");

    Map<String, Object> inputValues = new HashMap<>();
    inputValues.put("work-name", tag);
    androidx.work.Data inputData = new androidx.work.Data.Builder().putAll(inputValues).build();
    workRequestBuilder.setInputData(inputData);

    handleWorkResult(workmgr.enqueueUniqueWork(tag,
      androidx.work.ExistingWorkPolicy.REPLACE, (androidx.work.OneTimeWorkRequest) workRequestBuilder.build()), tag);
  }

  /**
   * The boolean only sets whether the device must be charging; interval and flex are taken as
   * seconds.
   */
  public final void enqueuePeriodicWork(WorkManager workmgr, long interval, long flex, androidx.work.NetworkType requiredNetwork, boolean allowWhileIdle, String tag) {
    androidx.work.WorkRequest.Builder<?, ?> workRequestBuilder = new androidx.work.PeriodicWorkRequest.Builder(PlotWorker.class,
      interval, TimeUnit.SECONDS, flex, TimeUnit.SECONDS);
    androidx.work.Constraints.Builder constraintsBuilder = new androidx.work.Constraints.Builder();
    constraintsBuilder.setRequiredNetworkType(requiredNetwork);
    constraintsBuilder.setRequiresCharging(allowWhileIdle);
    workRequestBuilder.setConstraints(constraintsBuilder.build());
    workRequestBuilder.addTag("plotwork");

    Map<String, Object> inputValues = new HashMap<>();
    inputValues.put("work-name", tag);
    androidx.work.Data inputData = new androidx.work.Data.Builder().putAll(inputValues).build();
    workRequestBuilder.setInputData(inputData);

    handleWorkResult(workmgr.enqueueUniquePeriodicWork(tag,
      androidx.work.ExistingPeriodicWorkPolicy.KEEP, (androidx.work.PeriodicWorkRequest) workRequestBuilder.build()), tag);
  }

  // Reports the operation result directly when the runner is ready, otherwise once the future completes.
  public final void handleWorkResult(final androidx.work.Operation opResult, final String workName) {
    final TaskRunner defer = prefs;
    final com.google.common.util.concurrent.ListenableFuture future = opResult.getResult();
    WorkSchedulerCallback callback = new WorkSchedulerCallback(this, workName);
    // In the ready case the future is waited on here. The finally block hands it to the callback
    // even when get() throws, so the callback also sees failed operations.
    if (defer.ready) {
      try {
        future.get();
      } catch (Exception e) {
        return;
      } finally {
        callback.accept(future);
      }
      return;
    }
    // Otherwise the callback runs once the operation completes, on an executor built from the same
    // runner.
    future.addListener(new CallbackRunnable(defer, callback, future), new DispatcherExecutor(defer));
  }

  @Override
  public final Collection<String> getActions() {
    return Arrays.asList("com.plotprojects.work-trigger",
      "com.plotprojects.work-initialize");
  }

  @Override
  public final void handleIntent(final Intent intent, final Callback callback) {
    // work-trigger broadcasts carry the name of the job that ran.
    if ("com.plotprojects.work-trigger".equals(intent.getAction())) {
      final String workName = intent.getStringExtra("extra-work-name");

      (new Object[1])[0] = workName;
      final Option<ContextualPage> traceToken = ((PlotContextManager) wakeLocks).createContext(TriggerType.TRIGGER_JOB, AndroidXWorkScheduler.class);

      Logger.logDebug(context, traceToken, "AndroidXWorkScheduler", "Starting in background for task: %s", workName);

      // Each run of the retry job raises the stored failure count by one, which lengthens the next
      // delay chosen in setEnabled.
      if ("Plot-Retry-Dataupdate".equals(workName)) {
        Integer failureCount = ((SettingsStore) settings).getIntSetting("PLOT_NOTIFICATION_FAILURE_COUNT").getOrDefault(0);
        ((SettingsStore) settings).putInt("PLOT_NOTIFICATION_FAILURE_COUNT", failureCount + 1);
      }

      // All three data-update jobs report location as available and then re-enqueue the fallback
      // job; with KEEP, that job is only scheduled again when it is no longer present.
      if ("Plot-Efficient-Dataupdate".equals(workName) || "Plot-Fallback-Dataupdate".equals(workName) || "Plot-Retry-Dataupdate".equals(workName)) {
  listener.onLocationAvailable(callback, traceToken);
  WorkManager workmgr = WorkManager.getInstance();
  long interval = 8L * 60 * 60;
  long flex = 30L * 60;
  androidx.work.NetworkType requiredNetwork = androidx.work.NetworkType.CONNECTED;
  this.enqueuePeriodicWork(workmgr, interval, flex, requiredNetwork, false, "Plot-Fallback-Dataupdate");
} else if ("Plot-Refresh".equals(workName))
      {

  // Refresh and dwell-check runs report location as unavailable.
  listener.onLocationUnavailable(callback, traceToken);
} else if ("Plot-Dwell-Check".equals(workName))
      {
        listener.onLocationUnavailable(callback, traceToken);
      }

      ((PlotContextManager) wakeLocks).releaseContext(traceToken);
    } else if ("com.plotprojects.work-initialize".equals(intent.getAction())) {
      // work-initialize re-enqueues the same three periodic jobs as start(), with the same values
      // in seconds.
      WorkManager workmgr = WorkManager.getInstance();
      this.enqueuePeriodicWork(workmgr, (long) ((long) (3 * 60 * 60)), (long) ((long) (30 * 60)), androidx.work.NetworkType.UNMETERED, true, "Plot-Efficient-Dataupdate");
      this.enqueuePeriodicWork(workmgr, (long) ((long) (8 * 60 * 60)), (long) ((long) (30 * 60)), androidx.work.NetworkType.CONNECTED, false, "Plot-Fallback-Dataupdate");
      this.enqueuePeriodicWork(workmgr, (long) ((long) (60 * 60)), (long) ((long) (10 * 60)), androidx.work.NetworkType.NOT_REQUIRED, false, "Plot-Refresh");
    }
  }

}
