package sdk.proximity.android.core.common.device;

import com.beacon.sdk.android.common.profile.DeviceProfile;

/**
 * A device seen by a scan. A shuffled device advertises rotating ids that the cloud resolves to
 * its real ones.
 */
public interface Device {

    boolean isShuffled();

    /**
     * The shuffled device this one was resolved from, or null.
     */
    Device getParent();

    DeviceProfile getProfile();
}
