// Stands in for the Plot Projects SDK enum com.plotprojects.retail.android.StickyNotificationValue
// (the SDK is not served); only the members this app calls.
package com.plotprojects.retail.android;

/** Values of the "show sticky notification" setting. */
public enum StickyNotificationValue {
    ALWAYS("always"),
    WAITING_FOR_NETWORK("waitingForNetwork"),
    NEVER("never");

    private final String value;

    StickyNotificationValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
