/*
 * Describes the cooldown_group table, which holds id/value pairs keyed by id. create registers its
 * drop-and-rebuild migration, and each instance compiles an insert statement.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class CooldownGroupTable
        extends Table {
    public static final String TAG;
    public final SQLiteStatement insertStatement;

    static {
        TAG = "n";
    }

    public CooldownGroupTable(SQLiteDatabase database) {
        super(database);
        // This is a plain INSERT, so binding an id that already exists breaks the primary key
        // instead of replacing the row.
        this.insertStatement = database.compileStatement("INSERT INTO cooldown_group(id, value) VALUES (?, ?)");
    }

    @Override
    public final String getTableName() {
        return "cooldown_group";
    }

    public static void create(DatabaseHelper databaseHelper) {
        // Version 17: upgrades from below 17 drop the stored groups.
        registerTable(databaseHelper, "cooldown_group", "CREATE TABLE IF NOT EXISTS cooldown_group (id varchar(32) NOT NULL, value integer(10) NOT NULL, PRIMARY KEY (id))", TAG, 17);
    }
}
