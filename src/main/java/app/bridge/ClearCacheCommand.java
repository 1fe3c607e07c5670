/*
 * Queued command that, when applied, clears the cache of the target implementation.
 */
package app.bridge;

public final class ClearCacheCommand implements QueuedPlotApi.Command {
	public ClearCacheCommand(QueuedPlotApi api) {
	}

	@Override
	public final void apply(PlotApi target) {
		target.clearCache();
	}
}
