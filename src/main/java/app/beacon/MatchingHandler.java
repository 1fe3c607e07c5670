/*
 * Turns location and beacon matches into shown notifications and handled geotriggers, and handles
 * the internal broadcasts that come back from the app. dispatchMatches skips matches in cooldown,
 * writes sent rows and either acts on each match at once or hands a batch to the app's filter or
 * geotrigger receiver, marking those ids as offered and retaining the page context. The receiver's
 * answer comes back through handleIntent, which calls showNotification or handleGeotrigger for the
 * selected items, clears the offered flag for the rejected ones and releases the context. Both
 * paths store last-match timestamps per cooldown group, and isInCooldown reads those timestamps on
 * the next run. Click intents record a deduplicated opened event before opening a landing page,
 * app link, pending intent or URI.
 */
package app.beacon;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.Geotrigger;
import com.plotprojects.retail.android.SentNotification;

import app.BroadcastService;
import app.Callback;
import app.ReceiverRunnable;
import app.bridge.GeotriggerFactory;
import app.bridge.NotificationFactory;
import app.common.CommonUtils;
import app.api.AppConfig;
import app.api.CacheConfig;
import app.api.CooldownRepository;
import app.contract.DeviceInfoProvider;
import app.api.DeviceInfoSource;
import app.api.EventSink;
import app.api.GeotriggerStore;
import app.api.NotificationWriter;
import app.api.NotificationStore;
import app.device.AppLinkHandler;
import app.device.Clock;
import app.device.DeviceInfo;
import app.device.IdGenerator;
import app.device.NotificationHelper;
import app.model.ContextualPage;
import app.model.CooldownGroup;
import app.model.ContextualPageUpdate;
import app.model.DwellEntry;
import app.model.MatchType;
import app.navigation.LandingPageOpener;
import app.service.ContextSource;
import app.service.GeofenceMatcher;
import app.service.NearbyListeners;
import app.service.PlotContextManager;
import app.service.ReceiverMarker;
import app.service.ServiceMarker;
import app.storage.CooldownStorage;
import app.storage.EventLogger;
import app.storage.NotificationCacheConfig;
import app.storage.NotificationDao;
import app.storage.RegionStateStore;
import app.storage.SegmentationHistoryTable;
import app.storage.SentNotificationDao;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.Marker2;
import app.util.Marker3;
import app.util.None;
import app.util.Observer;
import app.util.Option;
import app.util.WakeLockFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Every collaborator is typed by an interface, but the methods cast most of them to concrete
 * classes. The constructor therefore needs those concrete types, or a ClassCastException is thrown
 * when the handler is first used.
 */
public final class MatchingHandler implements BroadcastService, ServiceMarker {

  /**
   * Cast to NotificationDao to load stored match records by internal id and to set or clear their
   * offered flag.
   */
  public final DeviceInfoProvider matchRepository;
  /**
   * Cast to RegionStateStore for the leave ids and the notification_dwelling rows.
   */
  public final GeotriggerStore notificationDwellStore;
  /**
   * Cast to NotificationCacheConfig, whose database and expiryMillis drive the deduplication of
   * opened events.
   */
  public final CacheConfig openedNotificationStore;
  /**
   * Cast to SentNotificationDao, which owns the notification_sent and geotrigger_sent tables.
   */
  public final NotificationStore sentNotifications;
  public final LandingPageOpener linkOpener;
  public final AppLinkHandler uriHandler;
  /**
   * Cast to NotificationHelper, which posts the Android notification.
   */
  public final NotificationWriter notificationPresenter;
  /**
   * Supplies event times and the UTC calendar that cooldown checks compare against.
   */
  public final Clock clock;
  public final Context context;
  /**
   * Cast to SettingsStore for the debug flag, icon, accent color, channel name and last-match
   * timestamp.
   */
  public final AppConfig preferences;
  public final EventSink analytics;
  public final IdGenerator idProvider;
  /**
   * Cast to DeviceInfo to find which receiver classes the app registered for an action.
   */
  public final DeviceInfoSource featureFlags;
  /**
   * Cast to CooldownStorage, which maps a cooldown group key to the time it last matched.
   */
  public final CooldownRepository matchTimestamps;
  /**
   * Cast to NotificationFactory, which builds and checks FilterableNotification objects.
   */
  public final Marker2 notificationFilter;
  /**
   * Cast to GeotriggerFactory, which builds and validates Geotrigger objects.
   */
  public final Marker3 geotriggerFilter;
  /**
   * Cast to WakeLockFactory when a click broadcast needs a wake-lock handle.
   */
  public final Observer lockCounter;
  /**
   * Receives the tags of each shown or handled match, stamped with the send time.
   */
  public final SegmentationHistoryTable cooldownTracker;
  /**
   * Cast to GeofenceMatcher to finish match runs and record why a match was held back.
   */
  public final ReceiverMarker dwellScheduler;
  /**
   * Cast to PlotContextManager, which finds, retains, passes on and releases the page context
   * carried by intents.
   */
  public final ContextSource intentDispatcher;

