package app.location;

import app.Callback;
import app.model.ContextualPage;
import app.util.Option;

public interface LocationModule {
    /** Runs a match after a significant location change. */
    void onSlcTrigger(Callback wakeLock, Option<ContextualPage> context);
}
