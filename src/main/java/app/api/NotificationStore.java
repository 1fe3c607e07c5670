package app.api;

import com.plotprojects.retail.android.SentGeotrigger;
import com.plotprojects.retail.android.SentNotification;

import java.util.ArrayList;

/**
 * Keeps the notifications and geotriggers that were sent, and when they were opened.
 */
public interface NotificationStore {
    void saveNotification(SentNotification notification);

    void saveNotifications(ArrayList<SentNotification> notifications);

    void setNotificationOpened(String matchId, long openTimestamp);

    ArrayList<SentNotification> getSentNotifications();

    void deleteAllNotifications();

    void saveGeotriggers(ArrayList<SentGeotrigger> geotriggers);

    void setGeotriggerOpened(String matchId, long openTimestamp);

    ArrayList<SentGeotrigger> getSentGeotriggers();

    void deleteAllGeotriggers();
}
