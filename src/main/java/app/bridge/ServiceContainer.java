/*
 * Builds the SDK's internal components for one process as a lazily created singleton and maps
 * broadcast action strings to the services that handle them. initialize creates the container,
 * which sets up logging and loads the configuration. getInstance then, under a second lock, opens
 * the database, creates the stores, wires the matchers, location components, notification and
 * upload services, and only then publishes a BroadcastRouter. Most getX accessors create their
 * component on first call and cache it in a public field, and many read other fields directly, so
 * they rely on getInstance having filled those fields first. Every service passed to
 * registerHandler is entered into handlerMap under each action it reports. getSyncManager calls
 * back into itself through getVisitObserver; it assigns its cached field before that nested call,
 * so the nested call returns the existing object.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.plotprojects.retail.android.FilterableNotification;
import com.plotprojects.retail.android.Geotrigger;
import com.plotprojects.retail.android.PlotConfiguration;

import app.api.AppConfig;
import app.api.CacheConfig;
import app.api.CompositeErrorReporter;
import app.api.ConfigProvider;
import app.api.CooldownRepository;
import app.api.DeviceInfoSource;
import app.api.ErrorReporter;
import app.api.EventSink;
import app.api.EventUploadTarget;
import app.api.GeotriggerStore;
import app.api.LocationHistory;
import app.api.NetworkChecker;
import app.api.NotificationStore;
import app.api.NotificationWriter;
import app.api.Platform;
import app.beacon.ScanConfig;
import app.beacon.Flag;
import app.beacon.MatchingHandler;
import app.beacon.GeofenceMatcher2;
import app.beacon.HeartbeatChecker;
import app.beacon.Flag;
import app.beacon.BeaconService;
import app.beacon.BeaconMatcher;
import app.BroadcastService;
import app.PlotConfig;
import app.device.AlarmScheduler;
import app.device.BatteryInfo;
import app.device.Clock;
import app.device.DeviceIdProvider;
import app.device.DeviceInfo;
import app.device.IdGenerator;
import app.device.LogcatLogger;
import app.device.Marker;
import app.device.MeteredNetworkChecker;
import app.device.NotificationHelper;
import app.device.PendingIntentFactory;
import app.device.PlotPreferences;
import app.device.AppLinkHandler;
import app.device.StickyNotification;
import app.location.jobs.LocationComponent;
import app.geofence.monitor.BeaconMonitorService;
import app.geofence.monitor.CrashlyticsLogger;
import app.geofence.monitor.GcmHandler;
import app.geofence.monitor.GeofenceMonitorListener;
import app.geofence.monitor.GeofencePerformanceMetrics;
import app.geofence.monitor.LocationComponentProvider;
import app.location.LocationFilterListener;
import app.location.LocationCallback;
import app.location.LocationComponents;
import app.location.LocationSource;

import app.location.LocationSelector;
import app.location.ResultListener;
import app.location.LocationSubscriber;
import app.location.BaseLocationManager;
import app.location.LocationStatus;
import app.logging.FileLogger;
import app.logging.PlatformImpl;
import app.net.request.EventUploader;
import app.net.request.HttpRequestExecutor;
import app.net.request.RequestExecutor;
import app.location.LocationObserver;
import app.listener.ScanListener;
import app.navigation.LandingPageOpener;
import app.navigation.ActivityLauncher;
import app.service.ActivityMarker;
import app.service.AttributionEventReceiver;
import app.service.ContextSource;
import app.service.ContextualPageService;
import app.service.DatabaseThreadRunner;
import app.service.GeofenceMatcher;
import app.service.NotificationListHandler;
import app.service.NotificationUpdater;
import app.service.PhoneStateReporter;
import app.service.PlotContextManager;
import app.service.ProviderMarker;
import app.service.ServiceMarker;
import app.service.ServiceDependencies;
import app.service.ResultDispatcher;
import app.service.StateCallbacks;
import app.service.StickyNotificationManager;
import app.service.StopListenerHost;
import app.service.NotificationMarker;
import app.storage.CampaignTable;
import app.storage.ContextualPageStorage;
import app.storage.CooldownGroupTable;
import app.storage.CooldownStorage;
import app.storage.CustomRegionFieldsTable;
import app.storage.DatabaseHelper;
import app.storage.EventLogger;
import app.storage.GeoStore;
import app.storage.GeohashNotificationTable;
import app.storage.GeohashTable;
import app.storage.LocationHistoryStore;
import app.storage.NotificationCacheConfig;
import app.storage.NotificationDao;
import app.storage.NotificationStatusStore;
import app.storage.NotificationTableMigration;
import app.storage.PolygonTable;
import app.storage.RegionStateStore;
import app.storage.ScheduleStore;
import app.storage.SegmentationHistoryTable;
import app.storage.SegmentationPropertyTable;
import app.storage.SentNotificationDao;
import app.storage.SettingsStore;
import app.storage.TimespanTable;
import app.support.play.PlayServicesUtil;
import app.common.CommonUtils;
import app.util.PermissionChecker;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;
import app.util.Spec;
import app.util.Throttle;
import app.util.PermissionChecker2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily creates and wires the SDK's internal components and routes
 * broadcast actions to the services that handle them.
 */
public final class ServiceContainer {

	/**
	 * SharedPreferences name used both by PlotPreferences in getSettingsStore and by the
	 * SettingsStore built in getInstance, so both read the same preference file.
	 */
	private static final String PREFS_NAME = "_plotSettings";
	/**
	 * Database name passed to the single DatabaseHelper created in getInstance; every store built
	 * there shares that helper.
	 */
	private static final String DATABASE_NAME = "_plot";

	/** Fallback location polling interval in milliseconds (3 minutes). */
	private static final int REGULAR_POLL_INTERVAL = 1000 * 60 * 3;

