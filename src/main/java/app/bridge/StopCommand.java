/*
 * Queued command that, when applied, stops the target implementation.
 */
package app.bridge;

public final class StopCommand implements QueuedPlotApi.Command {
	public StopCommand(QueuedPlotApi api) {
	}

	@Override
	public final void apply(PlotApi target) {
		target.stop();
	}
}
