package app.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * onCreate builds tables on a fresh database. onUpgrade gets the version being upgraded from.
 */
public interface Migration {
    void onCreate(SQLiteDatabase database);

    void onUpgrade(SQLiteDatabase database, int oldVersion);
}