	/** The plugin's service, where its data updates and events go. */
	public static String serviceUrl = "https://client-api.vendor.example/v2/client";

	/**
	 * Created once by initialize; it keeps only the application context through appContext.
	 */
	@SuppressLint("StaticFieldLeak")
	public static volatile ServiceContainer instance;
	/**
	 * Guards only the creation of instance in initialize.
	 */
	public static final Object instanceLock = new Object();
	/**
	 * Guards the boot wiring in getInstance, which is separate from instance creation, so
	 * initialize can finish without the database or stores existing yet.
	 */
	public static final Object bootLock = new Object();
	/**
	 * Non-null only after the whole getInstance wiring has run, because it is assigned as the last
	 * step inside bootLock; callers use it as the sign that booting is done.
	 */
	public static volatile BroadcastRouter sharedInstance = null;
	/**
	 * Set by getLegacyInstance after initialize, without the database and store wiring that
	 * getInstance does.
	 */
	public static InterfaceFactory legacyInstance = null;

	public CacheConfig settingsHelper;
	public NotificationStore stateStore;
	public ActivityLauncher scanSettings;
	public LandingPageOpener scanController;
	public AppLinkHandler scanStateChecker;
	public DeviceInfoSource preferencesStore;
	public ProviderMarker configManager;
	public Platform fileStore;
	public EventUploadTarget apiClient;
	public PlotApi basicInterface;
	public ConfigProvider settingsStore;
	public AlarmScheduler alarmHelper;
	public LocationSelector timerHelper;
	public ResultDispatcher backgroundManager;
	public NotificationListHandler loggerHelper;
	public AttributionEventReceiver lifecycleManager;
	public ServiceDependencies regionStateUpdater;
	public LocationObserver locationListener;
	public IdGenerator threadHelper;
	public LocationComponents locationManager;
	public ScanListener locationObserver;
	public Flag triggerFilter;
	public GeofenceMatcher2 notificationManager;
	public LocationSource locationFilter;
	public PermissionChecker2 workScheduler;
	public BackgroundBroadcastReceiver receiverRegistry;
	public Marker geohashLogger;
	public StopListenerHost eventFilter;
	public HeartbeatChecker notificationStateObserver;
	public androidx.core.app.NotificationManagerCompat notificationManagerCompat;
	public Spec serializerFactory;
	public GeoStore geoHelper;
	public NetworkChecker connectivityHelper;
	public NotificationDao triggerHelper;
	public BatteryInfo deviceHelper;
	public SegmentationHistoryTable sensorHelper;
	public ActivityMarker taskRunner;
	public ScheduleStore scheduleHelper;
	public Clock timeHelper;
	public Throttle clockHelper;
	public CooldownRepository beaconHelper;
	public DatabaseHelper storage;
	public PlotConfig eventBus;
	public ContextualPageService uploadHelper;
	public DeviceIdProvider httpHelper;
	public ContextualPageStorage deviceStore;
	public EventSink settingsAccessor;
	public NotificationStatusStore routeHelper;
	public AppConfig prefsStore;
	public GeofenceMatcher contextHelper;
	public RequestExecutor logHelper;
	public ContextSource contextSource;
	public PendingIntentFactory jsonHelper;
	public LocationHistory cryptoHelper;
	public ServiceMarker regionMonitor;
	public BeaconService visitObserver;
	public NotificationMarker visitListener;
	public GeotriggerStore idStore;
	public NotificationWriter notifyStore;
	public StateCallbacks pushHelper;
	/**
	 * Action string to handler. A later registerHandler call for the same action replaces the
	 * earlier entry, so the last registered service receives that action.
	 */
	public final Map<String, BroadcastService> handlerMap = new HashMap<>();
	public final Context appContext;
	public CompositeErrorReporter serviceRegistry;
	/**
	 * Directory used for the file log in the constructor and for the PlatformImpl built in
	 * getInstance: the app's files directory, then the path separator, then "plot".
	 */
	public final String storagePath;
	/**
	 * Never null after construction: a missing or unreadable configuration is replaced by one
	 * built from a fixed token string.
	 */
	public PlotConfiguration configuration;
	/**
	 * Built once in the constructor with a flag from CommonUtils.isDemoApp and then passed to the
	 * matchers, the HTTP executor, the uploader and the location provider.
	 */
	public final GeofencePerformanceMetrics deviceIdHelper;
	public ActivityTracker activityTracker;

	public ServiceContainer(Context context) {
		// Only the application context is kept, so this long-lived singleton does not hold on to
		// an activity.
		appContext = context.getApplicationContext();

		// Route log output through a reporter that combines the logcat
		// logger with the second error reporter.
		LogcatLogger logger = new LogcatLogger();
		// Collects the logcat logger and a CrashlyticsLogger; the composite passes each report to
		// both.
		Collection<ErrorReporter> loggers = new ArrayList<>(3);
		loggers.add(logger);
		loggers.add(new CrashlyticsLogger());
		serviceRegistry = new CompositeErrorReporter(loggers);
		Logger.setLogger(serviceRegistry);

		storagePath = appContext.getFilesDir() + File.separator + "plot";
		// getDeviceHelper is safe to call this early because it needs no other field; the file
		// logger writes files ending in ".log" under storagePath.
		Logger.logger = new FileLogger(getDeviceHelper(), appContext, storagePath, ".log");

		Option<PlotConfiguration> options = loadConfiguration();
		// If loadConfiguration failed, the container still runs with a configuration built from a
		// fixed token string rather than stopping.
		configuration = options.getOrDefault(new PlotConfiguration("NO TOKEN PROVIDED"));
		// Debug logging follows isTestingMode, which reads the configuration a second time instead
		// of using the configuration field.
		Logger.debugEnabled = isTestingMode();
		deviceIdHelper = new GeofencePerformanceMetrics(CommonUtils.isDemoApp(appContext));
		// Always null at this point in the constructor, so a tracker is always created here;
		// getMessageHelper checks again before using it.
		if (activityTracker == null) {
			activityTracker = new ActivityTracker(appContext);
		}
	}

