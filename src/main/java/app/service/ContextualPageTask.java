/*
 * Deferred action that ContextualPageService hands to matching on a cache miss; when run, it sends
 * the stored page for its request id through sendContextualPage, which also releases the held
 * context.
 */
package app.service;

import app.beacon.Action;
import app.util.Option;

public final class ContextualPageTask implements Action {
    public final ContextualPageService parent;
    public final String requestId;
    public final Option contextOption;

    public ContextualPageTask(ContextualPageService parent,
                              String requestId,
                              Option contextOption) {
        this.parent = parent;
        this.requestId = requestId;
        this.contextOption = contextOption;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        this.parent.sendContextualPage(this.requestId, this.contextOption);
    }
}
