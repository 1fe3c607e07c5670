/*
 * Drains the runner's shared task queue, one database transaction per message. HandleMessage
 * returns early on an empty queue; otherwise it opens a transaction if none is open, then removes
 * and executes tasks one by one until the queue is empty. The finally block then commits and
 * closes the database. Any throwable is logged, so a failing task ends the batch without ending
 * the worker thread.
 */
package app.service;

import app.util.Logger;

import app.storage.DatabaseHelper;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

/**
 * Runs the queued work of a DatabaseThreadRunner on its worker thread
 */
public final class WorkHandler extends Handler {
    public final DatabaseThreadRunner.WorkerThread owner;

    public WorkHandler(DatabaseThreadRunner.WorkerThread owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Each submit sends its own wake-up message, so many messages find the queue already
        // drained and return here without touching the database.
        synchronized (owner.runner.lock) {
            if (owner.runner.queue.isEmpty()) {
                return;
            }
        }

        try {
            SQLiteDatabase db = owner.runner.database.getDatabase();
            DatabaseHelper storage = owner.runner.database;
            if (!storage.database.inTransaction()) {
                storage.database.beginTransaction();
            }
            try {
                while (true) {
                    Task next;
                    // The lock is held for each removal only, so submit can add tasks while
                    // earlier ones run, and those tasks join the same transaction.
                    synchronized (owner.runner.lock) {
                        if (!owner.runner.queue.isEmpty()) {
                            next = owner.runner.queue.removeFirst();
                        } else {
                            break;
                        }
                    }

                    String task;
                    if (next instanceof NamedTask) {
                        task = ((NamedTask) next).getName();
                    } else {
                        task = next.getClass().getName();
                    }

                    // Drop the delayed runnable registered for this task, if any
                    owner.runner.pendingWork.remove(next);
                    next.execute();
                }
            } finally {
                // This runs even when a task throws; the throwable then reaches the outer catch
                // after the commit attempt.
                synchronized (owner.runner.lock) {
                    // A null or already closed database skips both the commit and the close.
                    if (db != null && db.isOpen()) {
                        try {
                            storage.commitTransaction();
                            if (storage.database != null && storage.database.isOpen()) {
                                storage.database.close();
                            }
                        } catch (Exception e) {
                            Logger.logError(owner.runner.context, DatabaseThreadRunner.NAME, "Failed to close DB connection", e);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger.logError(owner.runner.context, DatabaseThreadRunner.NAME, "Unhandled exception in onPostExecute", e);
        }
    }
}