	/**
	 * The static getters below read fields as they are; those filled by getInstance are null until
	 * it has run, while getClock, getGeofenceMatcher and getContextSource create their component
	 * on demand.
	 */
	public static EventSink getSettingsAccessor(ServiceContainer container) {
		return container.settingsAccessor;
	}

	public static PlotConfig getEventBus(ServiceContainer container) {
		return container.eventBus;
	}

	public static Clock getClock(ServiceContainer container) {
		// Goes through getDeviceHelper, so a Clock is created if none exists yet.
		return container.getDeviceHelper();
	}

	public static CompositeErrorReporter getErrorReporter(ServiceContainer container) {
		return container.serviceRegistry;
	}

	public static Map getHandlerMap(ServiceContainer container) {
		return container.handlerMap;
	}

	public static GeofenceMatcher getGeofenceMatcher(ServiceContainer container) {
		// Creating the matcher here captures routeHelper, prefsStore, triggerHelper, stateStore,
		// eventBus and idStore as they are at that moment.
		return container.getBeaconHelper();
	}

	public static ContextSource getContextSource(ServiceContainer container) {
		return container.getTimerHelper();
	}

	/**
	 * Returns the same DatabaseThreadRunner field as getEventBus.
	 */
	public static PlotConfig getBackgroundExecutor(ServiceContainer container) {
		return container.eventBus;
	}

	@SuppressWarnings("unchecked")
	public final Option<PlotConfiguration> loadConfiguration() {
		try {
			// Any exception from loading, including a missing or malformed configuration, ends in
			// the empty result below.
			PlotConfiguration options = CommonUtils.loadPlotConfiguration(appContext);

			return new Present<>(options);
		} catch (Exception ex) {
			// The raw Option cast lets the shared None constant be returned under the
			// PlotConfiguration type.
			return (Option<PlotConfiguration>) (Option) None.NONE;
		}
	}

	// getX() accessors: each component is created on first access and kept
	// for the lifetime of the container.
	public final Marker getNotificationHelper() {
		// Uses getSyncHelper, so the PendingIntentFactory is created first if needed.
		if (geohashLogger == null) {
			NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			geohashLogger = new StickyNotification(appContext, getSyncHelper(), nm);
		}
		return geohashLogger;
	}

	public final Clock getDeviceHelper() {
		if (timeHelper == null) {
			timeHelper = new Clock();
		}
		return timeHelper;
	}

	public final PendingIntentFactory getSyncHelper() {
		if (jsonHelper == null) {
			jsonHelper = new PendingIntentFactory(appContext);
		}
		return jsonHelper;
	}

	public final DeviceInfoSource getStorageHelper() {
		if (preferencesStore == null) {
			// appContext is already the application context; getApplicationContext is called again
			// on it.
			preferencesStore = new DeviceInfo(appContext.getApplicationContext());
		}
		return preferencesStore;
	}

	public final ServiceMarker getRegionMonitor() {
		// Reads triggerHelper, idStore, settingsHelper, stateStore, prefsStore, settingsAccessor,
		// beaconHelper and sensorHelper directly. Because the result is cached, any of those still
		// null at the first call stays null inside this MatchingHandler, so getInstance sets them
		// before calling this.
		if (regionMonitor == null) {
			IdGenerator idGenerator = getThreadHelper();
			NotificationDao notificationDao = triggerHelper;
			GeotriggerStore geotriggerStore = idStore;
			CacheConfig cacheConfig = settingsHelper;
			NotificationStore notificationStore = stateStore;
			if (scanController == null) {
				// The landing page opener and the app link handler share one ActivityLauncher from
				// getScanSettings.
				scanController = new LandingPageOpener(getScanSettings(), appContext);
			}
			LandingPageOpener controller = scanController;
			if (scanStateChecker == null) {
				scanStateChecker = new AppLinkHandler(appContext, getScanSettings());
			}
			AppLinkHandler stateChecker = scanStateChecker;
			if (notifyStore == null) {
				NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
				notifyStore = new NotificationHelper(appContext, nm, getSyncHelper(), FilterableNotification.CODEC);
			}
			NotificationWriter notificationWriter = notifyStore;
			Clock clock = getDeviceHelper();
			AppConfig appConfig = prefsStore;
			EventSink eventSink = settingsAccessor;
			DeviceInfoSource deviceInfo = getStorageHelper();
			CooldownRepository cooldownRepository = beaconHelper;
			// Takes the ServiceLocator for this context and both notification and geotrigger
			// codecs, and also the geofence matcher and context source from their lazy getters.
			regionMonitor = new MatchingHandler(idGenerator, notificationDao, geotriggerStore, cacheConfig, notificationStore,
					controller, stateChecker, notificationWriter, clock, appConfig, eventSink, deviceInfo, cooldownRepository,
					FilterableNotification.CODEC, Geotrigger.CODEC, ServiceLocator.getInstance(appContext), appContext,
					sensorHelper, getBeaconHelper(), getTimerHelper());
			// Registering makes the actions this handler reports route to it through handlerMap.
			registerHandler((MatchingHandler) regionMonitor);
		}
		return regionMonitor;
	}

