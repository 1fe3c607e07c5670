/*
 * Turns activity lifecycle callbacks into app-level foreground and background signals. Resumes add
 * a per-instance key to resumedActivities and stops remove it. An attribution-event intent is
 * broadcast only when the set changes from empty to non-empty, or back, and no configuration
 * change is in progress.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.common.CommonUtils;
import app.util.Event;
import app.util.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** Tracks Activity lifecycle in order to create "app_in_foreground" and "app_in_background" events. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks, Event {
  public final Context context;
  // Keys of the activity instances that were resumed and not yet stopped. If there are none, the app is
  // in the background.
  public final Set<String> resumedActivities = new HashSet<>();

  /**
   * Taken from the last stopped activity. While it is true, both the foreground and the background
   * transitions are suppressed.
   */
  public boolean changingConfigurations = false;

  public ActivityTracker(Context context) {
    this.context = context;
    // Callbacks are registered only when the application context is an Application; otherwise this
    // constructor registers nothing.
    Context appContext = this.context.getApplicationContext();
    if (appContext instanceof Application) {
      ((Application) appContext).registerActivityLifecycleCallbacks(this);
    }
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public final void onActivityStarted(Activity activity) {}

  @Override
  public final void onActivityResumed(Activity activity) {
    try {
      String activityName = activity.getPackageName() + "." + activity.getLocalClassName();
      if (!hasResumedActivities() && !changingConfigurations) {
        Object[] logArgs = {activityName};
        sendLifecycleEvent("app_in_foreground", activityName);

        // Only the foreground transition also sends this foreground-update intent.
        Intent intent = new Intent("com.plotprojects.internal.foreground_update");
        CommonUtils.handleIntentSafely("ActivityLifecycle", context, intent);
      }
      // The activity is added after the check so that it does not count itself. The set keeps a
      // single entry if the same activity instance resumes twice.
      resumedActivities.add(activityName + "@" + System.identityHashCode(activity));
    } catch (Exception e) {
      Logger.logError(context, "ActivityLifecycle", "Unhandled exception in onActivityResumed", e);
    }
  }

  @Override
  public final void onActivityPaused(Activity activity) {}

  @Override
  public final void onActivityStopped(Activity activity) {
    try {
      // This is read before the empty check. When an activity stops for a configuration change
      // such as rotation, no background event fires. The flag also stays true until the next stop,
      // so the recreated instance's resume sends no foreground event either.
      changingConfigurations = activity.isChangingConfigurations();

      String activityName = activity.getPackageName() + "." + activity.getLocalClassName();
      resumedActivities.remove(activityName + "@" + System.identityHashCode(activity));

      // Example: with A and B resumed, stopping A leaves B's key, so no background event fires.
      // Stopping B then empties the set and sends the event.
      if (!hasResumedActivities() && !changingConfigurations) {
        Object[] logArgs = {activityName};
        sendLifecycleEvent("app_in_background", activityName);
      }
    } catch (Exception e) {
      Logger.logError(context, "ActivityLifecycle", "Unhandled exception in onActivityStopped", e);
    }
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public final void onActivityDestroyed(Activity activity) {}

  public final boolean hasResumedActivities() {
    return !resumedActivities.isEmpty();
  }

  /**
   * The activity name goes in an extra map under item_id, the same shape that setUserProperty in
   * IntentPlotInterface sends.
   */
  public final void sendLifecycleEvent(String action, final String activityName) {
    Intent intent = new Intent("com.plotprojects.internal.send_attribution_event");
    intent.putExtra("actionName", action);

    HashMap<String, String> extras = new HashMap<>();
    extras.put("item_id", activityName);
    intent.putExtra("extra", extras);

    CommonUtils.handleIntentSafely("ActivityLifecycle", this.context, intent);
  }
}
