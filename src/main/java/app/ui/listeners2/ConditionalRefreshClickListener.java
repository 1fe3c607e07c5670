/*
 * On click, fetches nearby beacons with both flags false, but only while location is enabled.
 */
package app.ui.listeners2;

import android.view.View;

public class ConditionalRefreshClickListener implements View.OnClickListener {

  public final BeaconLocationFragment target;

  public ConditionalRefreshClickListener(BeaconLocationFragment target){
    this.target = target;
  }

  @Override
  public void onClick (View view) {
    if( target.isLocationEnabled() ){
      target.fetchNearBeacons(false, false);
    }
  }
}
