/*
 * Queued command that, when applied, asks the target to flush.
 */
package app.bridge;

public final class FlushCommand implements QueuedPlotApi.Command {
	public FlushCommand(QueuedPlotApi api) {
	}

	@Override
	public final void apply(PlotApi target) {
		target.flush();
	}
}