	public final GeofenceMatcher2 getSyncManager() {
		if (notificationManager == null) {
			// The tracker and the provider state come from the location components, which
			// getLocationManager creates on first use.
			BaseLocationManager tracker = getLocationManager().createTracker(storage);
			Option<LocationFilterListener> geofenceHandler = getLocationManager().getProviderState();
			if (triggerFilter == null) {
				// Fully qualified because a different GeofenceMatcher class from app.service is
				// imported under the short name. regionMonitor is read directly, so it should
				// already be set.
				triggerFilter = new app.beacon.GeofenceMatcher(triggerHelper, idStore, prefsStore, regionMonitor, deviceStore,
						deviceIdHelper, getBeaconHelper(), appContext);
			}
			Flag filter = triggerFilter;
			// getEventQueueCompat also registers the location provider as a handler when it is a
			// BroadcastService.
			LocationCallback locationProvider = getEventQueueCompat();
			if (locationFilter == null) {
				locationFilter = getLocationManager().getLocationSource();
			}
			LocationSource currentFilter = locationFilter;
			GeotriggerStore geotriggerStore = idStore;
			if (regionStateUpdater == null) {
				Clock clock = getDeviceHelper();
				// locationFilter was filled a few lines above, so this branch only keeps the same
				// source.
				if (locationFilter == null) {
					locationFilter = getLocationManager().getLocationSource();
				}
				regionStateUpdater = new ServiceDependencies(clock, locationFilter, idStore);
			}
			ServiceDependencies stateUpdater = regionStateUpdater;
			StateCallbacks stateCallbacks = getPushHelperCompat();
			AppConfig appConfig = prefsStore;
			Clock clock = getDeviceHelper();
			EventSink eventSink = settingsAccessor;
			LocationHistory locationHistory = cryptoHelper;
			if (httpHelper == null) {
				httpHelper = new DeviceIdProvider(getThreadHelper(), prefsStore);
			}
			DeviceIdProvider deviceIdProvider = httpHelper;
			LocationSubscriber subscriber = getLocationManager().createSubscriber(storage);
			PermissionChecker2 scheduler = getWorkScheduler();
			PlotConfig executor = eventBus;
			ContextSource source = getTimerHelper();
			GeofenceMonitorListener geofenceMonitor = getLocationManager().getLocationLogger();
			// The field is assigned before the listener setup below, so the nested getSyncManager
			// call there returns this matcher instead of building a second one.
			notificationManager = new GeofenceMatcher2(filter, subscriber, locationProvider, currentFilter, geotriggerStore,
					stateUpdater, stateCallbacks, appConfig, clock, eventSink, locationHistory, geofenceHandler,
					deviceIdProvider, tracker, scheduler, executor, appContext, deviceIdHelper, contextHelper, source,
					geofenceMonitor);
			// Entered into handlerMap before the back links are set, so broadcasts for its actions
			// can be routed from here on.
			registerHandler(notificationManager);
			// When a provider state is present it is cast to GcmHandler and told to report to this
			// matcher.
			if (!geofenceHandler.isEmpty()) {
				((GcmHandler) geofenceHandler.get()).trigger = notificationManager;
			}
			LocationSource filterToConnect = locationFilter;
			if (locationListener == null) {
				// The composite observer forwards location updates to three listeners in array
				// order: the visit observer, this matcher, then the heartbeat checker.
				LocationObserver[] listeners = new LocationObserver[3];
				listeners[0] = getVisitObserver();
				// Returns the matcher already stored in notificationManager, as that field was set
				// before this point.
				listeners[1] = getSyncManager();
				if (notificationStateObserver == null) {
					EventSink observerEventSink = settingsAccessor;
					Clock observerClock = getDeviceHelper();
					if (notificationManagerCompat == null) {
						// If NotificationManagerCompat cannot be obtained the error is logged and
						// the heartbeat checker receives a null compat instance.
						try {
							notificationManagerCompat = androidx.core.app.NotificationManagerCompat.from(appContext);
						} catch (Exception ex) {
							Log.e("PLOT", "Failed to instantiate NotificationManagerCompact", ex);
						}
					}
					notificationStateObserver = new HeartbeatChecker(observerEventSink, observerClock,
							notificationManagerCompat, prefsStore, locationManager.getSettingsStore());
				}
				listeners[2] = notificationStateObserver;
				List<LocationObserver> listenerList = Arrays.asList(listeners);
				locationListener = new LocationObserver.CompositeObserver(listenerList);
			}
			LocationObserver listener = locationListener;
			if (listener == null) {
				throw new NullPointerException();
			}
			// Wires the composite observer into the location source used by this matcher.
			filterToConnect.listener = listener;
			// A second subscriber is made from the same storage; it is given the matcher as its
			// filter, unlike the one passed to the constructor.
			LocationSubscriber locationSubscriber = getLocationManager().createSubscriber(storage);
			GeofenceMatcher2 matcher = notificationManager;
			if (matcher == null) {
				throw new NullPointerException();
			}
			locationSubscriber.onFilter(matcher);
			// The tracker made at the start of this method now forwards to the matcher.
			tracker.delegate = matcher;
			// The location logger from getLocationManager is told to send locations to this
			// matcher.
			getLocationManager().getLocationLogger().setLocationListener(notificationManager);
		}
		return notificationManager;
	}

	public final ActivityLauncher getScanSettings() {
		if (scanSettings == null) {
			scanSettings = new ActivityLauncher(appContext, prefsStore);
		}
		return scanSettings;
	}

