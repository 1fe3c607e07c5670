/*
 * Rebuilds a NetworkConfig by creating one with its defaults and letting readInto overwrite every
 * field from the parcel; newArray returns null slots.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NetworkConfigCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        NetworkConfig networkConfig = new NetworkConfig();
        NetworkConfig.readInto(networkConfig, parcel);
        return networkConfig;
    }

    public Object[] newArray(int i) {
        return new NetworkConfig[i];
    }
}
