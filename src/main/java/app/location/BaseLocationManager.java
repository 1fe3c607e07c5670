/*
 * Abstract base for location managers that act as broadcast services. It holds the context, app
 * configuration and scheduler that subclasses work with; subclasses supply result and event
 * handling.
 */
package app.location;

import android.content.Context;

import app.BroadcastService;
import app.Callback;
import app.api.AppConfig;
import app.service.ContextSource;

public abstract class BaseLocationManager implements BroadcastService {

    public final Context context;

    public final AppConfig settings;

    public LocationModule delegate;

    public ContextSource scheduler;

    /**
     * Creates a new location manager.
     */
    public BaseLocationManager(Context context, AppConfig settings, ContextSource scheduler) {

        // All three collaborators are required, and a null one fails construction at once.
        // delegate is not set here and stays null until it is assigned.
        if(context == null) {
            throw new NullPointerException();
        }
        if(settings == null) {
            throw new NullPointerException();
        }

        if(scheduler == null) {
            throw new NullPointerException();
        }

        this.context = context;
        this.settings = settings;
        this.scheduler = scheduler;
    }

    public abstract void handleResult(int level, Callback event);
    public abstract void handleEvent(Callback event);
}