	public final StateCallbacks getPushHelperCompat() {
		if (pushHelper == null) {
			// True when the location components report a status, false when their status is empty.
			boolean networkConnected = !getLocationManager().getStatus().isEmpty();
			PlotConfig executor = eventBus;
			EventSink eventSink = settingsAccessor;
			if (apiClient == null) {
				if (logHelper == null) {
					// Created once and shared; the version and vendor strings are sent with every
					// request this executor makes.
					logHelper = new HttpRequestExecutor(appContext, "3.6.1", "ExampleVendor", deviceIdHelper);
				}
				RequestExecutor requestExecutor = logHelper;
				Clock clock = getDeviceHelper();
				if (httpHelper == null) {
					httpHelper = new DeviceIdProvider(getThreadHelper(), prefsStore);
				}
				DeviceIdProvider deviceIdProvider = httpHelper;
				GeofencePerformanceMetrics metrics = deviceIdHelper;
				// serviceUrl is read only here, when the uploader is first created, so changing
				// the static field later does not affect an existing uploader.
				apiClient = new EventUploader(requestExecutor, clock, deviceIdProvider, serviceUrl, metrics);
			}
			EventUploadTarget eventUploader = apiClient;
			Clock clock = getDeviceHelper();
			AppConfig appConfig = prefsStore;
			GeoStore geoStore = geoHelper;
			ScheduleStore scheduleStore = scheduleHelper;
			StopListenerHost messageHelper = getMessageHelper();
			if (serializerFactory == null) {
				// An empty spec is used when no serializer has been set beforehand.
				serializerFactory = new Spec.EmptySpec();
			}
			Spec serializer = serializerFactory;
			Context context = appContext;
			if (deviceHelper == null) {
				deviceHelper = new BatteryInfo(context);
			}
			BatteryInfo deviceStatus = deviceHelper;
			if (connectivityHelper == null) {
				connectivityHelper = new MeteredNetworkChecker(appContext);
			}
			NetworkChecker networkChecker = connectivityHelper;
			GeofencePerformanceMetrics metrics = deviceIdHelper;
			GeofenceMatcher geofenceMatcher = getBeaconHelper();
			// Passes the geofence matcher from getBeaconHelper, so a matcher is created first if
			// none exists.
			pushHelper = new NotificationUpdater(executor, eventSink, eventUploader, clock, appConfig, geoStore, scheduleStore, messageHelper, serializer, networkConnected, context, deviceStatus, networkChecker, metrics, geofenceMatcher);
		}
		return pushHelper;
	}

	public final ConfigProvider getSettingsStore() {
		if (settingsStore == null) {
			settingsStore = new PlotPreferences(appContext, PREFS_NAME);
		}
		return settingsStore;
	}

	public final IdGenerator getThreadHelper() {
		if (threadHelper == null) {
			threadHelper = new IdGenerator();
		}
		return threadHelper;
	}

	public final LocationCallback getEventQueueCompat() {
		// Called on each use; registering again writes the same actions to the same provider, so
		// handlerMap ends up unchanged.
		LocationCallback locationSource = getLocationManager().getLocationProvider();
		if (locationSource instanceof BroadcastService) {
			registerHandler((BroadcastService) locationSource);
		}
		return locationSource;
	}

