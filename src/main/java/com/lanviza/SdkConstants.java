package com.lanviza;

/**
 * Constants shared by the whole LanviZa feedback and session-recording module.
 */
public final class SdkConstants {

    /**
     * Logcat tag of every LanviZa message.
     */
    public static final String TAG = "LanviZa";

    private SdkConstants() {
    }
}
