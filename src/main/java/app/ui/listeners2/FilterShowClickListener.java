/*
 * On click, asks the beacon location fragment to fetch gym details with the flag true, only while
 * location is enabled.
 */
package app.ui.listeners2;

import android.view.View;

public class FilterShowClickListener implements View.OnClickListener {

  public final BeaconLocationFragment owner;

  public FilterShowClickListener(BeaconLocationFragment owner){
    this.owner = owner;
  }

  @Override
  public void onClick (View paramView) {
    if (owner.isLocationEnabled()) {
      owner.fetchGymDetails(true);
    }
  }
}