	/**
	 * Double-checked boot: the null check outside the lock skips locking once sharedInstance is
	 * published, and the check inside bootLock stops two threads from wiring twice.
	 */
	public static BroadcastRouter getInstance(Context context) {
		if (context == null)
			throw new NullPointerException("context");
		if (sharedInstance == null) {
			// Makes sure instance exists before the boot wiring reads its fields.
			initialize(context);
			synchronized (bootLock) {
				if (sharedInstance == null) {
					// The database helper comes first, since every store created below takes it.
					instance.storage = new DatabaseHelper(instance.appContext, DATABASE_NAME);

					instance.prefsStore = new SettingsStore(instance.storage, instance.getSettingsStore(), instance.appContext, PREFS_NAME);
					// Event logger built on the database, the settings store and the ID generator;
					// later components receive it as their EventSink.
					instance.settingsAccessor = new EventLogger(instance.storage, instance.prefsStore, instance.getThreadHelper());
					instance.settingsHelper = new NotificationCacheConfig(instance.storage);
					instance.idStore = new RegionStateStore(instance.getDeviceHelper(), instance.storage);
					instance.cryptoHelper = new LocationHistoryStore(instance.storage, instance.getDeviceHelper());
					// Registers table definitions and a migration on the helper after the first
					// stores are built and before the remaining ones.
					setupDatabase(instance.storage);
					instance.deviceStore = new ContextualPageStorage(instance.storage);
					instance.routeHelper = new NotificationStatusStore(instance.storage);
					instance.geoHelper = new GeoStore(instance.storage);
					instance.stateStore = new SentNotificationDao(instance.storage);
					instance.beaconHelper = new CooldownStorage(instance.storage);
					instance.scheduleHelper = new ScheduleStore(instance.storage);
					// Work submitted here runs through the database thread runner; the first task
					// given to it is an ActionListUpdater for this container.
					instance.eventBus = new DatabaseThreadRunner(instance.storage, instance.appContext);
					((DatabaseThreadRunner) instance.eventBus).submit(new ActionListUpdater(instance));
					instance.receiverRegistry = new BackgroundBroadcastReceiver();
					BackgroundBroadcastReceiver receiverRegistry = instance.receiverRegistry;
					Context appContext = instance.appContext;
					// Implicit broadcasts have to be registered at runtime on Android 8 and later.
					boolean registerReceiver;
					try {
						// Both the app's target SDK and the running system must be Android 8 or
						// later; if reading the application info throws, the receiver is not
						// registered.
						registerReceiver = appContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O
								&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
					} catch (Exception ignore) {
						registerReceiver = false;
					}
					if (registerReceiver) {
						IntentFilter backgroundIntentFilter = new IntentFilter();
						backgroundIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
						backgroundIntentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
						// The receiver listens for power-connected and airplane-mode-changed
						// broadcasts.
						appContext.registerReceiver(receiverRegistry, backgroundIntentFilter);
					}

					Clock triggerClock = instance.getDeviceHelper();
					if (instance.clockHelper == null) {
						Clock throttleClock = instance.getDeviceHelper();
						if (instance.sensorHelper == null) {
							instance.sensorHelper = new SegmentationHistoryTable(instance.storage);
						}
						// The throttle shares the segmentation history table; the table is created
						// here if needed so the throttle never gets null.
						instance.clockHelper = new Throttle(throttleClock, instance.sensorHelper);
					}
					// triggerHelper must exist before getRegionMonitor and getLocationManager run,
					// because both read it directly into objects they cache.
					instance.triggerHelper = new NotificationDao(triggerClock, instance.storage, instance.prefsStore, instance.clockHelper);
					instance.regionMonitor = instance.getRegionMonitor();
					// Creates the location components now, so the ScanConfig inside them captures
					// the stores set above and the components' broadcast services are registered.
					instance.getLocationManager();

					if (instance.backgroundManager == null) {
						Context serviceContext = instance.appContext;
						Clock clock = instance.getDeviceHelper();
						EventSink eventSink = instance.settingsAccessor;
						if (instance.configManager == null) {
							ResultListener locationSettings = instance.getLocationManager().getSettingsStore();
							DeviceInfoSource deviceInfo = instance.getStorageHelper();
							AppConfig reporterConfig = instance.prefsStore;
							Clock reporterClock = instance.getDeviceHelper();
							Option<Integer> accuracy = instance.getLocationManager().getAccuracy();
							// Phone state reporter built from the event sink, location settings,
							// device info, settings store, clock and the accuracy option from the
							// location components.
							instance.configManager = new PhoneStateReporter(eventSink, locationSettings, deviceInfo, reporterConfig, reporterClock, "3.6.1", accuracy);
						}
						ProviderMarker providerMarker = instance.configManager;
						app.util.Observer deviceServices = ServiceLocator.getInstance(instance.appContext);
						AppConfig appConfig = instance.prefsStore;
						if (instance.fileStore == null) {
							Clock platformClock = instance.getDeviceHelper();
							DeviceInfoSource deviceInfo = instance.getStorageHelper();
							ResultListener locationSettings = instance.getLocationManager().getSettingsStore();
							Option<Integer> accuracy = instance.getLocationManager().getAccuracy();
							// Platform object that also writes ".log" files under storagePath,
							// like the constructor's file logger.
							instance.fileStore = new PlatformImpl(platformClock, deviceInfo, locationSettings, instance.prefsStore, instance.appContext, instance.storagePath, ".log", accuracy);
						}
						Platform platform = instance.fileStore;
						Marker notificationHelper = instance.getNotificationHelper();
						StopListenerHost messageHelper = instance.getMessageHelper();
						ContextSource source = instance.getTimerHelper();
						// Result dispatcher that receives the phone state reporter, the platform,
						// the sticky notification helper and the message helper; it is registered
						// for its actions right after.
						instance.backgroundManager = new ResultDispatcher(serviceContext, clock, eventSink, providerMarker, deviceServices, appConfig, platform, notificationHelper, messageHelper, source);
						instance.registerHandler(instance.backgroundManager);
						ResultDispatcher screenStateReceiver = instance.backgroundManager;
						if (instance.locationObserver == null) {
							// The foreground listener forwards scan events to the visit observer
							// first, then to the geofence matcher.
							List<ScanListener> observers = Arrays.asList(new ScanListener[]{instance.getVisitObserver(), instance.getSyncManager()});
							instance.locationObserver = new ScanListener.CompositeListener(observers);
						}
						// Sets the composite listener as the dispatcher's foreground handler.
						screenStateReceiver.foregroundHandler = instance.locationObserver;
					}
					if (instance.lifecycleManager == null) {
						instance.lifecycleManager = new AttributionEventReceiver(instance.appContext, instance.settingsAccessor);
						instance.registerHandler(instance.lifecycleManager);
					}
					if (instance.loggerHelper == null) {
						instance.loggerHelper = new NotificationListHandler(instance.appContext, instance.triggerHelper, instance.prefsStore,
								FilterableNotification.CODEC, Geotrigger.CODEC, instance.stateStore, instance.getEventQueueCompat(), instance.idStore);
						instance.registerHandler(instance.loggerHelper);
					}
					// Makes sure the notification updater exists before the router is published.
					instance.getPushHelperCompat();
					instance.getRegionMonitor();
					if (instance.uploadHelper == null) {
						// The contextual page service gets the geofence matcher from
						// getSyncManager and the contextual page storage created above.
						instance.uploadHelper = new ContextualPageService(instance.appContext, instance.getSyncManager(), instance.deviceStore,
								instance.prefsStore, instance.getDeviceHelper(), instance.getTimerHelper());
						instance.registerHandler(instance.uploadHelper);
					}
					instance.getMessageHelper();
					// Published last, so any thread that sees a non-null router also sees the
					// container fields set above, since sharedInstance is volatile.
					sharedInstance = new DefaultBroadcastRouter();
				}
			}
		}
		return sharedInstance;
	}

	private static void setupDatabase(DatabaseHelper dbHelper) {
		CooldownGroupTable.create(dbHelper);
		CampaignTable.create(dbHelper);
		SegmentationPropertyTable.create(dbHelper);
		TimespanTable.create(dbHelper);
		GeohashTable.createTable(dbHelper);

		NotificationTableMigration geohashRegionMigration = new NotificationTableMigration();
		// The migration is added to the helper's migrations list between the geohash table and the
		// geohash notification table.
		dbHelper.migrations.add(geohashRegionMigration);
		GeohashNotificationTable.register(dbHelper);
		CustomRegionFieldsTable.create(dbHelper);
		SegmentationHistoryTable.createTable(dbHelper);
		PolygonTable.createTable(dbHelper);
	}