  /**
   * Only stores the references; no collaborator is called until an intent or a dispatch arrives.
   */
  public MatchingHandler(IdGenerator idProvider,
                         DeviceInfoProvider matchRepository,
                         GeotriggerStore notificationDwellStore,
                         CacheConfig openedNotificationStore,
                         NotificationStore sentNotifications,
                         LandingPageOpener linkOpener,
                         AppLinkHandler uriHandler,
                         NotificationWriter notificationPresenter,
                         Clock clock,
                         AppConfig preferences,
                         EventSink analytics,
                         DeviceInfoSource featureFlags,
                         CooldownRepository matchTimestamps,
                         Marker2 notificationFilter,
                         Marker3 geotriggerFilter,
                         Observer lockCounter,
                         Context context,
                         SegmentationHistoryTable cooldownTracker,
                         ReceiverMarker dwellScheduler,
                         ContextSource intentDispatcher) {
    this.matchRepository = matchRepository;
    this.notificationDwellStore = notificationDwellStore;
    this.openedNotificationStore = openedNotificationStore;
    this.sentNotifications = sentNotifications;
    this.linkOpener = linkOpener;
    this.uriHandler = uriHandler;
    this.notificationPresenter = notificationPresenter;
    this.clock = clock;
    this.context = context;
    this.preferences = preferences;
    this.analytics = analytics;
    this.idProvider = idProvider;
    this.featureFlags = featureFlags;
    this.matchTimestamps = matchTimestamps;
    this.notificationFilter = notificationFilter;
    this.geotriggerFilter = geotriggerFilter;
    this.lockCounter = lockCounter;
    this.cooldownTracker = cooldownTracker;
    this.dwellScheduler = dwellScheduler;
    this.intentDispatcher = intentDispatcher;
  }

  @Override
  public final Collection<String> getActions() {
    // These strings must match the branches of handleIntent. An action listed here without a
    // branch is accepted but silently ignored.
    return Arrays.asList(
            "com.plotprojects.internal.showNotifications",
            "com.plotprojects.internal.markGeotriggersHandled",
            "com.plotprojects.internal.clicked",
            "com.plotprojects.internal.openUriReceiver");
  }


