/*
 * Opens one SQLite database by name on demand and brings its schema up to version 23 using the
 * registered migrations. Storage classes add Migration objects to the list. getDatabase opens the
 * file on first use or after a close. On a new database it runs onCreate on every migration;
 * otherwise it runs onUpgrade with the stored version, then records the new version. A lock guards
 * the open-and-migrate step, so concurrent callers end up with the same instance.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class DatabaseHelper {
    public final Context context;
    /**
     * Migrations run in insertion order, so one that needs another's table must be added after it.
     * Any added after the first open only run on a later reopen.
     */
    public final List<Migration> migrations;
    public final Lock lock = new ReentrantLock();
    public final String name;
    public SQLiteDatabase database;
    public int version = 23;
    public final boolean strictThreading = false;

    public DatabaseHelper(Context context, String name) {
        this.name = name;
        this.context = context;
        this.migrations = new ArrayList<>();
    }

    public final SQLiteDatabase getDatabase() {
        // strictThreading is always false, so both thread checks are skipped and any thread may
        // call this method.
        if (strictThreading && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot use DB from main thread");
        } else if (strictThreading && !Thread.currentThread().getName().equals("plot")) {
            throw new IllegalStateException("Cannot use DB from a different thread");
        } else {
            lock.lock();

            SQLiteDatabase result;
            try {
                // A closed database is reopened here, and the version check runs again.
                if (this.database == null || !this.database.isOpen()) {
                    this.database = this.context
                            .openOrCreateDatabase(this.name, SQLiteDatabase.CREATE_IF_NECESSARY, (SQLiteDatabase.CursorFactory) null);
                    int currentVersion = this.database.getVersion();
                    if (currentVersion < version) {
                        SQLiteDatabase database = this.database;
                        int oldVersion = currentVersion;
                        // A stored version of 0 means the database was never migrated, so every
                        // migration builds its objects from scratch.
                        if (oldVersion <= 0) {
                            for (Migration migration : this.migrations) {
                                migration.onCreate(database);
                            }
                        } else {
                            // Each migration decides from oldVersion what to rebuild. For example,
                            // at oldVersion 17 the version-17 table migrations keep their data,
                            // while the version-23 index migrations rebuild.
                            for (Migration migration : this.migrations) {
                                migration.onUpgrade(database, oldVersion);
                            }
                        }

                        // The version is recorded only after every migration has returned without
                        // throwing.
                        database.setVersion(version);
                    }

                    // Foreign-key enforcement is a per-connection setting in SQLite, so it is set
                    // on every open, not only during migration. The cascading deletes depend on
                    // it.
                    this.database.execSQL("PRAGMA foreign_keys = ON;");
                }

                result = this.database;
            } finally {
                lock.unlock();
            }

            return result;
        }
    }

    /**
     * Works on the field directly, without going through getDatabase. A transaction must already
     * have been begun on the opened database, and the call does nothing when none is active.
     */
    public final void commitTransaction() {
        SQLiteDatabase database = this.database;
        if (database.inTransaction()) {
            database.setTransactionSuccessful();
            database.endTransaction();
        }

    }
}
