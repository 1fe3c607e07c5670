/*
 * Builds FilterableNotification objects, either as field-by-field copies of existing ones or from
 * a contextual page update. Updates get templated text plus a derived handler, transition and
 * region type.
 */
package app.bridge;

import com.plotprojects.retail.android.FilterableNotification;

import app.model.ContextualPageUpdate;
import app.util.MessageFormatter;
import app.util.Marker2;

public final class NotificationFactory implements Marker2 {
	public final FilterableNotification copy(FilterableNotification original) {
		FilterableNotification copy = new FilterableNotification(original.getCampaignId(), original
				.getRegionId(), original.category, original.priority, original
				.getMatchId(), original.getMessage(), original.getData(), original
				.getGeofenceLatitude(), original.getGeofenceLongitude(), original
				.getMatchRange(), original.getHandlerType(), original.getTrigger(), original
				.getDwellingMinutes(), original.getNotificationSmallIcon(), original
				.getNotificationAccentColor(), FilterableNotification.isHandled(original), FilterableNotification
				.soundOf(original), FilterableNotification.regionTypeOf(original));
		// internalId is not a constructor argument, so it is copied after construction.
		copy.internalId = original.internalId;
		return copy;
	}

	public final boolean isEligible(FilterableNotification notification) {
		return FilterableNotification.isHandled(notification);
	}

	public final FilterableNotification create(ContextualPageUpdate update, String matchId,
								 int smallIcon, int accentColor) {
		double lat = update.location != null ? update.location.latitude : Double.NaN;
		double lng = update.location != null ? update.location.longitude : Double.NaN;
		// A landing page wins over an app link; with neither flag set the handler is "regular".
		String handler = update.landingPage ? "landingPage" : (update.appLink ? "appLink" : "regular");
		// Exit comes first, then "dwelling" when dwellingMinutes is above 0 (for example 10),
		// otherwise "enter".
		String transition = update.exit ? "exit" : (update.dwellingMinutes > 0 ? "dwelling" : "enter");

		String message = MessageFormatter.format(update.messageTemplate, (update.regionId), update.campaignName
				, update.locale);

		String data = MessageFormatter
				.format(update.dataTemplate, (update.regionId), update.campaignName, update.locale);

		// An absent category becomes null and an absent priority becomes -1. The notification
		// starts unhandled (false sits where copy passes isHandled), and a present major marks it
		// as "beacon" rather than "geofence".
		FilterableNotification notification = new FilterableNotification(
				update.campaignId, update.regionId, update.category.getOrDefault((String) null)
				, update.priority.getOrDefault(-1), matchId, message
				, data, lat, lng, update.radius, handler, transition
				, update.dwellingMinutes, smallIcon, accentColor, false, update
				.sound, update.major.isPresent() ? "beacon" : "geofence");
		notification.internalId = update.internalId;
		return notification;
	}
}
