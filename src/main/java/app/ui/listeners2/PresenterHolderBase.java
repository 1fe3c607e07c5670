/*
 * Subclass that only stores a BeaconLocationFragment in a final presenter field.
 */
package app.ui.listeners2;

public class PresenterHolderBase extends d.h.a.a.a.h.c.a.a_2 {

    public final BeaconLocationFragment presenter;

    public PresenterHolderBase(BeaconLocationFragment presenter) {
        this.presenter = presenter;
    }
}
