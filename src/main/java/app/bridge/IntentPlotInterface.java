/*
 * Implements PlotApi by sending intents to PlotBroadcastHandler, each built from newServiceIntent.
 * Settings travel as a "keys" Bundle under the default settings action, while commands and queries
 * replace that action. Queries either go through a BroadcastResultReceiver in fetchList or pass an
 * asynchronous receiver to a callback. A few values are read or written directly in
 * PlotPreferences. serviceRunningState caches the last initialize or stop, so isReady can answer
 * without asking the service.
 */
package app.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.plotprojects.retail.android.AsynchronousBroadcastCaptureReceiver;
import com.plotprojects.retail.android.BaseTrigger;
import com.plotprojects.retail.android.DebugLogProvider;
import com.plotprojects.retail.android.PlotBroadcastHandler;
import com.plotprojects.retail.android.RequestContextualPageCallback;
import com.plotprojects.retail.android.SentGeotrigger;
import com.plotprojects.retail.android.SentNotification;

import app.common.CommonUtils;
import app.api.ConfigProvider;
import app.device.PlotPreferences;
import app.util.BroadcastResultReceiver;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Base implementation of Plot interface, based on intents. */
public final class IntentPlotInterface implements PlotApi {
  public final Context context;
  /**
   * isReady, getLastSyncTime and setUpdateInterval cast this to PlotPreferences, and they throw
   * ClassCastException if it is any other ConfigProvider.
   */
  public final ConfigProvider settingsStore;
  /**
   * Sent with every configure call, and it lets clearCache run.
   */
  public final boolean debugEnabled;

  public IntentPlotInterface(ConfigProvider settingsStore, Context context, boolean debugEnabled) {
    // Null arguments fail here rather than when the first intent is built.
    if (settingsStore == null) throw new NullPointerException();
    if (context == null) throw new NullPointerException();
    this.settingsStore = settingsStore;
    this.context = context;
    this.debugEnabled = debugEnabled;
  }

  /**
   * Stays empty until initialize() or stop() runs on this instance. Until then isReady() uses the
   * stored service-enabled preference, or false if that preference is unset.
   */
  public Option<Boolean> serviceRunningState = (Option<Boolean>) (Option) None.NONE;

  /**
   * Explicit intent aimed at PlotBroadcastHandler in this app. Calls that only send settings keep
   * its action; the others overwrite it.
   */
  public final Intent newServiceIntent() {
    return new Intent("com.plotprojects.settings", null, this.context, PlotBroadcastHandler.class);
  }

  @Override
  public final boolean isReady() {
    // Example: before initialize or stop, a stored true gives true and an unset preference gives
    // false. After stop(), the result is false whatever is stored.
    return this.serviceRunningState.getOrDefault(
        ((PlotPreferences) this.settingsStore).isPlotServiceEnabled().getOrDefault(false));
  }

  @Override
  public final void configure(
      String publicToken,
      Option<Integer> smallResourceID,
      Option<Integer> accentColorResourceId,
      String smallResourceName,
      String accentResourceName,
      String serviceChannel,
      Integer maxGeofences,
      boolean overwriteServiceSetting,
      boolean startPlot,
      Boolean emulatorTesting,
      Option<Boolean> fastBootReceiverEnabled,
      Option<Boolean> backgroundLocationEnabled) {
    // Optional arguments are added only when given, so the receiver sees a missing key rather than
    // a default. The force, start and debug flags and the channel name are always sent.
    Intent intent = newServiceIntent();
    final Bundle keys = new Bundle();

    if (publicToken != null) {
      keys.putString("public_token", publicToken);
    }

    // For small icon and accent color we first check if a derived R.* value is provided, and then
    // check if a (string) resource name is given.
    if (smallResourceID.isPresent()) {
      keys.putInt("small_icon", smallResourceID.get());
    } else if (smallResourceName != null) {
      // A name is resolved only when no resource id was given, and whatever id the lookup returns
      // is stored as is.
      int smallIcon = CommonUtils.getDrawableResourceId(this.context, smallResourceName);
      keys.putInt("small_icon", smallIcon);
    }
    if (accentColorResourceId.isPresent()) {
      keys.putInt("accent_color", accentColorResourceId.get());
    } else if (accentResourceName != null) {
      int accentColor = CommonUtils.getColorResource(this.context, accentResourceName);
      keys.putInt("accent_color", accentColor);
    }
    if (maxGeofences != null) {
      keys.putInt("max_geofences_monitored", maxGeofences);
    }

    keys.putBoolean("force_update", overwriteServiceSetting);
    keys.putBoolean("start_plot", startPlot);
    // A null channel becomes the literal "*NULL*", which keeps the key present.
    keys.putString(
        "notification_channel_name", serviceChannel == null ? "*NULL*" : serviceChannel);
    if (emulatorTesting != null) {
      keys.putBoolean("emulator_testing", emulatorTesting);
    }

    if (backgroundLocationEnabled.isPresent()) {
      keys.putBoolean("enable_background_location", backgroundLocationEnabled.get());
    }

    if (fastBootReceiverEnabled.isPresent()) {
      keys.putBoolean("enable_combined_monitoring", fastBootReceiverEnabled.get());
    }

    keys.putBoolean("debug_enabled", this.debugEnabled);

    intent.putExtra("keys", keys);

    CommonUtils.handleIntentSafely("BasicPlotInterface", this.context, intent);
  }

