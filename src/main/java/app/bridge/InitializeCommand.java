/*
 * Queued command that, when applied, calls initialize on the target.
 */
package app.bridge;

public final class InitializeCommand implements QueuedPlotApi.Command {
	public InitializeCommand(QueuedPlotApi api) {
	}

	@Override
	public final void apply(PlotApi target) {
		target.initialize();
	}
}
