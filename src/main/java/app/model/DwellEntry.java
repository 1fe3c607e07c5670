package app.model;

/**
 * A row of notification_dwelling: the notification waiting out its dwell time and when the dwell
 * expires, in seconds.
 */
public final class DwellEntry {
    public final String notificationId;
    public final long expires;

    public DwellEntry(String notificationId, long expires) {
        this.notificationId = notificationId;
        this.expires = expires;
    }
}
