package app.ui.listeners2;

/**
 * Scan state listener given to the fragment's BeaconManager. Keeps the BeaconLocationFragment it
 * was built with and adds no behaviour of its own.
 */
public class ScanStateCallback {

    public final BeaconLocationFragment presenter;

    public ScanStateCallback(BeaconLocationFragment presenter) {
        this.presenter = presenter;
    }
}