	public final boolean isTestingMode() {
		Option<PlotConfiguration> options = loadConfiguration();
		// Without a loadable configuration, testing mode is on only when the app's package name
		// matches a fixed test app name.
		if (options.isEmpty()) {
			return CommonUtils.isPackageName(appContext, "com.plotprojects.retail.android.testapp");
		}

		// With a configuration, its debug flag decides.
		return options.get().isDebug();
	}

	public final ContextSource getTimerHelper() {
		if (contextSource == null) {
			// Uses settingsAccessor directly; if called before getInstance sets it, the context
			// manager keeps a null event sink.
			contextSource = new PlotContextManager(getDeviceHelper(), settingsAccessor, appContext);
		}
		return contextSource;
	}

	public final StopListenerHost getMessageHelper() {
		if (eventFilter == null) {
			Context context = appContext;
			Marker notificationHelper = getNotificationHelper();
			PlotConfig executor = eventBus;
			ConfigProvider configProvider = getSettingsStore();
			AppConfig appConfig = prefsStore;
			if (activityTracker == null) {
				activityTracker = new ActivityTracker(appContext);
			}
			// The sticky notification manager gets the shared activity tracker, which the
			// constructor already created.
			eventFilter = new StickyNotificationManager(context, notificationHelper, executor, configProvider, appConfig, activityTracker);
			// Entered into handlerMap under its actions as soon as it is created.
			registerHandler((StickyNotificationManager) eventFilter);
		}
		return eventFilter;
	}

	public final PermissionChecker2 getWorkScheduler() {
		if (workScheduler == null) {
			workScheduler = new PermissionChecker(appContext);
		}
		return workScheduler;
	}

	public final LocationComponents getLocationManager() {
		if (locationManager == null) {
			Context context = appContext;
			Clock clock = getDeviceHelper();
			if (alarmHelper == null) {
				AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
				alarmHelper = new AlarmScheduler(alarmManager, getDeviceHelper());
			}
			AlarmScheduler alarmScheduler = alarmHelper;
			PendingIntentFactory pendingIntentFactory = getSyncHelper();
			AppConfig appConfig = prefsStore;
			PlotConfig executor = eventBus;
			// Emulator testing sets the fallback interval to Integer.MAX_VALUE, which in effect
			// turns off fallback polling; otherwise it is 1000 * 60 * 3 = 180000 ms.
			int fallbackPolling = configuration.isEmulatorTesting() ? Integer.MAX_VALUE : REGULAR_POLL_INTERVAL;
			if (timerHelper == null) {
				timerHelper = new LocationSelector(getDeviceHelper(), fallbackPolling);
			}
			LocationSelector locationSelector = timerHelper;
			if (taskRunner == null) {
				// The ScanConfig captures cryptoHelper, triggerHelper, beaconHelper and idStore as
				// they are now, which is why getInstance sets them before the first call.
				LocationHistory locationHistory = cryptoHelper;
				NotificationDao notificationDao = triggerHelper;
				if (deviceHelper == null) {
					deviceHelper = new BatteryInfo(appContext);
				}
				BatteryInfo deviceStatus = deviceHelper;
				CooldownRepository cooldownRepository = beaconHelper;
				Clock markerClock = getDeviceHelper();
				GeotriggerStore geotriggerStore = idStore;
				taskRunner = new ScanConfig(locationHistory, notificationDao, deviceStatus, cooldownRepository, markerClock, geotriggerStore);
			}
			ActivityMarker activityMarker = taskRunner;
			PermissionChecker2 scheduler = getWorkScheduler();
			GeofencePerformanceMetrics metrics = deviceIdHelper;
			ContextSource source = getTimerHelper();
			// Fails early with NullPointerException when a needed dependency is missing;
			// prefsStore and eventBus are set only by getInstance, so a call before that point
			// throws here.
			if (context == null) throw new NullPointerException();
			if (clock == null) throw new NullPointerException();
			if (alarmScheduler == null) throw new NullPointerException();
			if (pendingIntentFactory == null) throw new NullPointerException();
			if (appConfig == null) throw new NullPointerException();
			if (executor == null) throw new NullPointerException();
			if (locationSelector == null) throw new NullPointerException();
			if (activityMarker == null) throw new NullPointerException();
			if (scheduler == null) throw new NullPointerException();
			if (source == null) throw new NullPointerException();
			boolean useGms = false;
			Option<PlotConfiguration> config = this.loadConfiguration();
			// Play Services is only probed when there is no configuration or the configuration
			// does not ask for the fallback. Example: usingFallback true leaves useGms false and
			// selects the framework-based LocationComponent.
			if (config.isEmpty() || !config.get().usingFallback()) {
				try {
					// Google Play Services classes may be missing from the app; check that they are present.
					Class.forName("androidx.work.WorkManager");
					// Any one missing class throws ClassNotFoundException, which selects the
					// fallback.
					Class.forName("com.google.android.gms.common.api.GoogleApiClient");
					Class.forName("com.google.android.gms.location.LocationServices");
					Class.forName("com.google.android.gms.nearby.Nearby");
					Class.forName("com.google.android.gms.awareness.FenceClient");
					int gmsPlayServiceAvailability = PlayServicesUtil.isGooglePlayServicesAvailable(context);
					// SUCCESS, SERVICE_VERSION_UPDATE_REQUIRED or SERVICE_UPDATING
					useGms = gmsPlayServiceAvailability == 0 || gmsPlayServiceAvailability == 2 || gmsPlayServiceAvailability == 18;
				} catch (ClassNotFoundException ce) {
					useGms = false;
				}
			}
			if (useGms) {
				// Play Services path: alarm scheduler, pending intent factory and activity marker
				// are not passed, though they were still created above.
				locationManager = new LocationComponentProvider(
						context,
						executor,
						appConfig,
						clock,
						locationSelector,
						metrics,
						scheduler,
						source,
						2000
				);
			} else {
				// Reached both when Play Services is missing or unusable and when the
				// configuration asks for the fallback.
				Logger.logWarning(context, "FrameworkDetection", "Google Play Service dependencies unavailable. Some features are unavailable. Check the integration guide for more information.");
				locationManager = new LocationComponent(
						context,
						clock,
						alarmScheduler,
						pendingIntentFactory,
						appConfig,
						locationSelector,
						executor,
						activityMarker,
						scheduler,
						source,
						false,
						15
				);
			}
			// The location components bring their own broadcast services that need to be registered.
			for (BroadcastService service : locationManager
					.getTrackers(storage)) {
				// Each tracker is entered into handlerMap under its own actions; trackers are
				// built from storage, so storage must be set before the first call.
				registerHandler(service);
			}
		}
		return locationManager;
	}

