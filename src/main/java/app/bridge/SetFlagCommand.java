/*
 * Queued command that sets a boolean flag on the target under the given key when applied.
 */
package app.bridge;

public final class SetFlagCommand implements QueuedPlotApi.Command {
	public final String key;
	public final boolean value;

	public SetFlagCommand(QueuedPlotApi api, String key, boolean value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final void apply(PlotApi target) {
		target.setFlag(this.key, this.value);
	}
}
