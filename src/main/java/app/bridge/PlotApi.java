/*
 * Operations of the bridge API, implemented by QueuedPlotApi. It queues most void calls until a
 * concrete implementation is attached and answers queries from that implementation directly.
 */
package app.bridge;

import android.location.Location;

import com.plotprojects.retail.android.BaseTrigger;
import com.plotprojects.retail.android.RequestContextualPageCallback;
import com.plotprojects.retail.android.SentGeotrigger;
import com.plotprojects.retail.android.SentNotification;

import app.util.Option;

import java.util.Collection;

public interface PlotApi {
	void initialize();

	void setUpdateInterval(long updateInterval);

	void updateLocation(Location location);

	void requestContextualPage(RequestContextualPageCallback callback);

	/**
	 * The Option parameters carry settings that may be left unset; maxGeofences and
	 * emulatorTesting are boxed, so callers can pass null.
	 */
	void configure(
			String publicToken,
			Option<Integer> notificationSmallIcon,
			Option<Integer> notificationAccentColor,
			String defaultTitle,
			String defaultMessage,
			String notificationChannelName,
			Integer maxGeofences,
			boolean debug,
			boolean autoAskLocation,
			Boolean emulatorTesting,
			Option<Boolean> enableCombinedMonitoring,
			Option<Boolean> enableBackgroundLocation
	);

	void setUserProperty(String key, String value);

	void setFlag(String key, boolean value);

	void stop();

	void removeTag(String tagKey, String tagValue);

	/**
	 * QueuedPlotApi throws IllegalStateException from this method until an implementation is
	 * attached.
	 */
	Option<Long> getLastSyncTime();

	boolean isReady();

	void clearCache();

	/**
	 * Until then, QueuedPlotApi returns an empty collection from this and the two sent-item
	 * getters.
	 */
	Collection<BaseTrigger> getTriggers();

	Collection<SentGeotrigger> getSentGeotriggers();

	Collection<SentNotification> getSentNotifications();

	void flush();

	void reset();
}
