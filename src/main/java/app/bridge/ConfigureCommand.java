/*
 * Holds every argument of a configure call so the call can be queued and replayed later. apply
 * passes the arguments to the target in the interface's parameter order, which differs from this
 * constructor's order.
 */
package app.bridge;

import app.util.Option;

public final class ConfigureCommand implements QueuedPlotApi.Command {
	public final Boolean emulatorTesting;
	/**
	 * The Option fields tell an unset setting apart from a value, while emulatorTesting and
	 * maxGeofences are boxed and may be null.
	 */
	public final Option<Boolean> combinedMonitoring;
	public final Integer maxGeofences;
	public final String publicToken;
	public final Option<Integer> notificationSmallIcon;
	public final Option<Integer> notificationAccentColor;
	public final String defaultTitle;
	public final String defaultBody;
	public final String notificationChannelName;
	public final boolean debugMode;
	public final boolean askForLocationPermission;
	public final Option<Boolean> backgroundLocation;

	/**
	 * Values are stored exactly as given, with no defaults or checks, so null or empty values
	 * reach the target unchanged.
	 */
	public ConfigureCommand(QueuedPlotApi api, String publicToken, Option<Integer> notificationSmallIcon,
			Option<Integer> notificationAccentColor, String defaultTitle,
			String defaultBody, String notificationChannelName, Integer maxGeofences,
			boolean debugMode, boolean askForLocationPermission,
			Boolean emulatorTesting, Option<Boolean> combinedMonitoring, Option<Boolean> backgroundLocation) {
		this.publicToken = publicToken;
		this.notificationSmallIcon = notificationSmallIcon;
		this.notificationAccentColor = notificationAccentColor;
		this.defaultTitle = defaultTitle;
		this.defaultBody = defaultBody;
		this.notificationChannelName = notificationChannelName;
		this.maxGeofences = maxGeofences;
		this.debugMode = debugMode;
		this.askForLocationPermission = askForLocationPermission;
		this.emulatorTesting = emulatorTesting;
		this.combinedMonitoring = combinedMonitoring;
		this.backgroundLocation = backgroundLocation;
	}

	@Override
	public final void apply(PlotApi target) {
		// The argument order must match PlotApi.configure exactly; several neighbouring parameters
		// share a type, so a swap would still compile.
		target.configure(this.publicToken, this.notificationSmallIcon,
				this.notificationAccentColor, this.defaultTitle, this.defaultBody,
				this.notificationChannelName, this.maxGeofences, this.debugMode,
				this.askForLocationPermission, this.emulatorTesting,
				this.combinedMonitoring, this.backgroundLocation);
	}
}
