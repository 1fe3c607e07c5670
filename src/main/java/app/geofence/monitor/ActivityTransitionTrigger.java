package app.geofence.monitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import b.w.Q;

import com.plotprojects.retail.android.PlotBroadcastHandler;

import app.BroadcastService;
import app.Callback;
import app.beacon.GeofenceMatcher2;
import app.config.AppConfig;
import app.location.LocationEvent;
import app.model.ContextualPage;
import app.model.TriggerType;
import app.service.ContextManager;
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

/**
 * Turns activity-recognition transitions on and off according to the
 * PLOT_ENABLED_TRANSITION_RECOGNITION setting, and passes each reported transition to the
 * registered LocationEvent as a TRIGGER_TRANSITION.
 */
public final class ActivityTransitionTrigger
  implements BroadcastService, GeofenceMonitorListener
{
  /**
   * Receives triggered transitions; while it is null, a transition only creates and releases its
   * context.
   */
  public LocationEvent listener;
  public Intent pendingIntent;
  /**
   * True once a registration has been attempted. It stays true even when the permission was
   * missing or no transition was selected, so a later call does not retry until the setting is
   * turned off.
   */
  public boolean monitoring = false;
  public final Context context;
  public final AppConfig config;
  public final ContextSource store;
  public final TaskRunner scheduler;
  public d.e.a.a.i.b_2 activityClient;
  public final PermissionChecker2 permissionChecker;

  public ActivityTransitionTrigger(Context paramContext, AppConfig paramAppConfig, ContextSource paramContextStore, TaskRunner paramScheduler, PermissionChecker2 paramPermissionChecker)
  {
    this.context = paramContext;
    this.config = paramAppConfig;
    this.store = paramContextStore;
    this.scheduler = paramScheduler;
    this.activityClient = new d.e.a.a.i.b_2(paramContext);
    this.permissionChecker = paramPermissionChecker;
  }

  public static d.e.a.a.i.c_2 createActivityTransition(int paramInt1, int paramInt2)
  {
    d.e.a.a.i.g_2.f(paramInt1);
    d.e.a.a.i.c_2.f(paramInt2);
    Q.b(paramInt1 != -1, "Activity type not set.");
    Q.b(paramInt2 != -1, "Activity transition type not set.");
    return new d.e.a.a.i.c_2(paramInt1, paramInt2);
  }

  /**
   * Settles registration against the setting: registers once while the setting is enabled and
   * unregisters whenever it is disabled. An unset setting counts as disabled.
   */
  @Override
  public final void onStopResult(Callback paramCallback, Option<ContextualPage> paramContextManager)
  {
    Boolean defaultEnabled = false;
    if ((!this.monitoring) && ((Boolean) ((SettingsStore) this.config).getBooleanSetting("PLOT_ENABLED_TRANSITION_RECOGNITION").getOrDefault(defaultEnabled)))
    {
      // 0 is PackageManager.PERMISSION_GRANTED.
      if (((PermissionChecker) this.permissionChecker).context.checkCallingOrSelfPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION") != 0)
      {
        Logger.logDebug(this.context, paramContextManager, "BasicActivityDetectionService", "Cannot register for activity detection: no permission granted");
      }
      else
      {
        List<d.e.a.a.i.c_2> localArrayList = new ArrayList<>();
        // Same activity codes that getTransitionName maps to VEHICLE, BICYCLE, STILL, WALKING and
        // RUNNING.
        int[] arrayOfInt = { 0, 1, 3, 7, 8 };
        // Names joined by '&', e.g. "ENTER-WALKING&EXIT-STILL". Names that getTransitionName
        // cannot produce are ignored.
        Option<String> localSetting = ((SettingsStore) this.config).getSetting("PLOT_TRANSITION_RECOGNITION_ACTIVITIES");
        Option localActivities;
        if (localSetting.isPresent())
        {
          localActivities = new Present<>(new ArrayList<>(Arrays.asList(localSetting.get().split("&"))));
        }
        else
        {
          localActivities = None.INSTANCE;
        }
        List<String> localNames = new ArrayList<>();
        if (localActivities.isPresent())
        {
          // Each activity is checked for enter (0) and then exit (1). "ENTER-WALKING&EXIT-STILL"
          // gives transitions (7, 0) and (3, 1).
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
          Logger.logDebug(this.context, paramContextManager, "BasicActivityDetectionService", "Adding transition to activity detection: %s", d.e.a.a.e.c.a.c_2.a(localNames));
        }
        // With no setting or no matching names nothing is registered, but monitoring is still set
        // to true below.
        if (!localArrayList.isEmpty())
        {
          d.e.a.a.i.e_2 localRequest = new d.e.a.a.i.e_2(localArrayList, null, null);
          d.e.a.a.o.g_2 localTask = this.activityClient.a(localRequest, getPendingIntent());
          // The wake lock is taken before the task is queued and handed to the listener with it.
          WakeLockFactory.WakeLock localWakeLock = (WakeLockFactory.WakeLock) paramCallback;
          localWakeLock.acquire();
          ActivityTransitionsAddedListener localListener = new ActivityTransitionsAddedListener(this, localWakeLock, paramContextManager);
          this.scheduler.addListener(localTask, localListener);
        }
      }
      this.monitoring = true;
    }
    // The setting is read a second time, so a change between the two reads can register and
    // unregister in the same call.
    if (!(Boolean) ((SettingsStore) this.config).getBooleanSetting("PLOT_ENABLED_TRANSITION_RECOGNITION").getOrDefault(defaultEnabled))
    {
      if (((PermissionChecker) this.permissionChecker).context.checkCallingOrSelfPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION") == 0)
      {
        d.e.a.a.o.g_2 localTask = this.activityClient.a(getPendingIntent());
        WakeLockFactory.WakeLock localWakeLock = (WakeLockFactory.WakeLock) paramCallback;
        localWakeLock.acquire();
        ActivityTransitionsRemovedListener localListener = new ActivityTransitionsRemovedListener(this, paramContextManager, localWakeLock);
        this.scheduler.addListener(localTask, localListener);
      }
      this.monitoring = false;
    }
  }

  @Override
  public final Collection<String> getActions()
  {
    return Collections.singleton("INTENT_ACTIVITY_DETECTION");
  }

  /**
   * Unregisters transitions without changing the monitoring flag. Without the permission it does
   * nothing.
   */
  @Override
  public final void onStartResult(Callback paramCallback, Option<ContextualPage> paramContextManager)
  {
    if (((PermissionChecker) this.permissionChecker).context.checkCallingOrSelfPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION") != 0)
    {
      return;
    }
    d.e.a.a.o.g_2 localTask = this.activityClient.a(getPendingIntent());
    WakeLockFactory.WakeLock localWakeLock = (WakeLockFactory.WakeLock) paramCallback;
    localWakeLock.acquire();
    ActivityTransitionsRemovedListener localListener = new ActivityTransitionsRemovedListener(this, paramContextManager, localWakeLock);
    this.scheduler.addListener(localTask, localListener);
  }

  @Override
  public final void setLocationListener(LocationEvent paramLocationListener)
  {
    this.listener = paramLocationListener;
  }

  /**
   * Only the first transition in the result is used; any later ones in the same intent are
   * dropped. A missing or empty result does nothing.
   */
  @Override
  public final void onReceive(Intent paramIntent, Callback paramCallback)
  {
    Option localOption;
    d.e.a.a.i.f_2 localResult = null;
    if (d.e.a.a.i.f_2.a(paramIntent))
    {
      Parcelable.Creator localCreator = d.e.a.a.i.f_2.CREATOR;
      byte[] localBytes = paramIntent.getByteArrayExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
      if (localBytes != null)
      {
        localResult = (d.e.a.a.i.f_2) d.e.a.a.e.c.a.c_2.a(localBytes, localCreator);
      }
    }
    if ((localResult != null) && (localResult.a.size() > 0))
    {
      localOption = new Present<>(localResult.a.get(0));
    }
    else
    {
      localOption = None.INSTANCE;
    }
    if (localOption.isPresent())
    {
      String transitionName = getTransitionName(((d.e.a.a.i.d_2) localOption.get()).b, ((d.e.a.a.i.d_2) localOption.get()).a);
      // The context is released by the store at the end, and the matcher holds its own retain only
      // around processTrigger.
      Option<ContextualPage> localContextualPage = ((ContextManager) this.store).createNamedContext(TriggerType.TRIGGER_TRANSITION, transitionName, ActivityTransitionTrigger.class);
      Logger.logDebug(this.context, localContextualPage, "BasicActivityDetectionService", "Triggered activity transition: %s", transitionName);
      LocationEvent localListener = this.listener;
      if (localListener != null)
      {
        GeofenceMatcher2 localMatcher = (GeofenceMatcher2) localListener;
        ((ContextManager) localMatcher.contextManager).retainContext(localContextualPage);
        // The trigger state is reset to SLC alone before processing.
        localMatcher.triggerState.clear();
        localMatcher.triggerState.add(TriggerState.Source.SLC);
        localMatcher.processTrigger(false, false, false, TriggerType.TRIGGER_TRANSITION, paramCallback, localContextualPage);
        ((ContextManager) localMatcher.contextManager).releaseContext(localContextualPage);
      }
      ((ContextManager) this.store).releaseContext(localContextualPage);
    }
  }

  /**
   * The Intent is built once and reused, so registration and removal always address the same
   * PendingIntent (request code 0, same action and component).
   */
  public final PendingIntent getPendingIntent()
  {
    if (this.pendingIntent == null)
    {
      this.pendingIntent = new Intent(this.context, PlotBroadcastHandler.class);
      this.pendingIntent.setAction("INTENT_ACTIVITY_DETECTION");
    }
    // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT.
    return PendingIntent.getBroadcast(this.context, 0, this.pendingIntent, 134217728);
  }

  // Builds "<direction>-<activity>", e.g. "ENTER-WALKING", from a transition type and an activity type.
  public static String getTransitionName(int paramInt1, int paramInt2)
  {
    // Unknown codes give "EMPTY", e.g. (2, 4) gives "EMPTY-EMPTY".
    StringBuilder localStringBuilder = new StringBuilder();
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