  @Override
  public final void stop() {
    Intent intent = newServiceIntent();
    intent.setAction("com.plotprojects.internal.stop_service");
    CommonUtils.handleIntentSafely("BasicPlotInterface", this.context, intent);
    // Set after sending, so isReady reports false at once, without any reply from the service.
    this.serviceRunningState = new Present<>(false);
  }

  @Override
  public final void initialize() {
    Intent intent = newServiceIntent();
    intent.setAction("com.plotprojects.internal.start_service");
    CommonUtils.handleIntentSafely("BasicPlotInterface", this.context, intent);
    // As in stop, isReady reports true from here on, based only on this local state.
    this.serviceRunningState = new Present<>(true);
  }

  @Override
  public final void updateLocation(Location location) {
    Intent intent = newServiceIntent();
    intent.setAction("com.plotprojects.test_location");
    // The location is passed as a Parcelable extra on the test-location action.
    intent.putExtra("location", location);
    CommonUtils.handleIntentSafely("BasicPlotInterface", this.context, intent);
  }

  @Override
  public final void requestContextualPage(RequestContextualPageCallback requestContextualPageCallback) {
    Intent intent = newServiceIntent();
    intent.setAction("com.plotprojects.internal.get_contextual_page");
    // The answer reaches the callback through ContextualPageResponseHandler once the receiver gets
    // the response action.
    ContextualPageResponseHandler contextualPageResponseHandler =
        new ContextualPageResponseHandler(this, requestContextualPageCallback);

    AsynchronousBroadcastCaptureReceiver receiver =
        new AsynchronousBroadcastCaptureReceiver(
            this.context,
            "com.plotprojects.internal.get_contextual_page_response",
            intent,
            contextualPageResponseHandler);

    receiver.registerReceiverAndSendIntent();
  }

  @Override
  public final Option<Long> getLastSyncTime() {
    // Reads the same preference that setUpdateInterval writes. After setUpdateInterval(60000) this
    // returns Present(60000). With the key absent it returns None, so the 0 default is never used.
    SharedPreferences prefs = ((PlotPreferences) this.settingsStore).getPreferences();

    if (!prefs.contains("PLOT_DATE_LOCATION_SERVICES_REQUESTED")) {
      return (Option<Long>) (Option) None.NONE;
    }

    return new Present<>(prefs.getLong("PLOT_DATE_LOCATION_SERVICES_REQUESTED", 0L));
  }

  @Override
  public final void clearCache() {
    // Allowed only with debug enabled or inside the package named in the check. Otherwise a toast
    // is shown and nothing is sent.
    if (!debugEnabled
        && !CommonUtils.isPackageName(this.context, "com.plotprojects.retail.android.testapp")) {
      Toast.makeText(
              this.context, "This feature is only available when debug is enabled.", Toast.LENGTH_LONG)
          .show();
      return;
    }

    Context context = this.context;
    PackageManager packageManager = context.getPackageManager();
    boolean providerAvailable = false;
    try {
      // Looked up reflectively and read through the "exported" field of the returned ProviderInfo.
      Class[] parameterTypes = {ComponentName.class, int.class};
      Object providerInfo =
          PackageManager.class
              .getMethod("getProviderInfo", parameterTypes)
              .invoke(packageManager, new ComponentName(context, DebugLogProvider.class), 128);
      // A null info leaves providerAvailable false.
      if (providerInfo != null) {
        providerAvailable = providerInfo.getClass().getField("exported").getBoolean(providerInfo);
      }
    } catch (InvocationTargetException e) {
      // A NameNotFoundException is silent, and other failures are logged. Either way, availability
      // stays false.
      if (!(e.getTargetException() instanceof PackageManager.NameNotFoundException)) {
        Logger.logError(
            context, "DebugSettingsHelper", "Cannot determine whether provider is available", e);
      }
    } catch (Exception e) {
      Logger.logError(
          context, "DebugSettingsHelper", "Cannot determine whether provider is available", e);
    }

    // Without an exported provider, the toast names the expected provider and no intent is sent.
    if (!providerAvailable) {
      Toast.makeText(
              this.context,
              "Missing provider: "
                  + CommonUtils.getPackageScopedName(this.context, "plot.debuglogprovider"),
              Toast.LENGTH_LONG)
          .show();
      return;
    }

    Intent intent = newServiceIntent();
    // The service receives the sendlog action only after both checks pass.
    intent.setAction("com.plotprojects.sendlog");

    CommonUtils.handleIntentSafely("BasicPlotInterface", this.context, intent);
  }

