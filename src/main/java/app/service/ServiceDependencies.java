/*
 * Bundles a Clock, a LocationSource and a GeotriggerStore given at construction; the field named
 * database holds the clock and the one named logger holds the store.
 */
package app.service;

import app.device.Clock;
import app.api.GeotriggerStore;
import app.location.LocationSource;

public final class ServiceDependencies {
    public final GeotriggerStore logger;
    public final LocationSource locationStore;
    public final Clock database;

    public ServiceDependencies(Clock database, LocationSource locationStore, GeotriggerStore logger) {
        this.database = database;
        this.locationStore = locationStore;
        this.logger = logger;
    }
}