  @Override
  public final void handleIntent(Intent intent, Callback callback) {
    // Each branch below is independent. An unknown action falls through all four and does nothing.
    String name = intent.getAction();

    if ("com.plotprojects.internal.showNotifications".equals(name)) {
      // The app's filter receiver returns these lists: the items it chose to show, and the full
      // batch it was offered.
      List<FilterableNotification> selectedNotifications = intent.getParcelableArrayListExtra("notificationsSelected");
      ArrayList<FilterableNotification> filteredNotifications = intent.getParcelableArrayListExtra("notificationsAll");
      boolean updateBeacon = false;
      boolean updateGeofence = false;

      // The context was retained when the batch was dispatched. It is released after this branch's
      // work so that it lives for the whole round trip.
      Option<ContextualPage> pageOption = ((PlotContextManager) intentDispatcher).findContext(intent);

      // Convert list of notifications to a map.
      Map<Integer, FilterableNotification> notificationMap = selectedNotifications.isEmpty()
          ? Collections.<Integer, FilterableNotification>emptyMap()
          : new HashMap<Integer, FilterableNotification>(selectedNotifications.size());
      // The map keys select which stored records load below. If two entries share an internal id,
      // the later one replaces the earlier.
      for (FilterableNotification filterableNotification : selectedNotifications) {
        if (((NotificationFactory) notificationFilter).isEligible(filterableNotification)) {
          break;
        }
        notificationMap.put(filterableNotification.getInternalId(), filterableNotification);
      }

      // Only records whose ids are in the map come back, so notificationMap.get below finds an
      // entry for each returned record.
      Collection<ContextualPageUpdate> rejectedTypesList =
          ((NotificationDao) matchRepository).loadNotificationsByIds(notificationMap.keySet());
      // Cooldown is checked again here because time passes while the app filters. A group may also
      // have been stamped by another match in the meantime.
      for (ContextualPageUpdate notification : rejectedTypesList) {
        // Skip this notification if it is in cooldown period
        if (isInCooldown(notification)) {
          Logger.logDebug(context, pageOption, "CommonMatchingService",
              "Not showing notification %s, because of cooldown period.",
              notification.getId());
          continue;
        }

        // The opt-in skip and foreground flags are false and no wake lock is passed. This differs
        // from the direct path in dispatchMatches, which passes the match's quiet and persistent
        // flags.
        showNotification(notificationMap.get(notification.internalId), notification.cooldownGroups, notification.tags, false, false, null, pageOption);
      }

      GeofenceMatcher matchRunner = (GeofenceMatcher) dwellScheduler;
      // Debug only: each offered record that did not load as a selected record is marked as
      // rejected by the app's filter.
      if (matchRunner.debugLogging) {
        Collection<Integer> rejectedTypes = new ArrayList<>();
        for (FilterableNotification rejected : filteredNotifications) {
          rejectedTypes.add(rejected.getInternalId());
        }

        Collection<ContextualPageUpdate> allNotifications =
            ((NotificationDao) matchRunner.deviceInfo).loadNotificationsByIds(rejectedTypes);
        for (ContextualPageUpdate notification : allNotifications) {
          // contains depends on the equality defined by ContextualPageUpdate.
          if (!rejectedTypesList.contains(notification)) {
            matchRunner.updateReason(notification.getId(), MatchType.REJECTED_NOTIFICATION_FILTER.message);
          }
        }
      }

      // Reset the offered state of selected notifications that are not eligible.
      if(!selectedNotifications.isEmpty()) {
        // An id is reset only when it is in both lists and isEligible returns false. An offered
        // item the app left out keeps its offered flag.
        Set<Integer> rejectedIds = new HashSet<>(filteredNotifications.size());
        for (FilterableNotification notification : filteredNotifications) {
          if (selectedNotifications.contains(notification) && !((NotificationFactory) notificationFilter).isEligible(notification)) {
            rejectedIds.add(notification.getInternalId());
          }
        }

        ((NotificationDao) matchRepository).setOffered(rejectedIds, false);
      }

      ((PlotContextManager) intentDispatcher).releaseContext(pageOption);

      // Debug only: the region types of the offered batch decide which runs finish. Any type other
      // than "beacon" counts as geofence, so a batch of one beacon and one geofence finishes both
      // runs.
      if (((SettingsStore) preferences).getDebugEnabled().getOrDefault(false)) {
        Iterator<FilterableNotification> nIterator = filteredNotifications.iterator();
        while (nIterator.hasNext()) {
          if( nIterator.next().getRegionType().equals("beacon")){
            updateBeacon = true;
          } else {
            updateGeofence = true;
          }
        }
        updateCooldownTimers(updateBeacon, updateGeofence);
      }

    } else if ("com.plotprojects.internal.markGeotriggersHandled".equals(name)) {
      // The geotrigger receiver returns the geotriggers it handled and the full batch it was
      // offered.
      List<Geotrigger> selectedGeotriggers = intent.getParcelableArrayListExtra("geotriggersHandled");
      List<Geotrigger> filteredGeotriggers = intent.getParcelableArrayListExtra("geotriggersAll");

      Option<ContextualPage> pageOption = ((PlotContextManager) intentDispatcher).findContext(intent);

      // A later geotrigger with the same internal id replaces an earlier one in this map.
      Map<Integer, Geotrigger> selectedGeotriggersMap = new HashMap<Integer, Geotrigger>(selectedGeotriggers.size());
      for (Geotrigger geotrigger : selectedGeotriggers) {
        selectedGeotriggersMap.put(geotrigger.getInternalId(), geotrigger);
      }

      // Unlike the notification branch, no cooldown check runs before handling here.
      for (ContextualPageUpdate geotrigger : ((NotificationDao) matchRepository).loadNotificationsByIds(selectedGeotriggersMap.keySet())) {
        handleGeotrigger(selectedGeotriggersMap.get(geotrigger.internalId), geotrigger.cooldownGroups, geotrigger.tags, pageOption);
      }

      // With an empty selection nothing is reset, so ids offered in dispatchMatches keep their
      // offered flag.
      if (!selectedGeotriggers.isEmpty()) {
        Set<Integer> rejectedIds = new HashSet<>(filteredGeotriggers.size());
        for (Geotrigger geotrigger : filteredGeotriggers) {
          // Only ids that are in both lists and fail isValid lose their offered flag.
          if (selectedGeotriggers.contains(geotrigger) && !((GeotriggerFactory) geotriggerFilter).isValid(geotrigger)) {
            rejectedIds.add(geotrigger.getInternalId());
          }
        }

        ((NotificationDao) matchRepository).setOffered(rejectedIds, false);
      }

      ((PlotContextManager) intentDispatcher).releaseContext(pageOption);

    } else if ("com.plotprojects.internal.clicked".equals(name)) {
      // The notification, the optional PendingIntent and the two flags come from the click intent.
      // The flags default to false.
      FilterableNotification selectedNotification = intent.getParcelableExtra("notification");
      PendingIntent pendingIntent = intent.getParcelableExtra("pendingIntent");
      boolean isLandingPage = intent.getBooleanExtra("isLandingPage", false);
      boolean isUri = intent.getBooleanExtra("isAppLink", false);

      // Without a notification extra nothing is recorded or opened, and the pending intent is not
      // sent.
      if (selectedNotification != null) {
        // unused log argument
        (new Object[1])[0] = selectedNotification.getId();

        // One clock read serves the expiry cut-off, the stored row, the event and date_opened, so
        // they all agree.
        Date clickTime = clock.now();

        // Check if an event wasn't already recorded within the cache duration for this notification
        NotificationCacheConfig openedStore = (NotificationCacheConfig) openedNotificationStore;
        SQLiteDatabase database = openedStore.dbHelper.getDatabase();
        Cursor cursor = null;
        boolean recentlyOpened;
        try {
          String[] expiredArgs = new String[1];
          // Rows older than the expiry window are deleted before the lookup. With an expiryMillis
          // of 3600000 and a click at 10000000, rows with a time below 6400000 are removed, so
          // only clicks from the last hour count as recent.
          expiredArgs[0] = "" + (clickTime.getTime() - openedStore.expiryMillis);
          database.delete("notifications_opened", "time < ?", expiredArgs);
          cursor = database.query("notifications_opened", new String[]{"id"}, "id = ?",
              new String[]{selectedNotification.getId()}, null, null, null);
          // recentlyOpened is true if any row with this notification id remains after the purge.
          recentlyOpened = cursor != null && cursor.getCount() > 0;
        } finally {
          if (cursor != null) {
            // The cursor is closed even if the delete or query throws. That exception still
            // propagates out of handleIntent.
            cursor.close();
          }
        }
        // Repeated clicks inside the window still open the target below. They only skip the opened
        // row, the event and the opened broadcast.
        if (!recentlyOpened) {
          // The notification was not recently clicked, record an event
          SQLiteDatabase openedDatabase = ((NotificationCacheConfig) openedNotificationStore).dbHelper.getDatabase();
          try {
            ContentValues values = new ContentValues();
            values.put("id", selectedNotification.getId());
            values.put("time", Long.valueOf(clickTime.getTime()));
            // If the insert fails, the exception is swallowed and the event and broadcast below
            // still go out. The next click in the window is then not treated as recent.
            openedDatabase.insert("notifications_opened", null, values);
          } catch (Exception e) {
            e.getMessage();
          }

          Map<String, String> notificationClickEvent = new HashMap<>(2);
          notificationClickEvent.put("notification_id", selectedNotification.getId());
          notificationClickEvent.put("match_id", selectedNotification.getMatchId());
          EventLogger eventLogger = (EventLogger) analytics;
          // The event carries both the notification id and the match id, which links it to the
          // sent event logged in showNotification.
          eventLogger.logEvent(eventLogger.generateId(), "notification_viewed", clickTime, notificationClickEvent);

          ((SentNotificationDao) sentNotifications).updateDateOpened("notification_sent", selectedNotification.getMatchId(), clickTime.getTime());
          // date_opened is set on the notification_sent row for this match id first, so the row
          // read back here already has it.
          Option<SentNotification> sentNotification = ((SentNotificationDao) sentNotifications).findByMatchId(selectedNotification.getMatchId());
          if (!sentNotification.isEmpty()) {
            // The opened broadcast has no page context and no wake lock, unlike the sent broadcast
            // in showNotification.
            sendSentBroadcast(sentNotification.get(), true, (Option) None.NONE, null);
          }
        }

        // A landing page or an app link wins over everything below and returns early, so a
        // PendingIntent in the same intent is never sent.
        if (isLandingPage) {
          Uri landingPageUrl = Uri.parse(selectedNotification.getData());
          linkOpener.openLandingPage(landingPageUrl);
          return;
        }
        if (isUri) {
          uriHandler.handleAppLink(selectedNotification.getData());
          return;
        }

        if (pendingIntent == null) {
          // Without a pending intent, the app's OpenNotification receivers take precedence. Only
          // when none are registered is the URI opened directly.
          if (CommonUtils.countOpenNotificationReceivers(context) > 0) {
            String broadcastName = CommonUtils.getPackageScopedName(context, "plot.OpenNotification");

            Intent openNotificationBroadcast = new Intent(broadcastName);
            // The package restriction limits delivery to receivers inside this app.
            openNotificationBroadcast.setPackage(context.getPackageName());
            openNotificationBroadcast.putExtra("notification", selectedNotification);
            // unused log argument
            (new Object[1])[0] = openNotificationBroadcast;

            WakeLockFactory wfactory = (WakeLockFactory) lockCounter;
            int lockIndex = wfactory.nextId();
            // The handle is built with a fresh id from the factory before the broadcast is sent.
            wfactory.new WakeLockHandle(wfactory.createWakeLock(lockIndex), "NotificationHandler", lockIndex);

            context.sendBroadcast(openNotificationBroadcast);
          } else {
            CommonUtils.openNotificationUri(context, selectedNotification, preferences);
          }
        } else {
          try {
            // Failures, such as a cancelled PendingIntent, are logged and not rethrown, so the
            // click recording above is kept.
            pendingIntent.send();
          } catch (Exception e) {
            Logger.logError(context, "CommonMatchingService", "Failed to send PendingIntent.", e);
          }
        }
      }
    } else if ("com.plotprojects.internal.openUriReceiver".equals(name)) {
      FilterableNotification selectedNotification = intent.getParcelableExtra("notification");
      // Opens the notification's URI directly. No opened event is recorded on this path.
      CommonUtils.openNotificationUri(context, selectedNotification, preferences);
    }
  }

