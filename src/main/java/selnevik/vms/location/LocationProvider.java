/*
 * Starts and stops device location updates in response to broadcasts whose action is one of four
 * strings, matched case-insensitively. The GPS and network listeners live in static fields of
 * CommonUtils, so they are shared across receiver instances, and a non-null field means that
 * listener is registered. onReceive stores its context in appContext before any listener is
 * registered. The listeners' callbacks use that context to send each fix as a local broadcast
 * carrying a Coordinate, and only network fixes are also saved to the key-value store.
 */
package selnevik.vms.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import app.database.DataStore;
import app.model.Coordinate;
import app.util2.AppUtils;

import shared.location.CommonUtils;

public class LocationProvider extends BroadcastReceiver
{
	/**
	 * Last known provider states: the check methods overwrite them, and when a check throws they
	 * return the cached value instead, so a first failed check yields false.
	 */
	public static volatile boolean gpsEnabled = false;
	public static volatile boolean networkEnabled = false;
	public static Context appContext;
	private String tag = LocationProvider.class.getName();

	public static boolean isGpsEnabled(final Context context)
	{
		try
		{
			gpsEnabled = CommonUtils.getLocationManager(context).isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		catch (Throwable ignored)
		{

		}
		return gpsEnabled;
	}

	public static boolean isNetworkEnabled(final Context context)
	{
		try
		{
			networkEnabled = CommonUtils.getLocationManager(context).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		catch (Throwable ignored)
		{

		}
		return networkEnabled;
	}

	/**
	 * Removes both listeners from the LocationManager and nulls their fields; nulling matters
	 * because registration only creates a listener when the field is null, so a stale reference
	 * would block later re-registration.
	 */
	public void stopLocationUpdates(final Context context)
	{

		if (CommonUtils.getLocationManager(context) != null)
		{
			if (CommonUtils.locationListener != null)
			{
				CommonUtils.getLocationManager(context).removeUpdates(CommonUtils.locationListener);
				CommonUtils.locationListener = null;
			}
			if (CommonUtils.locationErrorListener != null)
			{
				CommonUtils.getLocationManager(context).removeUpdates(CommonUtils.locationErrorListener);
				CommonUtils.locationErrorListener = null;
			}
		}
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		appContext = context;
		if (intent.getAction().equalsIgnoreCase("registerLocationListener"))
		{
			appContext = context;
			if (!isGpsEnabled(context))
			{
				isNetworkEnabled(context);
			}
			// Each provider is registered on its own, so both can run at once; the null check on
			// the shared field keeps a repeated register broadcast from adding a second listener.
			// A minimum time of 0 ms and a distance of 0 m ask for every update the provider
			// produces.
			if (isGpsEnabled(context) && (CommonUtils.locationListener == null))
			{
				CommonUtils.locationListener = new GpsLocationListener();
				if (CommonUtils.locationListener != null)
				{
					CommonUtils.getLocationManager(context).requestLocationUpdates(LocationManager.GPS_PROVIDER, (long) 0, 0f, CommonUtils.locationListener);
				}
			}
			if (isNetworkEnabled(context) && (CommonUtils.locationErrorListener == null))
			{
				CommonUtils.locationErrorListener = new NetworkLocationListener();
				if (CommonUtils.locationErrorListener != null)
				{
					CommonUtils.getLocationManager(context).requestLocationUpdates(LocationManager.NETWORK_PROVIDER, (long) 0, 0f, CommonUtils.locationErrorListener);
				}
			}
		}
		if (intent.getAction().equalsIgnoreCase("unRegisterLocationListener"))
		{
			stopLocationUpdates(context);
		}
		// Each remaining action is tested in its own if, so these branches remove just one
		// listener and leave the other one running.
		if (intent.getAction().equalsIgnoreCase("unRegisterGpsLocationListener") && (CommonUtils.getLocationManager(context) != null) && (CommonUtils.locationListener != null))
		{
			CommonUtils.getLocationManager(context).removeUpdates(CommonUtils.locationListener);
			CommonUtils.locationListener = null;
		}
		if (intent.getAction().equalsIgnoreCase("unRegisterNetworkLocationListener") && (CommonUtils.getLocationManager(context) != null) && (CommonUtils.locationErrorListener != null))
		{
			CommonUtils.getLocationManager(context).removeUpdates(CommonUtils.locationErrorListener);
			CommonUtils.locationErrorListener = null;
		}
	}

	public static class NetworkLocationListener implements LocationListener
	{
		@Override
		public void onLocationChanged(final Location location)
		{
			if (location != null)
			{
				final Bundle bundleMeta = new Bundle();
				// The fix is broadcast with leading constant 200 and then stored as text in the
				// order latitude, longitude, accuracy, altitude, which differs from the Coordinate
				// argument order; for example lat 12.5, lon 77.6, accuracy 8.0 and altitude 900.0
				// are stored as "12.5,77.6,8.0,900.0".
				final Coordinate data = new Coordinate(200,location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy());
				bundleMeta.putParcelable("requestMetaData", data);
				final Intent ii = new Intent("networkLocationReceiver");
				ii.putExtras(bundleMeta);
				AppUtils.sendLocalBroadcast(appContext, ii);

				DataStore.setValueIntoKeyValueTable(appContext, "currentLocation", "" + location.getLatitude() + "," + location.getLongitude()
						+ "," + location.getAccuracy()
						+ "," + location.getAltitude());
			}
		}

		@Override
		public void onProviderDisabled(final String s)
		{
		}

		@Override
		public void onProviderEnabled(final String s)
		{
		}

		@Override
		public void onStatusChanged(final String s, final int i, final Bundle bundle)
		{
		}
	}

	public static class GpsLocationListener implements LocationListener
	{
		@Override
		public void onLocationChanged(final Location location)
		{
			if(location == null) {
				return;
			}
			// Fixes without altitude are dropped entirely, and GPS fixes, unlike network fixes,
			// are only broadcast with leading constant 300 and never written to the key-value
			// store.
			if(!location.hasAltitude()) {
				return;
			}
			final Bundle bundleMeta = new Bundle();

			final Coordinate data = new Coordinate(300,location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy());

			bundleMeta.putParcelable("requestMetaData", data);
			final Intent ii = new Intent("gpsLocationReceiver");
			ii.putExtras(bundleMeta);
			AppUtils.sendLocalBroadcast(appContext, ii);
		}

		@Override
		public void onProviderDisabled(final String s)
		{
		}

		@Override
		public void onProviderEnabled(final String s)
		{
		}

		@Override
		public void onStatusChanged(final String s, final int i, final Bundle bundle)
		{
		}
	}
}
