package app.event.notification;

/**
 * A notification setting of a scan context.
 */
public class NotificationConfig {
}
