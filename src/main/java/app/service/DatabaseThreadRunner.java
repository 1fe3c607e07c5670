package app.service;

import app.util.Logger;

import app.storage.DatabaseHelper;
import app.util.None;
import app.PlotConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * An implementation of PlotConfig that performs all operations on a
 * background thread
 */
public final class DatabaseThreadRunner implements PlotConfig {
    static final String NAME = "BasicDatabaseThreadRunner";
    public final DatabaseHelper database;
    public final Context context;

    /**
     * Guards queue and the lazy creation of thread.
     */
    public final Object lock = new Object();
    public final HashMap<Task, Runnable> pendingWork = new HashMap<>();

    public final LinkedList<Task> queue = new LinkedList<>();
    public HandlerThread thread;
    /**
     * Assigned on the worker thread once its looper is ready, and null until then.
     */
    public Handler handler;

    /**
     * A separate thread that handles operations on the database one by one
     */
    final class WorkerThread extends HandlerThread {
        final DatabaseThreadRunner runner = DatabaseThreadRunner.this;

        public WorkerThread() {
            super("norvale");
        }

        @Override
        @SuppressLint("HandlerLeak")
        public void onLooperPrepared() {
            handler = new WorkHandler(this);
            // This first message drains any tasks queued before handler existed.
            handler.sendEmptyMessage(0);
        }
    }

    public DatabaseThreadRunner(DatabaseHelper database, Context context) {
        this.context = context;
        this.database = database;
    }

    /**
     * Submits work to the background thread. If there is no thread, start one.
     *
     * @param task the work to submit
     */
    public void submit(Task task) {
        if (task == null) {
            throw new NullPointerException();
        }

        synchronized (lock) {
            if (thread == null) {
                thread = new WorkerThread();
                thread.start();
            }

            queue.add(task);
        }

        // Read once into a local because the worker thread assigns handler. If it is still null,
        // the worker's first message picks up this task.
        Handler localHandler = handler;
        if (localHandler != null) {
            // Wake the handler so it processes the queue
            localHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Directly add work to the background without starting a Looper
     *
     * @param task the work to submit
     */
    public void submitDirect(Task task) {
        if (task == null) {
            throw new NullPointerException();
        }

        // Never starts the worker thread. Without an earlier submit, the task waits in the queue.
        synchronized (lock) {
            queue.add(task);
        }

        Handler localHandler = handler;
        if (localHandler != null) {
            localHandler.sendEmptyMessage(0);
        }
    }

    public void submitCancellable(Task task) {
        // The canceler is queued like any task, so the delayed runnable is unscheduled in queue
        // order.
        submit(new ScheduledWorkCanceler(this, task));
    }

    /**
     * Schedule a task to run on the background thread after a predetermined delay
     *
     * @param task  the operation to perform
     * @param delay the time to wait, in milliseconds
     */
    public void submitDelayed(Task task, int delay) {
        if (task == null) {
            throw new NullPointerException();
        }

        Handler localHandler = handler;
        // Without a handler the task is logged and dropped, not queued.
        if (localHandler != null) {
            DelayedOperationRunner process = new DelayedOperationRunner(this, task);
            submit(new PendingPutTask(this, task, process));
            localHandler.postDelayed(process, delay);
        } else {
            Logger.logDebug(this.context, None.NONE, NAME, "Failed to schedule work: %s", task);
        }
    }

    public void post(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException();
        }

        Handler localHandler = this.handler;
        if (localHandler != null) {
            // Wrapped so an Exception from runnable is logged instead of ending the worker thread.
            localHandler.post(new SafeWorkRunnable(this, runnable));
        } else {
            Logger.logDebug(this.context, None.NONE, NAME, "Failed to run work");
        }
    }
}
