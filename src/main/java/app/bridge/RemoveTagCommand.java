/*
 * Queued command that removes the tag with the given key and value from the target when applied.
 */
package app.bridge;

public final class RemoveTagCommand implements QueuedPlotApi.Command {
	public final String key;
	public final String value;

	public RemoveTagCommand(QueuedPlotApi api, String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final void apply(PlotApi target) {
		target.removeTag(this.key, this.value);
	}
}
