/*
 * Single callback that reports, through a listener, whether settings are available.
 */
package app.location;

import app.util.ValueListener;

public interface ResultListener {
    void onResult(ValueListener<Boolean> settingsAvailable);
}
