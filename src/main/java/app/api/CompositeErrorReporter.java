package app.api;

import app.util.Option;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Passes every message on to each reporter in its list. The list is replaced, never changed in
 * place, so a report in progress keeps the list it started with.
 */
public final class CompositeErrorReporter implements ErrorReporter {
    public volatile List<ErrorReporter> tasks;

    public CompositeErrorReporter(Collection<ErrorReporter> reporters) {
        this.tasks = new ArrayList<>(reporters);
    }

    @Override
    public void debug(String domain, String message, Option<Throwable> exception) {
        for (ErrorReporter reporter : tasks) {
            reporter.debug(domain, message, exception);
        }
    }

    @Override
    public void warning(String domain, String message, Option<Throwable> exception) {
        for (ErrorReporter reporter : tasks) {
            reporter.warning(domain, message, exception);
        }
    }

    @Override
    public void error(String domain, String message, Option<Throwable> exception) {
        for (ErrorReporter reporter : tasks) {
            reporter.error(domain, message, exception);
        }
    }
}
