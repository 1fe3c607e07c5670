/*
 * Keeps the current contextual page payload as at most one row. The constructor registers the
 * table's migration on the helper, and getDatabase only runs migrations when it opens the
 * database, so the constructor must run before that first open. replaceContextualPage then deletes
 * every row and inserts the new data.
 */
package app.storage;

import android.database.sqlite.SQLiteStatement;

import app.bridge.ContextualPageRepository;
import app.model.ContextualPageUpdate;

public final class ContextualPageStorage
        implements ContextualPageRepository {

    public static final String TAG;
    public final DatabaseHelper helper;

    public ContextualPageStorage(DatabaseHelper helper) {
        this.helper = helper;
        helper.migrations.add(new ContextualPageMigration());
    }

    public final void replaceContextualPage(ContextualPageUpdate update) {
        // When shouldReplace is false nothing is touched, and the stored page stays.
        if (update.shouldReplace) {
            String data = update.data;
            helper.getDatabase().execSQL("DELETE FROM contextual_page");
            SQLiteStatement statement = helper.getDatabase().compileStatement("INSERT INTO contextual_page(data) VALUES (?)");
            // A null payload still goes through the delete above, so it leaves the table empty.
            if (data != null) {
                statement.bindString(1, data);
                statement.execute();
            }
            statement.close();
        }
    }

    static {
        TAG = "k";
    }
}
