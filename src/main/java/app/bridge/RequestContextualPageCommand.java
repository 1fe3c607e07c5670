/*
 * Queued command that forwards a contextual page request to the target; the callback is not handed
 * to the target until the command is applied.
 */
package app.bridge;

import com.plotprojects.retail.android.RequestContextualPageCallback;

public final class RequestContextualPageCommand implements QueuedPlotApi.Command {
	public final RequestContextualPageCallback callback;

	public RequestContextualPageCommand(QueuedPlotApi api, RequestContextualPageCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void apply(PlotApi target) {
		target.requestContextualPage(this.callback);
	}
}
