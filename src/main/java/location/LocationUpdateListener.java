package location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps LocationHelper's shared last location and coordinates up to date as updates arrive.
 */
public final class LocationUpdateListener implements LocationListener {

  @Override
  public void onLocationChanged(Location location) {
    if (location != null) {
      LocationHelper.lastLocation = location;
      LocationHelper.latitude = location.getLatitude();
      LocationHelper.longitude = location.getLongitude();
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onProviderDisabled(String provider) {
  }
}
