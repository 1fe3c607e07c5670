/*
 * Holds one DeviceService in a final public field, set once by the constructor.
 */
package app.beacon.api;

import app.beacon.api.service.DeviceService;

public class DeviceHolder {

    public final DeviceService service;

    public DeviceHolder(DeviceService service) {
        this.service = service;
    }
}
