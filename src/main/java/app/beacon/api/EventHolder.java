/*
 * Holds one EventService in a final public field, set once by the constructor.
 */
package app.beacon.api;

import app.beacon.api.service.EventService;

public class EventHolder {

    public final EventService service;

    public EventHolder(EventService service) {
        this.service = service;
    }
}