  /**
   * Both flags can be true, and then both the beacon run and the geofence run finish.
   */
  public final void updateCooldownTimers(boolean updateBeacon, boolean updateGeofence){
    if(updateBeacon){
      final GeofenceMatcher matchRunner = (GeofenceMatcher) dwellScheduler;
      matchRunner.finishBeaconMatchRun();
    }
    if(updateGeofence){
      final GeofenceMatcher matchRunner = (GeofenceMatcher) dwellScheduler;
      matchRunner.finishGeofenceMatchRun();
    }
  }

  /**
   * The tags and cooldown groups come from the stored record rather than the Geotrigger. A null
   * list skips that step.
   */
  public final void handleGeotrigger(Geotrigger geotrigger, List<CooldownGroup> actions, List<String> tags, Option<ContextualPage> pageOption) {
    // sentTime stamps the event and the tags. The later clock read stamps the last-match time,
    // date_opened and the cooldowns, so the two can differ by a few milliseconds.
    Date sentTime = clock.now();

    Logger.logDebug(context, pageOption, "CommonMatchingService", "Geotrigger handled %s: %s - %s",
        geotrigger.getId(), geotrigger.getName(), geotrigger.getData());

    Map<String, String> geotriggerHandledEvent = new HashMap<>(2);
    geotriggerHandledEvent.put("geotrigger_id", geotrigger.getId());
    geotriggerHandledEvent.put("match_id", geotrigger.getMatchId());
    ((EventLogger) analytics).log("geotrigger_handled", sentTime, geotriggerHandledEvent, pageOption);

    // Exit triggers add no leave id. Any other trigger, including a missing one, records the id
    // under beacon or non-beacon by region type.
    if (!"exit".equals(geotrigger.getTrigger())) {
      boolean isBeacon = "beacon".equals(geotrigger.getRegionType());

      ((RegionStateStore) notificationDwellStore).addLeaveId(geotrigger.getId(), isBeacon);
    }

    if (tags != null) {
      // Insert into geotrigger segmentation table
      cooldownTracker.insertSegmentations(tags, sentTime.getTime());
    }

    // The same time goes into the global last-match setting, the geotrigger_sent row for this
    // match id and every cooldown group below.
    long currentTime = clock.now().getTime();
    ((SettingsStore) preferences).putLong("PLOT_LAST_MATCH_TIMESTAMP", currentTime);

    // Record when this geotrigger was handled
    ((SentNotificationDao) sentNotifications).updateDateOpened("geotrigger_sent", geotrigger.getMatchId(), currentTime);

    if (actions != null) {
      // These keys and times are what isInCooldown reads. A group with delaySeconds 600 stamped
      // here blocks matches sharing its key for the next ten minutes.
      for (CooldownGroup notificationAction : actions) {
        ((CooldownStorage) matchTimestamps).putLastMatchTimestamp(notificationAction.key, currentTime);
      }
    }
  }

