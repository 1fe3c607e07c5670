/*
 * Starts beacon scanning on the given BeaconLocationFragment each time the attached view is
 * clicked, always passing false as the argument.
 */
package app.ui.listeners2;

import android.view.View;

public class ApplyFalseClickListener implements View.OnClickListener {

    public final BeaconLocationFragment presenter;

    public ApplyFalseClickListener(BeaconLocationFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.startBeaconScanning(false);
    }
}