	public final BeaconService getVisitObserver() {
		if (visitObserver == null) {
			// Getting the status also creates the location components if needed.
			Option<LocationStatus> status = getLocationManager().getStatus();
			AppConfig appConfig = prefsStore;
			if (visitListener == null) {
				visitListener = new BeaconMatcher(triggerHelper, idStore, getRegionMonitor(), appContext, deviceStore, deviceIdHelper, getBeaconHelper());
				// getSyncManager's listener setup calls back into this method, which may build
				// visitObserver before control returns here.
				GeofenceMatcher2 syncManager = getSyncManager();
				BeaconService observer = visitObserver;
				CommonUtils.checkNotNull(observer);
				syncManager.token = observer;
			}
			// If that nested call already built the observer, it is returned instead of being
			// built a second time.
			if (visitObserver != null) {
				return visitObserver;
			}
			NotificationMarker listener = visitListener;
			LocationCallback locationProvider = getEventQueueCompat();
			Context context = appContext;
			ContextSource source = getTimerHelper();
			// The observer receives the BeaconMatcher created above and the location provider,
			// which getEventQueueCompat may register as a handler.
			visitObserver = new BeaconService(status, appConfig, listener, locationProvider, context, source);
			// A non-empty status provider is cast to BeaconMonitorService so that it reports back
			// to this observer.
			if (!status.isEmpty()) {
				((BeaconMonitorService) status.get()).beaconBatchSink = visitObserver;
			}
		}
		return visitObserver;
	}

	public static InterfaceFactory getLegacyInstance(Context context) {
		if (context == null)
			throw new NullPointerException("context");
		// No lock is taken here, and only initialize is run before the factory is created, not the
		// boot wiring in getInstance.
		if (legacyInstance == null) {
			initialize(context);
			legacyInstance = new DefaultInterfaceFactory();
		}
		return legacyInstance;
	}

	public static void initialize(Context context) {
		if (context == null)
			throw new NullPointerException("context");
		// Double-checked creation: the volatile instance field lets later callers skip the lock
		// once it is set.
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new ServiceContainer(context);
				}
			}
		}
	}

	public static PlotApi createBasicInterface(ServiceContainer container, PlotConfiguration config) {
		// Built once per container; later calls return the same interface and ignore the config
		// argument.
		if (container.basicInterface == null) {
			container.basicInterface = new IntentPlotInterface(container.getSettingsStore(), container.appContext, config.isDebug());
			IntentPlotInterface intentInterface = (IntentPlotInterface) container.basicInterface;
			Intent intent = intentInterface.newServiceIntent();
			Bundle extras = new Bundle();
			// The token is only added when present, so a null token leaves the key out of the
			// bundle.
			if (config.getPublicToken() != null) {
				extras.putString("public_token", config.getPublicToken());
			}
			extras.putBoolean("enable_on_first_run", config.getEnableOnFirstRun());
			extras.putBoolean("add_main_activity_to_back_stack", config.isAddMainActivityToBackStack());
			extras.putBoolean("enable_combined_monitoring", config.isEnableCombinedMonitoring());
			extras.putString("show_sticky_notification", config.getShowOnGoingNotification());
			extras.putString("sticky_notification_text", config.getOnGoingNotificationText());
			extras.putBoolean("enable_transition_recognition", config.isEnableTransitionRecognition());
			extras.putStringArrayList("transition_recognition_activities", config.getTransitionRecognitionActivities());

			// If the stored service-enabled flag has never been set, the running state starts as
			// the config's enable-on-first-run value.
			if (((PlotPreferences) intentInterface.settingsStore).isPlotServiceEnabled().isEmpty()) {
				intentInterface.serviceRunningState = new Present<>(config.getEnableOnFirstRun());
			}

			// All settings travel together under the single "keys" extra of the service intent.
			intent.putExtra("keys", extras);
			// Sends the intent through CommonUtils.handleIntentSafely under the
			// "BasicPlotInterface" tag.
			CommonUtils.handleIntentSafely("BasicPlotInterface", intentInterface.context, intent);
		}
		return container.basicInterface;
	}

	public final void registerHandler(BroadcastService handler) {
		// A null handler is rejected with NullPointerException before any action is added.
		if (handler == null)
			throw new NullPointerException();
		// Every action maps to this handler, replacing any earlier handler for the same action; a
		// handler that reports no actions adds nothing.
		for (String action : handler.getActions()) {
			handlerMap.put(action, handler);
		}
	}

	public final GeofenceMatcher getBeaconHelper() {
		if (contextHelper == null) {
			// isTestingMode reloads the configuration here, and demo apps are treated the same as
			// testing mode.
			contextHelper = new GeofenceMatcher(routeHelper, prefsStore, triggerHelper, stateStore, getDeviceHelper(), eventBus, appContext, idStore, isTestingMode() || CommonUtils.isDemoApp(appContext));
		}
		return contextHelper;
	}
}