  /**
   * shouldSkipOptIn and isForeground go straight to NotificationHelper.show. The wake lock is used
   * only for the sent broadcast at the end.
   */
  public final void showNotification(
      FilterableNotification filterableNotification,
      List<CooldownGroup> notificationActions,
      List<String> tags, boolean shouldSkipOptIn, boolean isForeground,
      Callback wakeLock,
      Option<ContextualPage> pageOption) {
    // A single timestamp covers the event, the tags, the last-match setting, date_sent and the
    // cooldown stamps.
    Date sentTime = clock.now();

    // Report the notification sent event
    Map<String, String> notificationSentEvent = new HashMap<>(2);
    notificationSentEvent.put("notification_id", filterableNotification.getId());
    notificationSentEvent.put("match_id", filterableNotification.getMatchId());
    ((EventLogger) analytics).log("notification_sent", sentTime, notificationSentEvent, pageOption);

    // Exit triggers record no leave id. Other triggers record the notification id under beacon or
    // non-beacon depending on region type.
    if (!"exit".equals(filterableNotification.getTrigger())) {
      boolean isBeacon = "beacon".equals(filterableNotification.getRegionType());
      ((RegionStateStore) notificationDwellStore).addLeaveId(filterableNotification.getId(), isBeacon);
    }

    Logger.logDebug(context, pageOption, "CommonMatchingService", "Showing notification %s: %s with action %s",
        filterableNotification.getId(), filterableNotification.getMessage(), filterableNotification.getData());

    // Show android notification
    Option<String> channelName = ((SettingsStore) preferences).getSetting("PLOT_NOTIFICATION_CHANNEL_NAME");
    ((NotificationHelper) notificationPresenter).show(filterableNotification, shouldSkipOptIn, isForeground, channelName);

    if (tags != null) {
      // Insert into segmentations table
      cooldownTracker.insertSegmentations(tags, sentTime.getTime());
    }

    // The stored last-match time equals date_sent, which makes it easy to match against the sent
    // row.
    long currentTime = sentTime.getTime();
    ((SettingsStore) preferences).putLong("PLOT_LAST_MATCH_TIMESTAMP", currentTime);

    SQLiteDatabase database = ((SentNotificationDao) sentNotifications).database.getDatabase();
    try {
      ContentValues values = new ContentValues();
      values.put("campaign_id", filterableNotification.getCampaignId());
      values.put("region_id", filterableNotification.getRegionId());
      values.put("match_id", filterableNotification.getMatchId());
      values.put("message", filterableNotification.getMessage());
      values.put("data", filterableNotification.getData());
      // A NaN coordinate becomes SQL NULL instead of a NaN value. A notification with no geofence,
      // such as a beacon match, therefore stores two NULLs.
      if (!Double.isNaN(filterableNotification.getGeofenceLatitude())) {
        values.put("geofence_latitude", Double.valueOf(filterableNotification.getGeofenceLatitude()));
      } else {
        values.putNull("geofence_latitude");
      }
      if (!Double.isNaN(filterableNotification.getGeofenceLongitude())) {
        values.put("geofence_longitude", Double.valueOf(filterableNotification.getGeofenceLongitude()));
      } else {
        values.putNull("geofence_longitude");
      }
      values.put("match_range", Integer.valueOf(filterableNotification.getMatchRange()));
      values.put("handler_type", filterableNotification.getHandlerType());
      values.put("region_type", filterableNotification.getRegionType());
      values.put("trigger", filterableNotification.getTrigger());
      values.put("dwelling_minutes", Integer.valueOf(filterableNotification.getDwellingMinutes()));
      values.put("date_sent", Long.valueOf(currentTime));
      // date_opened starts as NULL and is filled when the notification is clicked.
      values.putNull("date_opened");
      database.insert("notification_sent", null, values);
      // The table is trimmed after every insert so it does not grow without bound.
      SentNotificationDao.trimOldRows(database, "notification_sent");
    } catch (Exception e) {
      // A failed insert is swallowed. The cooldown stamps still run, but the lookup below can then
      // return nothing, and no sent broadcast is sent.
      e.getMessage();
    }

    // Record the notification match timestamps for this notification action id
    if (notificationActions != null) {
      // Each cooldown group key is stamped with date_sent, starting its delay from this moment.
      for (CooldownGroup notificationAction : notificationActions) {
        ((CooldownStorage) matchTimestamps).putLastMatchTimestamp(notificationAction.key, currentTime);
      }
    }

    // The row is read back by match id so the broadcast carries a SentNotification built from what
    // was stored.
    Option<SentNotification> sentNotification = ((SentNotificationDao) sentNotifications).findByMatchId(filterableNotification.getMatchId());
    if (!sentNotification.isEmpty()) {
      sendSentBroadcast(sentNotification.get(), false, pageOption, wakeLock);
    }
  }

  public final void sendSentBroadcast(SentNotification sentNotification, boolean opened, Option<ContextualPage> pageOption, Callback wakeLock) {
    String broadcastName;
    // The opened flag only chooses the action name. The extra and the package restriction are the
    // same for both cases.
    if (opened) {
      broadcastName = CommonUtils.getPackageScopedName(context, "plot.OpenedNotification");
    } else {
      broadcastName = CommonUtils.getPackageScopedName(context, "plot.SentNotification");
    }

    Intent sentBroadcast = new Intent(broadcastName);
    sentBroadcast.setPackage(context.getPackageName());
    sentBroadcast.putExtra("notification", sentNotification);
    // unused log argument
    (new Object[1])[0] = broadcastName;

    String filterWakeLock = "CommonMatchingService";
    // The receiver target depends on the page context. CommonUtils.startReceiver sends the intent
    // using the wake-lock callback.
    Option target = ((DeviceInfo) featureFlags).findReceiverClass("plot.SentNotification", pageOption);
    CommonUtils.startReceiver(filterWakeLock, wakeLock, sentBroadcast, target, context);
  }

