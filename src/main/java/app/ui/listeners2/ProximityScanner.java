package app.ui.listeners2;

import d.e.a.a.e.c.a.c_2;
import d.h.a.a.a.c.a_2;
import d.h.a.a.a.h.b_2;

/**
 * Clears the beacon list and starts a scan once the proximity service is ready.
 */
public class ProximityScanner implements a_2 {

    public final BeaconLocationFragment owner;

    public ProximityScanner(BeaconLocationFragment owner) {
        this.owner = owner;
    }


    @Override
    public void a() {

        // The beacon list is cleared only when it exists. The scan steps below run either way.
        if (BeaconLocationFragment.getBeaconList(owner) != null) {

            BeaconLocationFragment.getBeaconList(owner).a.clear();
        }

        b_2 manager = BeaconLocationFragment.getBeaconManager(owner);

        c_2.a(manager.f.f(), "ProximityManager is not connected to ProximityService. " +
                "Use ProximityManager.connect() before starting a scan.");

        if (!manager.f.g()) {
            manager.b();
            manager.f.a(manager.g, manager.h, manager.a());
        }
    }
}
