package app;

import app.service.Task;

/**
 * Runs the plugin's tasks one after another on its background thread.
 */
public interface PlotConfig {
    void submit(Task task);

    void submitCancellable(Task task);

    void submitDelayed(Task task, int delay);

    void post(Runnable runnable);
}
