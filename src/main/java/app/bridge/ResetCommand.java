/*
 * Queued command that, when applied, calls reset on the target.
 */
package app.bridge;

public final class ResetCommand implements QueuedPlotApi.Command {
	public ResetCommand(QueuedPlotApi api) {
	}

	@Override
	public final void apply(PlotApi target) {
		target.reset();
	}
}