  public final NearbyListeners.NearbyListener createListener() {
    // The listener keeps a reference to this handler.
    return new BeaconCallback(this);
  }

  /**
   * A non-empty filter or geotrigger batch casts wakeLock to WakeLockFactory.WakeLockHandle and
   * reads its id, so callers must pass such a handle.
   */
  public final void dispatchMatches(List<ContextualPageUpdate> matches, Callback wakeLock, Option<ContextualPage> pageOption) {
    final String filterAction = "plot.FilterNotifications";
    final String geotriggersAction = "plot.HandleGeotriggers";

    // An empty Option means the app has no receiver for that action. Matches of that kind are then
    // acted on directly.
    Option<Class<?>> wantsFilter = ((DeviceInfo) featureFlags).findReceiverClass(filterAction, pageOption);
    Option<Class<?>> wantsGeotriggers = ((DeviceInfo) featureFlags).findReceiverClass(geotriggersAction, pageOption);

    ArrayList<Geotrigger> geotriggers = new ArrayList<>();

    ArrayList<FilterableNotification> notifications = new ArrayList<>();

    // A missing icon or accent setting falls back to 0.
    int smallIconResource = ((SettingsStore) preferences).getSmallIcon().getOrDefault(0);
    int accentColor = ((SettingsStore) preferences).getIntSetting("PLOT_ACCENT_COLOR").getOrDefault(0);

    for (ContextualPageUpdate curNotification : matches) {
      // Notification is in cooldown period; proceed with the other matched notifications.
      if (isInCooldown(curNotification)) {
        // A match skipped for cooldown gets no id, no sent row and no event. It is not offered to
        // any receiver.
        String notificationType = curNotification.isGeotrigger ? "geotrigger" : "notification";
        Logger.logDebug(context, pageOption, "CommonMatchingService", "Not sending %s %s, because of cooldown period.",
            notificationType, curNotification.getId());

        continue;
      }

      // Each match that passes gets a fresh id, which the factories use when building the outgoing
      // object.
      String uniqueId = idProvider.generateId();
      if (curNotification.isGeotrigger) {
        Geotrigger geotrigger = ((GeotriggerFactory) geotriggerFilter).create(curNotification, uniqueId);
        Logger.logDebug(context, pageOption, "CommonMatchingService", "Geotrigger sent %s: %s - %s",
            geotrigger.getId(), geotrigger.getName(), geotrigger.getData());

        Date sentTime = clock.now();
        Map<String, String> geotriggerSentEvent = new HashMap<>(2);
        geotriggerSentEvent.put("geotrigger_id", geotrigger.getId());
        geotriggerSentEvent.put("match_id", geotrigger.getMatchId());
        ((EventLogger) analytics).log("geotrigger_sent", sentTime, geotriggerSentEvent, pageOption);

        // The geotrigger_sent row is written before the geotrigger is handled or offered.
        // handleGeotrigger and the returning markGeotriggersHandled intent later set its
        // date_opened by match id.
        long currentTime = sentTime.getTime();
        SQLiteDatabase database = ((SentNotificationDao) sentNotifications).database.getDatabase();
        try {
          ContentValues values = new ContentValues();
          values.put("campaign_id", geotrigger.getCampaignId());
          values.put("region_id", geotrigger.getRegionId());
          values.put("match_id", geotrigger.getMatchId());
          values.put("name", geotrigger.getName());
          values.put("data", geotrigger.getData());
          if (!Double.isNaN(geotrigger.getGeofenceLatitude())) {
            values.put("geofence_latitude", Double.valueOf(geotrigger.getGeofenceLatitude()));
          } else {
            values.putNull("geofence_latitude");
          }
          if (!Double.isNaN(geotrigger.getGeofenceLongitude())) {
            values.put("geofence_longitude", Double.valueOf(geotrigger.getGeofenceLongitude()));
          } else {
            values.putNull("geofence_longitude");
          }
          values.put("match_range", Integer.valueOf(geotrigger.getMatchRange()));
          values.put("region_type", geotrigger.getRegionType());
          values.put("trigger", geotrigger.getTrigger());
          values.put("dwelling_minutes", Integer.valueOf(geotrigger.getDwellingMinutes()));
          values.put("date_sent", Long.valueOf(currentTime));
          values.putNull("date_opened");
          database.insert("geotrigger_sent", null, values);
          SentNotificationDao.trimOldRows(database, "geotrigger_sent");
        } catch (Exception e) {
          // An insert failure is swallowed, and the geotrigger is still handled or queued.
          e.getMessage();
        }

        if (wantsGeotriggers.isEmpty()) {
          // Handle directly when the app has no geotrigger receiver
          handleGeotrigger(geotrigger, curNotification.cooldownGroups, curNotification.tags, pageOption);
        } else {
          geotriggers.add(geotrigger);
        }
      } else {
        FilterableNotification notification = ((NotificationFactory) notificationFilter).create(curNotification, uniqueId, smallIconResource, accentColor);
        // Quiet and persistent notifications skip the app filter even when a filter receiver
        // exists. A quiet match is shown at once, with shouldSkipOptIn set to true.
        boolean requestedShowNotification = wantsFilter.isEmpty() || curNotification.isQuiet || curNotification.isPersistent;
        if (requestedShowNotification) {
          showNotification(notification, curNotification.cooldownGroups, curNotification.tags, curNotification.isQuiet, curNotification.isPersistent, wakeLock, pageOption);
        } else {
          // A notification lands here only when wantsFilter is not empty, so the get below cannot
          // fail.
          notifications.add(notification);
        }
      }
    }

    // The retained context stays alive until the showNotifications branch of handleIntent releases
    // it.
    if (!notifications.isEmpty()) {
      ((PlotContextManager) intentDispatcher).retainContext(pageOption);
      Class receiver = (Class) wantsFilter.get();
      // unused log argument
      (new Object[1])[0] = notifications.size();

      Intent api = new Intent(this.context, receiver);
      Set<Integer> notificationTypes = new HashSet<>();
      // These ids are marked as offered before the receiver runs. The returning intent clears the
      // flag only for selected ones that fail isEligible.
      for (FilterableNotification currentNotification : notifications) {
        notificationTypes.add(currentNotification.getInternalId());
      }

      ((NotificationDao) matchRepository).setOffered(notificationTypes, true);
      api.putParcelableArrayListExtra("notifications", notifications);
      WakeLockFactory.WakeLockHandle lockHandle = (WakeLockFactory.WakeLockHandle) wakeLock;
      api.putExtra("lockIndex", lockHandle.id);
      // The action is package-scoped so the receiver sees the same name it registered under.
      api.setAction(CommonUtils.getPackageScopedName(this.context, filterAction));

      ((PlotContextManager) intentDispatcher).putContextExtra(api, pageOption);

      Context appContext = this.context;
      try {
        // The receiver class needs a public no-argument constructor. If construction fails, the
        // offered flags and the retained context set above are not undone.
        BroadcastReceiver broadcastReceiver = (BroadcastReceiver) receiver.getConstructor().newInstance();
        Handler handler = new Handler(appContext.getMainLooper());
        // The lock is acquired before posting so the device stays awake until ReceiverRunnable
        // runs the receiver on the main looper with this handle.
        lockHandle.acquire();
        handler.post(new ReceiverRunnable(broadcastReceiver, appContext, api, lockHandle, "CommonMatchingService"));
      } catch (Exception e) {
        Logger.logError(appContext, "CommonMatchingService", "Failed to construct BroadcastReceiver", e);
      }
    } else if (((SettingsStore) preferences).getDebugEnabled().getOrDefault(false)) {
      // Debug only, and only when no notification went to the filter. Otherwise the runs finish
      // when the filtered result returns to handleIntent.
      boolean geofenceEntered = false;
      boolean beaconsNear = false;
      for (ContextualPageUpdate curNotification : matches) {
        // A non-empty major marks a beacon match. Everything else counts as a geofence match, and
        // a mixed list finishes both runs.
        if (!curNotification.major.isEmpty()) {
          beaconsNear = true;
        } else {
          geofenceEntered = true;
        }
      }

      if (beaconsNear) {
        final GeofenceMatcher matchRunner = (GeofenceMatcher) dwellScheduler;
        matchRunner.finishBeaconMatchRun();
      }

      if (geofenceEntered) {
        final GeofenceMatcher matchRunner = (GeofenceMatcher) dwellScheduler;
        matchRunner.finishGeofenceMatchRun();
      }
    }

    // Geotriggers are queued only when wantsGeotriggers is not empty, so the get below has a
    // value. The context retained here is released in the markGeotriggersHandled branch.
    if (!geotriggers.isEmpty()) {
      ((PlotContextManager) intentDispatcher).retainContext(pageOption);
      Class receiver = (Class) wantsGeotriggers.get();
      // unused log argument
      (new Object[1])[0] = geotriggers.size();

      Intent api = new Intent(this.context, receiver);

      Set<Integer> geotriggerTypes = new HashSet<>();
      for (Geotrigger geotrigger : geotriggers) {
        geotriggerTypes.add(geotrigger.getInternalId());
      }

      ((NotificationDao) matchRepository).setOffered(geotriggerTypes, true);
      // The ids were marked as offered just before this. The handled intent clears the flag only
      // for selected geotriggers that fail isValid.
      api.putParcelableArrayListExtra("geotriggers", geotriggers);
      WakeLockFactory.WakeLockHandle lockHandle = (WakeLockFactory.WakeLockHandle) wakeLock;
      api.putExtra("lockIndex", lockHandle.id);
      ((PlotContextManager) intentDispatcher).putContextExtra(api, pageOption);

      api.setAction(CommonUtils.getPackageScopedName(this.context, geotriggersAction));
      // Unlike the filter batch, this one goes through CommonUtils.startReceiver with the same
      // handle. The receiver class is looked up a second time.
      CommonUtils.startReceiver("CommonMatchingService", lockHandle, api,
          ((DeviceInfo) featureFlags).findReceiverClass(geotriggersAction, pageOption), this.context);
    }
  }

