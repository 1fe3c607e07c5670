/*
 * Emits a phone_state event when any tracked app, platform, hardware, SDK or feature value differs
 * from what the state store last saved, then saves the current values. Each call reads the stored
 * settings, gathers current values from the device info source, and compares them. Only on a
 * difference does it log the event and rewrite the settings. Every call, changed or not, ends by
 * handing a LocationServicesListener to the location listener registry, which checks
 * location-services state separately.
 */
package app.service;

import app.device.Clock;
import app.device.DeviceInfo;
import app.location.ResultListener;
import app.util.Option;
import app.common.CommonUtils;
import app.api.AppConfig;
import app.api.DeviceInfoSource;
import app.api.EventSink;

import java.util.HashMap;
import java.util.Map;

public final class PhoneStateReporter implements ProviderMarker {

	public final EventSink eventSink;
	public final ResultListener locationListenerRegistry;
	public final DeviceInfoSource deviceInfoSource;
	public final AppConfig stateStore;
	public final Clock clock;
	public final String plotVersion;
	/**
	 * Starts null and is loaded from the state store's public key on the first report; it is
	 * compared with a fresh read on each call and replaced only when an event is emitted.
	 */
	public Option<String> cachedSnapshot;
	public Option<Integer> playServicesVersion;

	public PhoneStateReporter(final EventSink eventSink, final ResultListener locationListenerRegistry,
					   final DeviceInfoSource deviceInfoSource, final AppConfig stateStore, final Clock clock,
					   final String plotVersion, final Option<Integer> playServicesVersion) {
		this.eventSink = eventSink;
		this.locationListenerRegistry = locationListenerRegistry;
		this.deviceInfoSource = deviceInfoSource;
		this.stateStore = stateStore;
		this.clock = clock;
		this.plotVersion = plotVersion;
		this.playServicesVersion = playServicesVersion;
	}

