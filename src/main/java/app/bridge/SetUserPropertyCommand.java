/*
 * Queued command that sets a string user property on the target under the given key when applied.
 */
package app.bridge;

public final class SetUserPropertyCommand implements QueuedPlotApi.Command {
	public final String key;
	public final String value;

	public SetUserPropertyCommand(QueuedPlotApi api, String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final void apply(PlotApi target) {
		target.setUserProperty(this.key, this.value);
	}
}
