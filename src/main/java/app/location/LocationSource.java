package app.location;

/**
 * A location source that can be enabled / disabled and started / stopped.
 */
public abstract class LocationSource {
    /**
     * Stays null unless the owner assigns it.
     */
    public LocationObserver listener;

    public abstract void setEnabled(boolean enabled);
    public abstract void start();
    public abstract void stop();
    
    public abstract void setInterval(final long interval);
}
