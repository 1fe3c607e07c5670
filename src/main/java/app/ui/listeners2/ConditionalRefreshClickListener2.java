/*
 * Fetches nearby beacons on click, but only when the BeaconLocationFragment reports location as
 * enabled; otherwise the click does nothing.
 */
package app.ui.listeners2;

import android.view.View;

public class ConditionalRefreshClickListener2 implements View.OnClickListener {

    public final BeaconLocationFragment presenter;

    public ConditionalRefreshClickListener2(BeaconLocationFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if(presenter.isLocationEnabled()){
            presenter.fetchNearBeacons(false, false);
        }
    }
}
