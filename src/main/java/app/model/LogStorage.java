package app.model;

/**
 * The debug log lines collected for one contextual page; writers append under lock.
 */
public final class LogStorage {
    public final Object lock = new Object();
    public final StringBuilder buffer = new StringBuilder();

    /** Whether anything was logged. */
    public boolean isLoggable() {
        synchronized (lock) {
            return buffer.length() > 0;
        }
    }

    public String getContents() {
        synchronized (lock) {
            return buffer.toString();
        }
    }
}
