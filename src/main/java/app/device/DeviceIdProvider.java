package app.device;

import app.api.AppConfig;
import app.util.Option;

/**
 * Ensures a new device id is created and fetch on first use.
 */
public final class DeviceIdProvider {

    public final IdGenerator idGenerator;
    public final AppConfig storage;

    public DeviceIdProvider(IdGenerator idGenerator, AppConfig storage) {
        this.idGenerator = idGenerator;
        this.storage = storage;
    }

    /**
     * Returns the id or creates a new one.
     */
    public String getDeviceId() {
        // Once stored, the same id is returned. Renaming this key produces a new id.
        Option<String> deviceId = storage.getSetting("PLOT_DEVICE_ID");
        if (deviceId.isEmpty()) {
            String newId = idGenerator.generateId();
            storage.putSetting("PLOT_DEVICE_ID", newId);
            return newId;
        } else {
            return deviceId.get();
        }
    }
}
