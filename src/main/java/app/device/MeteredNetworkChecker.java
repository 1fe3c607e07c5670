/*
 * Reports whether the active network is metered by asking the system connectivity service on each
 * call.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import app.api.NetworkChecker;

/**
 * Utility class for checking if the current network connection is metered.
 */
public final class MeteredNetworkChecker implements NetworkChecker {
    public final Context context;

    public MeteredNetworkChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isMetered() {
        // isActiveNetworkMetered exists from API 16, so older devices are treated as metered.
        if (Build.VERSION.SDK_INT >= 16) {
            return getConnectivityManager().isActiveNetworkMetered();
        }
        else {
            return true;
        }
    }

    /**
     * The service is looked up fresh on every call rather than kept in a field.
     */
    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


}
