/*
 * Abstract source of broadcast handlers, looked up by intent action, and of related services.
 */
package app.bridge;

import app.BroadcastService;
import app.PlotConfig;
import app.service.ContextSource;
import app.service.GeofenceMatcher;
import app.util.Option;

public abstract class BroadcastRouter {
    public abstract GeofenceMatcher getNotifier();

    public abstract ContextSource getScheduler();

    /**
     * An empty result makes BroadcastEntryPoint skip handling.
     */
    public abstract Option<BroadcastService> findHandler(String action);

    public abstract PlotConfig getSettings();
}
