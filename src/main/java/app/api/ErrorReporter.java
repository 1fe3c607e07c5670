package app.api;

import app.util.Option;

/**
 * Receives the plugin's log messages by level, each with its domain tag and an optional throwable.
 */
public interface ErrorReporter {
    void debug(String domain, String message, Option<Throwable> exception);

    void warning(String domain, String message, Option<Throwable> exception);

    void error(String domain, String message, Option<Throwable> exception);
}
