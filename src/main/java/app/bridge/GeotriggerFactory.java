/*
 * Builds a Geotrigger from a contextual page update. It fills in the message and data from
 * templates and derives the coordinates and the transition kind.
 */
package app.bridge;

import com.plotprojects.retail.android.Geotrigger;

import app.model.ContextualPageUpdate;
import app.util.Marker3;
import app.util.MessageFormatter;

public final class GeotriggerFactory implements Marker3 {
	public final boolean isValid(Geotrigger geotrigger) {
		return Geotrigger.isHandled(geotrigger);
	}

	public final Geotrigger create(ContextualPageUpdate update, String matchId) {
		// Without a location both coordinates become NaN rather than zero.
		double lat = update.location != null ? update.location.latitude : Double.NaN;
		double lng = update.location != null ? update.location.longitude : Double.NaN;

		// Exit takes precedence over dwelling; for example, exit false with dwellingMinutes 5
		// gives "dwelling", and with dwellingMinutes 0 gives "enter".
		String transition = update.exit ? "exit" : (update.dwellingMinutes > 0 ? "dwelling" : "enter");
		String message = MessageFormatter
				.format(update.messageTemplate,  update.regionId, update.campaignName
						, update.locale);

		String data = MessageFormatter.format(update.dataTemplate,  update.regionId
				, update.campaignName, update.locale);

		Geotrigger geotrigger = new Geotrigger(update.campaignId, update.regionId, matchId
				, message, data, lat, lng, update.radius, transition
				, update.dwellingMinutes, false, update.sound);
		// internalId is not a constructor argument, so it is copied after construction.
		geotrigger.internalId = update.internalId;
		return geotrigger;
	}
}
