/*
 * Holds a BeaconLocationFragment in a final presenter field; no methods are declared here.
 */
package app.ui.listeners2;

public class PresenterHolder implements d.h.a.a.a.h.c.c_2 {

    public final BeaconLocationFragment presenter;

    public PresenterHolder(BeaconLocationFragment presenter) {
        this.presenter = presenter;
    }
}
