package app.repository;

import app.model.NotificationRecord;
import app.storage.DatabaseHelper;

/**
 * Storage of the match status records that explain why a campaign did or did not fire.
 */
public interface DatabaseHolder {
    DatabaseHelper getDbHelper();

    void insert(NotificationRecord notificationRecord);
}
