package sdk.proximity.android.core.manager.error;

/**
 * An error while preparing or running a scan, with its message.
 */
public class ScanError {

    public final String message;

    public ScanError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