  /**
   * An empty cooldownGroups list, or groups that have no stored timestamp, give false. The method
   * returns true at the first group that is still blocking.
   */
  public final boolean isInCooldown(ContextualPageUpdate notification) {
    for (CooldownGroup notificationAction : notification.cooldownGroups) {
      Option<Long> lastOccurence = ((CooldownStorage) matchTimestamps).getLastMatchTimestamp(notificationAction.key);
      if (!lastOccurence.isEmpty()) {
        Calendar notificationTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        notificationTime.setTimeInMillis(lastOccurence.get().longValue());
        // The end of the cooldown is the last match plus delaySeconds in UTC. For a last match at
        // 1000000 ms and a delay of 600 seconds, the cooldown ends at 1600000 ms.
        notificationTime.add(Calendar.SECOND, notificationAction.delaySeconds);

        Calendar now = clock.utcCalendar();
        // unused log arguments
        Object[] logArguments = new Object[3];
        logArguments[0] = notificationAction.key;
        logArguments[1] = now.getTime();
        logArguments[2] = notificationTime.getTime();
        // after is strict, so a check at exactly the end time no longer counts as cooldown. A
        // check at 1200000 ms against an end of 1600000 ms does count.
        if (notificationTime.after(now)) {
          final GeofenceMatcher matchRunner = (GeofenceMatcher) dwellScheduler;
          // The reason with the end time is only recorded for matches that shouldNotify selects,
          // but the match is skipped either way.
          if(matchRunner.shouldNotify(notification)) {
            matchRunner.updateReason(notification.getId(), MatchType.IN_COOLDOWN_PERIOD.format(notificationTime.getTime()));
          }
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The result holds the matches whose dwell time has run out. Matches still waiting are stored
   * but left out, and ids no longer matched lose their dwelling row.
   */
  public final Set<ContextualPageUpdate> updateDwellingMatches(Set<ContextualPageUpdate> matchingList, boolean isBeacon) {
    // The first lookup passes a null date, unlike the later lookup, which uses the current time.
    Set<String> dwellingIds = ((RegionStateStore) this.notificationDwellStore).getDwellingIds((Date) null, isBeacon);

    // This set starts as every stored id. Each id still matched is removed, so what remains is
    // deleted below.
    Set<String> outdatedDwellings = new HashSet<>(dwellingIds);

    Set<ContextualPageUpdate> dwellingToAdd = new HashSet<>();

    for (ContextualPageUpdate notification : matchingList) {
      // A match already dwelling keeps its original row, so repeated matches do not push its
      // expiry later.
      if (dwellingIds.contains(notification.getId())) {
        // Already dwelling, no need to update dwell time
        outdatedDwellings.remove(notification.getId());
      }
      else {
        // Must add into dwelling list
        dwellingToAdd.add(notification);
      }
    }

    RegionStateStore regionStore = (RegionStateStore) notificationDwellStore;
    SQLiteDatabase database = regionStore.dbHelper.getDatabase();
    // New matches are deduplicated by id so one id gets a single dwelling row even if it appears
    // twice.
    Set<ContextualPageUpdate> deduplicated = CommonUtils.deduplicateById(dwellingToAdd);
    for (ContextualPageUpdate notification : deduplicated) {
      Calendar calendar = regionStore.clock.utcCalendar();
      // The expiry is now plus dwellingMinutes, stored in epoch seconds. A match at 12:00 UTC with
      // 5 dwelling minutes expires at 12:05.
      calendar.add(Calendar.MINUTE, notification.dwellingMinutes);
      Date expires = calendar.getTime();
      ContentValues values = new ContentValues();
      values.put("notification_id", notification.getId());
      values.put("expires", Long.valueOf(expires.getTime() / 1000L));
      // is_beacon is taken from whether major is non-empty, not from the isBeacon parameter.
      values.put("is_beacon", Boolean.valueOf(!notification.major.isEmpty()));
      database.insert("notification_dwelling", null, values);
    }

    SQLiteDatabase outdatedDatabase = ((RegionStateStore) notificationDwellStore).dbHelper.getDatabase();
    for (String outdatedId : outdatedDwellings) {
      // Regions the device has left lose their dwelling rows, so a later re-entry starts a new
      // dwell time.
      outdatedDatabase.delete("notification_dwelling", "notification_id = ?", new String[]{outdatedId});
    }

    // Ids whose dwelling time has passed
    RegionStateStore currentStore = (RegionStateStore) notificationDwellStore;
    // The second lookup passes the current time. Its ids are mapped back to match objects below.
    Set<String> filteredIds = currentStore.getDwellingIds(currentStore.clock.now(), isBeacon);

    Set<ContextualPageUpdate> scheduledNotifications = new HashSet<>();

    for (String id : filteredIds) {
      for (ContextualPageUpdate notification : matchingList) {
        // Only the first match with each id is added, so duplicates in matchingList appear once in
        // the result.
        if (notification.getId().equals(id)) {
          scheduledNotifications.add(notification);
          break;
        }
      }
    }

    final GeofenceMatcher matchRunner = (GeofenceMatcher) dwellScheduler;
    // Debug only: each dwelling row is read back to record, for selected matches, when their dwell
    // time will expire.
    if (matchRunner.debugLogging) {
      // Log the scheduled dwell times
      SQLiteDatabase dwellDatabase = ((RegionStateStore) matchRunner.matchOptions).dbHelper.getDatabase();
      Set<DwellEntry> dwells = new HashSet<>();

      Cursor query = dwellDatabase.query("notification_dwelling", new String[]{"notification_id", "expires"},
          RegionStateStore.whereBeacon(isBeacon), null, null, null, null);
      try {
        if (query.moveToFirst()) {
          while (!query.isAfterLast()) {
            dwells.add(new DwellEntry(query.getString(0), query.getLong(1)));
            query.moveToNext();
          }
        } else {
          // With no rows, the immutable empty set leaves the loops below nothing to iterate.
          dwells = Collections.emptySet();
        }
      }
      finally {
        // The cursor is closed even if reading a row throws.
        query.close();
      }

      for (ContextualPageUpdate notification : matchingList) {
        if (matchRunner.shouldNotify(notification)) {
          for (DwellEntry dwell : dwells) {
            if (notification.getId().equals(dwell.notificationId)) {
              // A match whose dwell time has already passed gets no scheduled reason, since it is
              // returned for sending.
              if (!filteredIds.contains(notification.getId())) {
                // Expiry is stored in seconds and multiplied back to milliseconds for the Date, so
                // 1700000000 becomes 1700000000000.
                String date = MatchType.DWELL_SCHEDULLED.format(new Date(dwell.expires * 1000L));
                matchRunner.updateReason(notification.getId(),  date);
              }
            }
          }
        }
      }
    }

    // The caller gets only the matches whose dwell time is over. The others wait until a later run
    // finds their expiry passed.
    return scheduledNotifications;
  }

}
