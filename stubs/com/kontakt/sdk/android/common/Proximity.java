// Stand-in for the Kontakt.io Android SDK (com.kontakt.sdk.android), which no Maven Central
// package serves. Only the members this app calls are present.
package com.kontakt.sdk.android.common;

/**
 * Distance zone of a scanned beacon.
 */
public enum Proximity {
    IMMEDIATE,
    NEAR,
    FAR,
    UNKNOWN
}
