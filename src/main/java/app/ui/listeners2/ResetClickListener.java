/*
 * Click handler that restarts beacon scanning on its owning fragment, passing false to
 * startBeaconScanning.
 */
package app.ui.listeners2;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {

	public ResetClickListener(BeaconLocationFragment beaconLocationFragment) {
		owner = beaconLocationFragment;
	}

	public final BeaconLocationFragment owner;

	@Override
	public void onClick(View v) {
		owner.startBeaconScanning(false);
	}
}
