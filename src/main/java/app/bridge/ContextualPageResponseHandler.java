/*
 * Adapts the reply to a contextual-page request into calls on the caller's
 * RequestContextualPageCallback.
 */
package app.bridge;

import app.util.None;
import app.util.Option;
import app.util.Present;
import com.plotprojects.retail.android.AsynchronousBroadcastCaptureReceiver;
import com.plotprojects.retail.android.RequestContextualPageCallback;

public final class ContextualPageResponseHandler
    implements AsynchronousBroadcastCaptureReceiver.AsynchronousBroadcastCaptureReceiverCallback {

  public final RequestContextualPageCallback callback;

  public ContextualPageResponseHandler(
      IntentPlotInterface intentPlotInterface, RequestContextualPageCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void handle(Object result) {
    // Only a non-empty String counts as a URL. "abc" gives handleContextualPageResponse("abc"),
    // while null, "" or an Integer give handleContextualPageNotFound.
    Option<String> url =
        (result instanceof String && !String.valueOf(result).equals(""))
            ? new Present<>(String.valueOf(result))
            : (Option<String>) (Option) None.NONE;

    // Exactly one of the two callback methods runs for each handle call.
    if (url.isEmpty()) {
      callback.handleContextualPageNotFound();
    } else {
      callback.handleContextualPageResponse(url.get());
    }
  }
}
