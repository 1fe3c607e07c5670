// Stands in for the Plot Projects SDK interface com.plotprojects.retail.android.RequestContextualPageCallback
// (the SDK is not served); only the members this app calls.
package com.plotprojects.retail.android;

/** Receives the answer to a contextual page request. */
public interface RequestContextualPageCallback {
    void handleContextualPageResponse(String url);

    void handleContextualPageNotFound();
}
