/*
 * Holds one ProximityService in a final public field, set once by the constructor.
 */
package app.beacon.api;

import app.beacon.api.service.ProximityService;

public class ProximityHolder {

    public final ProximityService service;

    public ProximityHolder(ProximityService service) {
        this.service = service;
    }
}
