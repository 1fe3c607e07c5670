package sdk.support.util.common.base.check.internal;

import sdk.proximity.android.core.common.device.Device;
import sdk.proximity.android.core.common.device.DeviceInfo;

/**
 * Argument checks, joining and device conversion used by the proximity layer and its cloud
 * requests.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Throws IllegalArgumentException with the message when the condition is false.
     */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws NullPointerException with the message's string form when the reference is null;
     * otherwise returns it.
     */
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /**
     * The elements' string forms joined by the separator; an empty array gives "".
     */
    public static String join(Object[] items, String separator) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(items[i]);
        }
        return out.toString();
    }

    /**
     * A DeviceInfo snapshot of the device: its profile, shuffled flag and parent.
     */
    public static DeviceInfo toDeviceInfo(Device device) {
        return new DeviceInfo(device.getProfile(), device.isShuffled(), device.getParent());
    }
}
