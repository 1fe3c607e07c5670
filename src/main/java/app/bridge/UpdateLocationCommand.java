/*
 * Queued command that holds a location and passes it to the target's updateLocation when applied.
 */
package app.bridge;

import android.location.Location;

public final class UpdateLocationCommand implements QueuedPlotApi.Command {
	public final Location location;

	public UpdateLocationCommand(QueuedPlotApi api, Location location) {
		this.location = location;
	}

	@Override
	public final void apply(PlotApi target) {
		target.updateLocation(this.location);
	}
}
