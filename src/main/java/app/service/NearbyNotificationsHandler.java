/*
 * Location callback for the list-nearest request. When a location arrives, it runs two nearby
 * queries of up to 100 entries each, each excluding one id set from the region state store. It
 * then renders the results and broadcasts them as one list. With no location it broadcasts an
 * empty list, so the requester still receives a response.
 */
package app.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import app.location.LocationRequest2;
import app.model.GeoLocation;
import app.storage.RegionStateStore;
import app.storage.SettingsStore;
import app.util.Option;

public final class NearbyNotificationsHandler implements LocationRequest2 {
    public final NotificationListHandler host;

    public NearbyNotificationsHandler(NotificationListHandler host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onLocationReady(Option<GeoLocation> geoLocation) {
        if (geoLocation.isEmpty()) {
            this.host.broadcastList(new ArrayList(), "com.plotprojects.internal.list_nearest_notifications_response");
        } else {
            // Missing icon and accent color settings fall back to 0, which is passed unchanged to
            // rendering.
            int smallIconResId = ((SettingsStore)this.host.database).getSmallIcon().getOrDefault(0);
            int colorResId = ((SettingsStore)this.host.database).getIntSetting("PLOT_ACCENT_COLOR").getOrDefault(0);
            // The false and true flags select two different id sets from the store, one excluded
            // from each query.
            Set<String> excludedIds = ((RegionStateStore) this.host.geotriggerStore).getAllIds(false);
            Collection contextualPages = this.host.preferenceReader.getNearbyNotificationsWithLimit(
                    geoLocation.get(), 100, true, excludedIds, NearbyListeners.defaultListener);
            Set<String> geotriggerExcludedIds = ((RegionStateStore) this.host.geotriggerStore).getAllIds(true);
            Collection geotriggerProducts = this.host.preferenceReader.queryNotifications(
                    geoLocation.get(), 100, true, true, geotriggerExcludedIds, NearbyListeners.defaultListener);
            // Entries of the first query are appended before those of the second, so the broadcast
            // list keeps that order.
            ArrayList notifications = new ArrayList(contextualPages.size() + geotriggerProducts.size());
            NotificationListHandler.addNotifications(this.host, contextualPages, notifications, smallIconResId, colorResId);
            NotificationListHandler.addNotifications(this.host, geotriggerProducts, notifications, smallIconResId, colorResId);
            this.host.broadcastList(notifications, "com.plotprojects.internal.list_nearest_notifications_response");
        }
    }
}
