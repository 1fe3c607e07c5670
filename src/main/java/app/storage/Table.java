/*
 * The shared base for storage tables: each subclass gives its table name and wraps an open
 * database. It provides batched deletion by id and a cached maximum id. The static registerTable
 * adds a drop-and-rebuild TableMigration to the helper for a given version.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.common.CommonUtils;

import java.util.Arrays;

public abstract class Table {

    public final SQLiteDatabase database;
    /**
     * Together with lastMaxId, this caches MAX(id). loadMaxId queries only while this is true and
     * then clears it, so later inserts do not refresh the cached value.
     */
    public boolean needsMaxId = true;
    public long lastMaxId = 0;

    public abstract String getTableName();

    public Table(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * With 120 ids, the call first recurses on ids 50 to 119, which in turn recurses on 100 to
     * 119. So batches of 20, 50 and then the first 50 are deleted, tail first. An empty array does
     * nothing.
     */
    public final void deleteByIds(String... ids) {
        if (ids.length == 0) {
            return;
        }
        String[] batch = ids;
        // delete in batches of at most 50 ids
        if (ids.length > 50) {
            deleteByIds(Arrays.copyOfRange(ids, 50, ids.length));
            batch = Arrays.copyOfRange(ids, 0, 50);
        }
        String tableName = this.getTableName();
        String placeholders = CommonUtils.replaceParameters("PARAMETERS", Math.min(batch.length, 50));
        // The ids are bound as arguments, not joined into the SQL text.
        this.database.execSQL("DELETE FROM " + tableName + " WHERE id IN (" + placeholders + ")", (Object[]) batch);
    }

    /**
     * Called from each table's static create method, so the table's migration joins the helper
     * list at that point in the order.
     */
    public static void registerTable(DatabaseHelper databaseHelper, String tableName, String createSql, String tag, int version) {
        databaseHelper.migrations.add(new TableMigration(tag, tableName, createSql, version));
    }

    public final void loadMaxId() {
        if (this.needsMaxId) {
            long maxId;
            Cursor cursor = this.database.rawQuery("SELECT MAX(id) from " + this.getTableName(), null);
            try {
                if (cursor.moveToFirst()) {
                    // MAX over an empty table still returns one row holding NULL, and getInt reads
                    // that as 0. So an empty table caches 0.
                    maxId = cursor.getInt(0);
                } else {
                    maxId = 0L;
                }
            }
            finally {
                cursor.close();
            }
            this.lastMaxId = maxId;
            this.needsMaxId = false;
        }
    }
}
