/*
 * Handles beacon trigger broadcasts from Nearby Messages. Each intent with the trigger action is
 * passed to the Nearby client, which calls messageListener to fill foundBeacons and lostBeacons.
 * The first such intent of a batch stores its callback, acquires its wake lock and schedules a
 * BeaconFlushTask after delayMs; later intents only add to the sets until that flush runs. State
 * is shared with the listener and the flush task through public fields.
 */
package app.geofence.monitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.BroadcastService;
import app.Callback;
import app.PlotConfig;
import app.location.LocationStatus;
import app.model.BeaconId;
import app.service.ContextSource;

import app.util.PermissionChecker2;
import app.util.WakeLockFactory;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.MessagesClient;
import com.google.android.gms.nearby.messages.MessagesOptions;
import com.google.android.gms.nearby.messages.NearbyPermissions;
import com.plotprojects.retail.android.PlotBroadcastHandler;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A service for handling iBeacon monitoring via the Nearby API and with the Google Play Services
 * client library. The service receives trigger callbacks for monitored iBeacons.
 */
public final class BeaconMonitorService implements BroadcastService, LocationStatus {
  public final PlotConfig scheduler;

  public Context context;

  public final TaskRunner settings;

  public final PermissionChecker2 executor;

  public final int delayMs;

  public final ContextSource logger;

  /**
   * The flush task casts this to BeaconService and calls it, so it has to be set before a flush
   * runs.
   */
  public Marker beaconBatchSink;

  /**
   * Non-null exactly while a flush is pending, which makes it the batching flag for handleIntent.
   */
  public Callback unregisterCallback = null;

  public Set<BeaconId> foundBeacons = new HashSet<>();

  public Set<BeaconId> lostBeacons = new HashSet<>();

  public MessagesClient messagesClient;

  public boolean isRegistered = false;

  public BeaconMonitorService(
      Context context,
      TaskRunner settings,
      PlotConfig scheduler,
      PermissionChecker2 executor,
      int delayMs,
      ContextSource logger) {
    this.context = context;
    this.settings = settings;
    this.scheduler = scheduler;
    this.executor = executor;
    this.delayMs = delayMs;
    this.logger = logger;
  }

  @Override
  public final Collection<String> getActions() {
    return Collections.singletonList(
        "com.plotprojects.internal.BeaconIntentHandler.beaconTrigger"
    );
  }

  @Override
  public final void handleIntent(
      Intent intent,
      Callback callback
  ) {
    if ("com.plotprojects.internal.BeaconIntentHandler.beaconTrigger".equals(
        intent.getAction())) {
      getMessagesClient().handleIntent(intent, messageListener);
      // Example: three trigger intents arriving within delayMs produce one wake lock and one
      // flush. The callbacks of the second and third intents are not acquired.
      if (unregisterCallback == null) {
        unregisterCallback = callback;
        ((WakeLockFactory.WakeLockHandle) callback).acquire();
        ((PlotConfig) scheduler).submitDelayed(
            new BeaconFlushTask(this),
            delayMs
        );
      }
    }
  }

  /**
   * Instance initializers run before the constructor body, so this listener captures the service
   * before its final fields are assigned.
   */
  public final MessageListener messageListener = new BeaconMessageListener(this);

  public final MessagesClient getMessagesClient() {
    if (messagesClient != null) {
      return messagesClient;
    }
    // Each client is built with options that request only the BLE Nearby permission.
    MessagesOptions.Builder foreground = new MessagesOptions.Builder();
    foreground.setPermissions(NearbyPermissions.BLE);
    MessagesOptions options = foreground.build();
    return Nearby.getMessagesClient(context, options);
  }

  public final PendingIntent createBeaconPendingIntent() {
    Intent intent = new Intent("com.plotprojects.internal.BeaconIntentHandler.beaconTrigger", null, context,
        PlotBroadcastHandler.class
    );
    return PendingIntent.getBroadcast(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT
    );
  }

  /**
   * Preconditions.checkArgument throws IllegalArgumentException if the namespace and type do not
   * match or if the content is not exactly 20 bytes.
   */
  public static BeaconId toBeaconId(Message message) {
    Preconditions.checkArgument("__reserved_namespace".equals(message.getNamespace()) &&
        "__i_beacon_id".equals(message.getType()), (Object) String.format(
        "Message type '%s' is not Message.MESSAGE_TYPE_I_BEACON_ID",
        message.getType()
    ));
    Preconditions.checkArgument(
        message.getContent().length == 20,
        (Object) "iBeacon ID must be a UUID, a major, and a minor (20 total bytes)."
    );
    // The first 16 bytes are read big-endian, as ByteBuffer defaults, as the UUID's high and low
    // longs; major and minor follow as two shorts.
    ByteBuffer bb = ByteBuffer.wrap(message.getContent());
    UUID uuid = new UUID(bb.getLong(), bb.getLong());
    // Masking turns the signed short into 0..65535. For example, the bytes FF FF read as -1 and
    // become 65535.
    int major = bb.getShort() & 0xffff;
    int minor = bb.getShort() & 0xffff;
    return new BeaconId(uuid, major, minor);
  }
}
