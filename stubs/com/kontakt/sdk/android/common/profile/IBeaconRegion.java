// Stand-in for the Kontakt.io Android SDK (com.kontakt.sdk.android), which no Maven Central
// package serves. Only the members this app calls are present.
package com.kontakt.sdk.android.common.profile;

/**
 * A region of iBeacons a scan reports devices for.
 */
public interface IBeaconRegion {
}
