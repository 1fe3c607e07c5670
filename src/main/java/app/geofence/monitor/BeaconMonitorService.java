package app.geofence.monitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.BroadcastService;
import app.Callback;
import app.TaskSubmitter;
import app.location.Clock;
import app.model.BeaconId;
import app.service.ContextSource;
import app.service.TaskScheduler;
import app.util.PermissionChecker2;
import app.util.WakeLockFactory;

import b.w.Q;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.Message;
import com.plotprojects.retail.android.PlotBroadcastHandler;

import d.e.a.a.l.b.d_2;
import d.e.a.a.l.b.f_2;
import d.e.a.a.l.b.g_2;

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
public final class BeaconMonitorService implements BroadcastService, Clock {
  public final TaskSubmitter scheduler;

  public Context context;

  public final TaskRunner settings;

  public final PermissionChecker2 executor;

  public final int delayMs;

  public final ContextSource logger;

  public Marker beaconBatchSink;

  /**
   * Non-null while a batch is open; it holds the wake lock until BeaconFlushTask releases it.
   */
  public Callback unregisterCallback = null;

  public Set<BeaconId> foundBeacons = new HashSet<>();

  public Set<BeaconId> lostBeacons = new HashSet<>();

  public f_2 messagesClient;

  public boolean isRegistered = false;

  public BeaconMonitorService(
      Context context,
      TaskRunner settings,
      TaskSubmitter scheduler,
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
      getMessagesClient().a(intent, messageListener);
      // Only the first intent of a batch takes the wake lock and schedules the flush; later
      // intents only add to the sets through messageListener.
      if (unregisterCallback == null) {
        unregisterCallback = callback;
        ((WakeLockFactory.WakeLockCallback) callback).acquire();
        ((TaskScheduler) scheduler).submitDelayed(
            new BeaconFlushTask(this),
            delayMs
        );
      }
    }
  }

  public final d_2 messageListener = new BeaconMessageListener(this);

  public final f_2 getMessagesClient() {
    if (messagesClient != null) {
      return messagesClient;
    }
    g_2.a_2 foreground = new g_2.a_2();
    foreground.a = 2;
    g_2 options = new g_2(foreground, null);
    return Nearby.getMessagesClient(context, options);
  }

  public final PendingIntent createBeaconPendingIntent() {
    Intent intent = new Intent("com.plotprojects.internal.BeaconIntentHandler.beaconTrigger", null, context,
        PlotBroadcastHandler.class
    );
    // With request code 0 and FLAG_UPDATE_CURRENT, every call yields the same PendingIntent for
    // this action and replaces its extras.
    return PendingIntent.getBroadcast(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT
    );
  }

  /**
   * Rejects any message that is not of the iBeacon ID type or is not exactly 20 bytes long.
   */
  public static BeaconId toBeaconId(Message message) {
    Q.a("__reserved_namespace".equals(message.e) &&
        "__i_beacon_id".equals(message.d_4), (Object) String.format(
        "Message type '%s' is not Message.MESSAGE_TYPE_I_BEACON_ID",
        message.d_4
    ));
    Q.a(
        message.c.length == 20,
        (Object) "iBeacon ID must be a UUID, a major, and a minor (20 total bytes)."
    );
    d.e.a.a.l.b.a.I parcel = new d.e.a.a.l.b.a.I(message.c);
    // The first 16 bytes are read big-endian, as ByteBuffer defaults, as the UUID's high and low
    // longs.
    ByteBuffer bb = ByteBuffer.wrap(parcel.b_4);
    UUID uuid = new UUID(bb.getLong(), bb.getLong());
    // Masking reads major and minor as unsigned, so a short of -1 becomes 65535.
    int major = parcel.a().shortValue() & 0xffff;
    int minor = parcel.b().shortValue() & 0xffff;
    return new BeaconId(uuid, major, minor);
  }
}