  @Override
  public final Collection<BaseTrigger> getTriggers() {
    // The three list getters differ only in the description used in logs and in their request and
    // response actions.
    return fetchList(
        "nearest notifications",
        "com.plotprojects.internal.list_nearest_notifications",
        "com.plotprojects.internal.list_nearest_notifications_response");
  }

  @Override
  public final Collection<SentGeotrigger> getSentGeotriggers() {
    return fetchList(
        "sent geotriggers",
        "com.plotprojects.internal.list_sent_geotriggers",
        "com.plotprojects.internal.list_sent_geotriggers_response");
  }

  @Override
  public final Collection<SentNotification> getSentNotifications() {
    return fetchList(
        "sent notifications",
        "com.plotprojects.internal.list_sent_notifications",
        "com.plotprojects.internal.list_sent_notifications_response");
  }

  @SuppressWarnings("unchecked")
  public final <T> Collection<T> fetchList(String description, String action, String responseAction) {
    try {
      Intent intent = newServiceIntent();
      intent.setAction(action);

      BroadcastResultReceiver receiver =
          new BroadcastResultReceiver(this.context, responseAction, intent);
      // The cast to List is unchecked, so elements are not verified and a wrong element type fails
      // later in the caller. A null or non-List response throws inside the try and yields an empty
      // list.
      return (Collection<T>) Collections.unmodifiableList((List<T>) receiver.sendAndAwait());
    } catch (Exception e) {
      // Exceptions are logged and turned into an empty list, so callers get an empty list instead
      // of an exception.
      Logger.logError(
          this.context, "BasicPlotInterface", "Failed to retrieve " + description, e);
      return Collections.emptyList();
    }
  }

  @Override
  public final void setUserProperty(String eventName, String property) {
    Intent intent = newServiceIntent();
    intent.setAction("com.plotprojects.internal.send_attribution_event");
    intent.putExtra("actionName", eventName);
    // A null property throws NullPointerException here. An empty one sends the event without the
    // item_id map.
    if (!property.isEmpty()) {
      HashMap<String, String> extras = new HashMap<>();
      extras.put("item_id", property);
      intent.putExtra("extra", extras);
    }
    CommonUtils.handleIntentSafely("BasicPlotInterface", this.context, intent);
  }

  @Override
  public final void flush() {
    Intent intent = newServiceIntent();
    // flush and reset each send a single clear action, for sent geotriggers and sent notifications
    // respectively.
    intent.setAction("com.plotprojects.internal.clear_sent_geotriggers");
    CommonUtils.handleIntentSafely("BasicPlotInterface", this.context, intent);
  }

  @Override
  public final void reset() {
    Intent intent = newServiceIntent();
    intent.setAction("com.plotprojects.internal.clear_sent_notifications");
    CommonUtils.handleIntentSafely("BasicPlotInterface", this.context, intent);
  }

  @Override
  public final void setUpdateInterval(long milliseconds) {
    SharedPreferences.Editor editor =
        ((PlotPreferences) this.settingsStore).getPreferences().edit();
    editor.putLong("PLOT_DATE_LOCATION_SERVICES_REQUESTED", milliseconds);
    // apply updates the in-memory preferences at once and writes to disk in the background, so
    // getLastSyncTime sees the value immediately.
    editor.apply();
  }

  @Override
  public final void setFlag(String advertiserId, boolean advertiserOptOut) {
    // A null id is only logged, and nothing is sent.
    if (advertiserId == null) {
      Logger.logWarning(this.context, "Plot", "Advertising id cannot be null");
      return;
    }

    Intent intent = newServiceIntent();
    Bundle keys = new Bundle();
    // Sent under the default settings action, in the same keys Bundle that configure uses.
    keys.putString("advertiser_id", advertiserId);
    keys.putBoolean("advertiser_opt_out", advertiserOptOut);
    intent.putExtra("keys", keys);

    CommonUtils.handleIntentSafely("BasicPlotInterface", this.context, intent);
  }

  @Override
  public final void removeTag(String segmentationProperty, String value) {
    // If either argument is null, the call is logged and dropped without sending.
    if (segmentationProperty == null || value == null) {
      Logger.logWarning(this.context, "Plot", "Segmentation property and/or value is set to null");
      return;
    }

    // The pair travels as a two-element array under "property": for ("age", "30") the array is
    // {"age", "30"}.
    String[] propAndValue = {segmentationProperty, value};

    Intent intent = newServiceIntent();
    Bundle keys = new Bundle();
    keys.putStringArray("property", propAndValue);
    intent.putExtra("keys", keys);

    CommonUtils.handleIntentSafely("BasicPlotInterface", this.context, intent);
  }
}
