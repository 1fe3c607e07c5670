/*
 * Registers and removes Google Play activity-transition updates according to stored settings, and
 * turns each delivered transition into a geofence match. Registration and removal both use one
 * cached broadcast PendingIntent, and getActions reports the same action that this intent carries.
 * onStopResult compares the enable setting and the '&'-separated list of wanted transitions with
 * the monitoring flag, then either requests or removes updates; onStartResult only removes them.
 * Each request runs asynchronously through the TaskRunner, and the caller's wake lock is acquired
 * first and handed to the result callback. handleIntent names the first transition event, wraps it
 * in a context and passes it to the listener given to setLocationListener.
 */
package app.geofence.monitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.plotprojects.retail.android.PlotBroadcastHandler;

import app.BroadcastService;
import app.Callback;
import app.beacon.GeofenceMatcher2;
import app.api.AppConfig;
import app.location.LocationEvent;
import app.model.ContextualPage;
import app.model.TriggerType;
import app.service.PlotContextManager;
import app.service.ContextSource;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.PermissionChecker;
import app.util.PermissionChecker2;
import app.util.Present;
import app.util.WakeLockFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ActivityTransitionTrigger
  implements BroadcastService, GeofenceMonitorListener
{
  /**
   * Receives matches in handleIntent, where it is cast to GeofenceMatcher2; while it is null,
   * transitions are logged but not matched.
   */
  public LocationEvent listener;
  /**
   * Intent cached by getPendingIntent on first use, so every PendingIntent built from it carries
   * the same component and action.
   */
  public Intent pendingIntent;
  /**
   * Set once onStopResult has handled the enabled case, which blocks re-registration on later
   * calls until the setting is turned off and the flag is cleared; it is set even when permission
   * is missing or nothing is requested.
   */
  public boolean monitoring = false;
  public final Context context;
  public final AppConfig config;
  public final ContextSource store;
  public final TaskRunner scheduler;
  public com.google.android.gms.location.ActivityRecognitionClient activityClient;
  public final PermissionChecker2 permissionChecker;

  public ActivityTransitionTrigger(Context paramContext, AppConfig paramAppConfig, ContextSource paramContextStore, TaskRunner paramScheduler, PermissionChecker2 paramPermissionChecker)
  {
    this.context = paramContext;
    this.config = paramAppConfig;
    this.store = paramContextStore;
    this.scheduler = paramScheduler;
    // One recognition client per instance, shared by every request and removal.
    this.activityClient = new com.google.android.gms.location.ActivityRecognitionClient(paramContext);
    this.permissionChecker = paramPermissionChecker;
  }

  /**
   * Takes an activity type and a transition type; callers pass 0 for entering and 1 for leaving,
   * the codes getTransitionName turns into ENTER and EXIT.
   */
  public static com.google.android.gms.location.ActivityTransition createActivityTransition(int paramInt1, int paramInt2)
  {
    return new com.google.android.gms.location.ActivityTransition.Builder().setActivityType(paramInt1).setActivityTransition(paramInt2).build();
  }

  @Override
  public final void onStopResult(Callback paramCallback, Option<ContextualPage> paramContextManager)
  {
    Boolean defaultEnabled = false;
    // Registration happens only when not already monitoring and the enable setting is true; a
    // missing setting counts as false.
    if ((!this.monitoring) && ((Boolean) ((SettingsStore) this.config).getBooleanSetting("PLOT_ENABLED_TRANSITION_RECOGNITION").getOrDefault(defaultEnabled)))
    {
      // Any result other than 0 (PERMISSION_GRANTED) means the permission is absent, so nothing is
      // requested.
      if (((PermissionChecker) this.permissionChecker).context.checkCallingOrSelfPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION") != 0)
      {
        Logger.logDebug(this.context, paramContextManager, "BasicActivityDetectionService", "Cannot register for activity detection: no permission granted");
      }
      else
      {
        List<com.google.android.gms.location.ActivityTransition> localArrayList = new ArrayList<>();
        // Activity types tried in this order; getTransitionName names them VEHICLE, BICYCLE,
        // STILL, WALKING and RUNNING.
        int[] arrayOfInt = { 0, 1, 3, 7, 8 };
        Option<String> localSetting = ((SettingsStore) this.config).getSetting("PLOT_TRANSITION_RECOGNITION_ACTIVITIES");
        Option localActivities;
        if (localSetting.isPresent())
        {
          // The setting holds names separated by '&', e.g. "ENTER-WALKING&EXIT-STILL"; names must
          // match exactly, so unknown or misspelled entries are ignored.
          localActivities = new Present<>(new ArrayList<>(Arrays.asList(localSetting.get().split("&"))));
        }
        else
        {
          localActivities = None.NONE;
        }
        List<String> localNames = new ArrayList<>();
        if (localActivities.isPresent())
        {
          // For each activity the ENTER name is checked before the EXIT name: with the list above,
          // STILL adds only (3, 1) and WALKING adds (7, 0), logged as "EXIT-STILL, ENTER-WALKING".
          for (int i = 0; i < 5; i++)
          {
            int j = arrayOfInt[i];
            String str1 = getTransitionName(0, j);
            if (((List) localActivities.get()).contains(str1))
            {
              localNames.add(str1);
              localArrayList.add(createActivityTransition(j, 0));
            }
            String str2 = getTransitionName(1, j);
            if (((List) localActivities.get()).contains(str2))
            {
              localNames.add(str2);
              localArrayList.add(createActivityTransition(j, 1));
            }
          }
          Logger.logDebug(this.context, paramContextManager, "BasicActivityDetectionService", "Adding transition to activity detection: %s", android.text.TextUtils.join(", ", localNames));
        }
        // An empty selection, including an absent setting, sends no request.
        if (!localArrayList.isEmpty())
        {
          com.google.android.gms.location.ActivityTransitionRequest localRequest = new com.google.android.gms.location.ActivityTransitionRequest(localArrayList);
          com.google.android.gms.tasks.Task localTask = this.activityClient.requestActivityTransitionUpdates(localRequest, getPendingIntent());
          // The callback must be a wake lock handle; it is acquired before the task is queued and
          // is passed to the callback object.
          WakeLockFactory.WakeLockHandle localWakeLock = (WakeLockFactory.WakeLockHandle) paramCallback;
          localWakeLock.acquire();
          RegisterTransitionsCallback localListener = new RegisterTransitionsCallback(this, localWakeLock, paramContextManager);
          this.scheduler.runWithCallback(localTask, localListener);
        }
      }
      this.monitoring = true;
    }
    // Turning the setting off removes updates whenever permission is granted, whether or not
    // monitoring was set, and always clears the flag.
    if (!(Boolean) ((SettingsStore) this.config).getBooleanSetting("PLOT_ENABLED_TRANSITION_RECOGNITION").getOrDefault(defaultEnabled))
    {
      if (((PermissionChecker) this.permissionChecker).context.checkCallingOrSelfPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION") == 0)
      {
        com.google.android.gms.tasks.Task localTask = this.activityClient.removeActivityTransitionUpdates(getPendingIntent());
        WakeLockFactory.WakeLockHandle localWakeLock = (WakeLockFactory.WakeLockHandle) paramCallback;
        localWakeLock.acquire();
        UnregisterTransitionsCallback localListener = new UnregisterTransitionsCallback(this, paramContextManager, localWakeLock);
        this.scheduler.runWithCallback(localTask, localListener);
      }
      this.monitoring = false;
    }
  }

  @Override
  public final Collection<String> getActions()
  {
    // Same action as the one set on the intent in getPendingIntent.
    return Collections.singleton("INTENT_ACTIVITY_DETECTION");
  }

  @Override
  public final void onStartResult(Callback paramCallback, Option<ContextualPage> paramContextManager)
  {
    // Without the permission nothing is removed; with it, updates are removed, but the monitoring
    // flag is left unchanged either way.
    if (((PermissionChecker) this.permissionChecker).context.checkCallingOrSelfPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION") != 0)
    {
      return;
    }
    com.google.android.gms.tasks.Task localTask = this.activityClient.removeActivityTransitionUpdates(getPendingIntent());
    WakeLockFactory.WakeLockHandle localWakeLock = (WakeLockFactory.WakeLockHandle) paramCallback;
    localWakeLock.acquire();
    UnregisterTransitionsCallback localListener = new UnregisterTransitionsCallback(this, paramContextManager, localWakeLock);
    this.scheduler.runWithCallback(localTask, localListener);
  }

  @Override
  public final void setLocationListener(LocationEvent paramLocationListener)
  {
    this.listener = paramLocationListener;
  }

  @Override
  public final void handleIntent(Intent paramIntent, Callback paramCallback)
  {
    Option localOption;
    com.google.android.gms.location.ActivityTransitionResult localResult = null;
    // An intent without a result, or a result with no events, yields nothing, and the method
    // returns without creating a context.
    if (com.google.android.gms.location.ActivityTransitionResult.hasResult(paramIntent))
    {
      localResult = com.google.android.gms.location.ActivityTransitionResult.extractResult(paramIntent);
    }
    if ((localResult != null) && (localResult.getTransitionEvents().size() > 0))
    {
      // Only the first event is used; later events in the same result are ignored.
      localOption = new Present<>(localResult.getTransitionEvents().get(0));
    }
    else
    {
      localOption = None.NONE;
    }
    if (localOption.isPresent())
    {
      String transitionName = getTransitionName(((com.google.android.gms.location.ActivityTransitionEvent) localOption.get()).getTransitionType(), ((com.google.android.gms.location.ActivityTransitionEvent) localOption.get()).getActivityType());
      // The context is named after the transition, e.g. "EXIT-RUNNING", and is released on the
      // store at the end of this block.
      Option<ContextualPage> localContextualPage = ((PlotContextManager) this.store).createNamedContext(TriggerType.TRIGGER_TRANSITION, transitionName, ActivityTransitionTrigger.class);
      Logger.logDebug(this.context, localContextualPage, "BasicActivityDetectionService", "Triggered activity transition: %s", transitionName);
      LocationEvent localListener = this.listener;
      if (localListener != null)
      {
        // The context is retained on the matcher's tracking controller around triggerMatch and
        // released right after it, keeping the two calls paired; the trace is started and its
        // source marked SLC before matching.
        GeofenceMatcher2 localMatcher = (GeofenceMatcher2) localListener;
        ((PlotContextManager) localMatcher.trackingController).retainContext(localContextualPage);
        localMatcher.updateTracker.startGeofenceTrace();
        localMatcher.updateTracker.setTriggerSource(GeofencePerformanceMetrics.TriggerSource.SLC);
        localMatcher.triggerMatch(false, false, false, TriggerType.TRIGGER_TRANSITION, paramCallback, localContextualPage);
        ((PlotContextManager) localMatcher.trackingController).releaseContext(localContextualPage);
      }
      ((PlotContextManager) this.store).releaseContext(localContextualPage);
    }
  }

  public final PendingIntent getPendingIntent()
  {
    // The Intent is built once and reused, while the PendingIntent is rebuilt on each call with
    // request code 0 and FLAG_UPDATE_CURRENT, so removal refers to the same PendingIntent that
    // registration used.
    if (this.pendingIntent == null)
    {
      this.pendingIntent = new Intent(this.context, PlotBroadcastHandler.class);
      this.pendingIntent.setAction("INTENT_ACTIVITY_DETECTION");
    }
    return PendingIntent.getBroadcast(this.context, 0, this.pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  // Builds "<direction>-<activity>", e.g. "ENTER-WALKING", from a transition type and an activity type.
  public static String getTransitionName(int paramInt1, int paramInt2)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // Unknown codes become "EMPTY" in either half, e.g. (0, 2) gives "ENTER-EMPTY" and (5, 8)
    // gives "EMPTY-RUNNING".
    String localObject = "EMPTY";
    String direction;
    switch (paramInt1)
    {
      case 0:
        direction = "ENTER";
        break;
      case 1:
        direction = "EXIT";
        break;
      default:
        direction = "EMPTY";
        break;
    }
    localStringBuilder.append(direction).append("-");
    switch (paramInt2)
    {
      case 0:
        localObject = "VEHICLE";
        break;
      case 1:
        localObject = "BICYCLE";
        break;
      case 3:
        localObject = "STILL";
        break;
      case 7:
        localObject = "WALKING";
        break;
      case 8:
        localObject = "RUNNING";
        break;
      default:
        break;
    }
    return localStringBuilder.append(localObject).toString();
  }
}