	public final void reportPhoneState() {
		Option<String> storedAppName = stateStore.getSetting("PLOT_APP_NAME");
		Option<String> storedAppVersion = stateStore.getSetting("PLOT_APP_VERSION");
		Option<String> storedPlatform = stateStore.getSetting("PLOT_PLATFORM");
		Option<String> storedPlatformVersion = stateStore.getSetting("PLOT_PLATFORM_VERSION");
		Option<String> storedFrameworkName = stateStore.getSetting("PLOT_FRAMEWORK");
		Option<String> storedFrameworkVersion = stateStore.getSetting("PLOT_FRAMEWORK_VERSION");
		Option<String> storedHardwareManufacturer = stateStore.getSetting("PLOT_HARDWARE_MANUFACTURER");
		Option<String> storedHardwareModel = stateStore.getSetting("PLOT_HARDWARE_MODEL");
		Option<String> storedPlotVersion = stateStore.getSetting("PLOT_PLOT_VERSION");
		Option<String> currentSnapshot = stateStore.getPublicKey();
		Option<Boolean> storedFilterNotifications = stateStore.getBooleanSetting("PLOT_NOTIFICATION_FILTER");
		Option<Boolean> storedCustomNotificationHandler = stateStore.getBooleanSetting("PLOT_CUSTOM_NOTIFICATION_HANDLER");
		Option<Boolean> storedCustomGeotriggerHandler = stateStore.getBooleanSetting("PLOT_CUSTOM_GEOTRIGGER_HANDLER");
		Option<Integer> storedPlayServicesVersion = stateStore.getIntSetting("PLOT_GOOGLE_PLAY_SERVICES_VERSION");

		// On the first call this value and currentSnapshot come from the same getter, so they
		// match unless the store changes between the two reads.
		if (cachedSnapshot == null) {
			cachedSnapshot = stateStore.getPublicKey();
		}

		String currentAppName = deviceInfoSource.getAppName();
		String currentAppVersion = deviceInfoSource.getAppVersion();
		String currentAppPlatform = deviceInfoSource.getPlatform();
		String currentPlatformVersion = deviceInfoSource.getOsVersion();
		String currentFramework = deviceInfoSource.getFrameworkName();
		String currentFrameworkVersion = deviceInfoSource.getFrameworkVersion();
		String currentHardwareManufacturer = deviceInfoSource.getManufacturer();
		String currentHardwareModel = deviceInfoSource.getModel();
		boolean isProcessingFilter = deviceInfoSource.isFilterNotificationsEnabled();
		// Requires deviceInfoSource to be a DeviceInfo, otherwise the cast throws
		// ClassCastException; any open notification receiver counts as a custom handler.
		boolean hasCustomNotificationHandler = CommonUtils.countOpenNotificationReceivers(((DeviceInfo) deviceInfoSource).context) > 0;
		boolean hasCustomGeotriggerHandler = deviceInfoSource.isGeotriggersEnabled();
		// Reported as combined_monitoring but neither compared nor saved, so a change in it alone
		// emits no event; an unset value counts as false.
		boolean useAwareness = stateStore.getUseAwareness().getOrDefault(false);

		// Short-circuit order matters: each isEmpty test comes before the get on the same setting,
		// so get is reached only for present values, and any missing setting forces an event.
		if (
				storedAppName.isEmpty() ||
						storedAppVersion.isEmpty() ||
						storedPlatform.isEmpty() ||
						storedPlatformVersion.isEmpty() ||
						storedHardwareManufacturer.isEmpty() ||
						storedHardwareModel.isEmpty() ||
						storedFrameworkName.isEmpty() ||
						!storedAppName.get().equals(currentAppName) ||
						!storedAppVersion.get().equals(currentAppVersion) ||
						!storedPlatform.get().equals(currentAppPlatform) ||
						!storedPlatformVersion.get().equals(currentPlatformVersion) ||
						!storedHardwareManufacturer.get().equals(currentHardwareManufacturer) ||
						!storedHardwareModel.get().equals(currentHardwareModel) ||
						storedPlotVersion.isEmpty() ||
						!storedPlotVersion.get().equals(plotVersion) ||
						!cachedSnapshot.equals(currentSnapshot) ||
						!storedFrameworkName.get().equals(currentFramework) ||
						storedFrameworkVersion.isEmpty() || !storedFrameworkVersion.get().equals(currentFrameworkVersion) ||
						!storedPlayServicesVersion.equals(this.playServicesVersion) ||
						storedFilterNotifications.isEmpty() ||
						(storedFilterNotifications.get() != isProcessingFilter) ||
						storedCustomNotificationHandler.isEmpty() ||
						(storedCustomNotificationHandler.get() != hasCustomNotificationHandler) ||
						storedCustomGeotriggerHandler.isEmpty() ||
						(storedCustomGeotriggerHandler.get() != hasCustomGeotriggerHandler)
		) {
			// Updated before logging so a later call compares against the key just reported.
			cachedSnapshot = currentSnapshot;

			Map<String, String> properties = new HashMap<String, String>(14);
			properties.put("app_name", currentAppName);
			properties.put("app_version", currentAppVersion);
			properties.put("platform", currentAppPlatform);
			properties.put("platform_version", currentPlatformVersion);
			properties.put("framework", currentFramework);
			properties.put("framework_version", currentFrameworkVersion);
			properties.put("plot_version", plotVersion);
			properties.put("hardware_manufacturer", currentHardwareManufacturer);
			properties.put("hardware_model", currentHardwareModel);
			properties.put("has_notification_filter", toYesNo(isProcessingFilter));
			properties.put("has_custom_notification_handler", toYesNo(hasCustomNotificationHandler));
			properties.put("has_custom_geotrigger_handler", toYesNo(hasCustomGeotriggerHandler));
			// An absent play services version is sent as the text () instead of a number.
			properties.put("google_play_services_version", playServicesVersion.isEmpty() ? "()" : "" + playServicesVersion.get());
			properties.put("combined_monitoring", toYesNo(useAwareness));
			eventSink.logEvent(clock.now(), "phone_state", properties);

			// Rewriting the stored values lets the next call find matches and stay silent until
			// something changes again.
			stateStore.putSetting("PLOT_APP_NAME", currentAppName);
			stateStore.putSetting("PLOT_APP_VERSION", currentAppVersion);
			stateStore.putSetting("PLOT_PLATFORM", currentAppPlatform);
			stateStore.putSetting("PLOT_PLATFORM_VERSION", currentPlatformVersion);
			stateStore.putSetting("PLOT_FRAMEWORK", currentFramework);
			stateStore.putSetting("PLOT_FRAMEWORK_VERSION", currentFrameworkVersion);
			stateStore.putSetting("PLOT_HARDWARE_MANUFACTURER", currentHardwareManufacturer);
			stateStore.putSetting("PLOT_HARDWARE_MODEL", currentHardwareModel);
			stateStore.putSetting("PLOT_PLOT_VERSION", plotVersion);
			stateStore.putSetting("PLOT_NOTIFICATION_FILTER", isProcessingFilter ? "true" : "false");
			stateStore.putSetting("PLOT_CUSTOM_NOTIFICATION_HANDLER", hasCustomNotificationHandler ? "true" : "false");
			stateStore.putSetting("PLOT_CUSTOM_GEOTRIGGER_HANDLER", hasCustomGeotriggerHandler ? "true" : "false");
			stateStore.setGooglePlayServicesVersion(this.playServicesVersion);
		}

		// Runs whether or not phone_state was emitted, so location-services changes are still
		// checked on every report.
		locationListenerRegistry.onResult(new LocationServicesListener(this));
	}

	/**
	 * Formats flags for event properties; for example, true becomes yes.
	 */
	public static String toYesNo(final boolean value) {
		return value ? "yes" : "no";
	}
}
