/*
 * Keeps the device location in static fields shared across the app, and shows a dialog asking the
 * user to turn location on. updateLocation creates the listener and manager on first use, records
 * which providers are enabled, registers for updates and stores the last known fix. The coordinate
 * getters prefer that stored fix over the cached numbers. showGpsDialog wires its two buttons to
 * OpenLocationSettingsListener and DismissLocationDialogListener.
 */
package location;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.log.Logger;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

public class LocationHelper {

  public static LocationListener locationListener;
  public static LocationManager locationManager;
  public static boolean gpsEnabled;
  public static boolean networkEnabled;
  public static boolean locationAvailable;
  public static double longitude;
  public static double latitude;
  public static Location lastLocation;

  public static Location updateLocation(final Context context) {

    try {
      // Created on the first call and kept in the static field for every later call, as is the
      // manager below.
      if (locationListener == null) {
        locationListener = new LocationUpdateListener();
      }
      if (locationManager == null) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      }

      // Get GPS and network statuses
      gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
      networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

      // With both providers off, locationAvailable becomes false and lastLocation keeps whatever
      // an earlier call stored.
      if (!gpsEnabled && !networkEnabled) {
        locationAvailable = false;
      } else {
        locationAvailable = true;
        // The network provider is tried first. Updates are asked for at most every 60000 ms or 10
        // m of movement, and a last-known network fix, if any, replaces the stored coordinates.
        if (networkEnabled) {
          // Request location updates
          locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                  60000,
                  10,
                  locationListener);
          Logger.logToMainFile("Network","Network");
          if (locationManager != null) {
            lastLocation = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastLocation != null) {
              latitude = lastLocation.getLatitude();
              longitude = lastLocation.getLongitude();
            }
          }
        }
        if (gpsEnabled) {
          // GPS is used only when no fix is stored yet, for example when network is off or has no
          // last-known location. Because lastLocation is static, a fix from an earlier call also
          // skips this branch.
          if (lastLocation == null) {
            // Request location updates
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    60000,
                    10,
                    locationListener);
            Logger.logToMainFile("GPS Enabled","GPS Enabled");
            if (locationManager != null) {
              lastLocation = locationManager
                      .getLastKnownLocation(LocationManager.GPS_PROVIDER);

              if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
              }
            }
          }
        }
      }

    } catch (Exception ex) {
      // Any failure, such as a missing location permission, is only printed. The method then
      // returns the previously stored fix, which may be null.
      ex.printStackTrace();
    }
    return lastLocation;
  }

  public static double getLatitude() {
    // Refreshes the cached value from the stored fix when there is one; otherwise it returns
    // whatever was cached before.
    if (lastLocation != null)
      latitude = lastLocation.getLatitude();
    return latitude;
  }

  /**
   * Same rule as getLatitude, for longitude.
   */
  public static double getLongitude() {
    if (lastLocation != null)
      longitude = lastLocation.getLongitude();
    return longitude;
  }

  public static void showGpsDialog(final Context context) {
    DialogUtils.dismissAllDialogs(context);
    final Dialog dialog = DialogUtils.createNewVersionDialog(context, true);
    TextView messageText = (TextView) dialog.findViewById(R.id.alert_title);
    messageText.setText(context.getString(R.string.checkGpsSettings));
    // Restricted variants hide the skip button, which leaves only the OK button that opens the
    // location settings.
    if (VariantChecks.isRestrictedVariant()) {
      ((Button) dialog.findViewById(R.id.cancel_delete)).setVisibility(View.GONE);
    }
    ((Button) dialog.findViewById(R.id.cancel_delete)).setText(context.getString(R.string.skip));
    ((Button) dialog.findViewById(R.id.ok_delete)).setText(context.getString(R.string.buttonOK));
    ((Button) dialog.findViewById(R.id.ok_delete)).setOnClickListener(new OpenLocationSettingsListener(dialog, context));

    ((Button) dialog.findViewById(R.id.cancel_delete)).setOnClickListener(new DismissLocationDialogListener(dialog, context));

    dialog.show();
  }
}
