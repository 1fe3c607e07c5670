/*
 * Shows a list of stores on a Google map as red pins and opens a detail screen when a pin's info
 * window is tapped. The list arrives as a parcelable under "storelist" in the launching intent.
 * onCreate reads the list and asks for the map asynchronously. Markers can only be placed once
 * onMapReady has stored the map, so addStoreMarkers is called from both places and returns early
 * while map is null. Each placed marker's id is recorded in markerIndex against its record key,
 * which lets onInfoWindowClick find the record again. A broadcast receiver, registered in onCreate
 * and removed in onDestroy, closes the screen on the kill action.
 */
package selnevik.vms.ui.teo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import core.text.StringUtils;

import app.analytics.ItemAnalytics;
import image.cache.ImageLoader;
import app.log.Logger;
import app.model.AdPack;
import app.model.PathNode;
import app.model.Record3;
import app.model.Request;
import app.ui.listeners2.BaseActivity;
import app.util2.AppUtils;
import app.util2.DialogUtils;

import java.util.Hashtable;

import loyaltycommunication.lingerie.R;

public class MapViewActivity extends BaseActivity implements GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback 
{
	/**
	 * Null until onMapReady runs; every map operation in this class depends on it.
	 */
	public GoogleMap map = null;
	public        AdPack storeList    = null;
	public        LatLng firstLocation= null; // used to hold the first location from the store list 
	public        String logTag       = MapViewActivity.class.getSimpleName();
	public        PathNode referenceId   = null;
	/**
	 * Maps a marker id string to the store record key it was created for; initMap creates it.
	 */
	public        Hashtable<String, Integer>   markerIndex;
	public        ImageLoader  helper;
	public        MapKillReceiver killReceiver=null;

	public static Hashtable getMarkerIndex(MapViewActivity activity)
	{
		return activity.markerIndex;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.to_map_view);

		ItemAnalytics.logViewItem("Stores Map View");
		helper=new ImageLoader (this);
		// The null check keeps a receiver that is already held from being registered a second
		// time.
		if(killReceiver==null) {
			killReceiver=new MapKillReceiver();
			IntentFilter intentFilter = StringUtils.createIntentFilter("filter.killYourselfNow");
			AppUtils.registerReceiver(this, killReceiver,intentFilter);				
		}
		Intent intent = getIntent();
		if (intent != null) 
		{
			storeList = intent.getParcelableExtra("storelist");
		}

		// Read the reference ID from bundle.
		if (this.referenceId == null && savedInstanceState != null) 
		{
			Parcelable savedState = savedInstanceState.getParcelable("reference_id");
			if (savedState != null) 
			{
				// referenceId is restored only here and only when still null; onSaveInstanceState
				// writes it back under the same key.
				this.referenceId = (PathNode)savedState;
			}
		}
		// addStoreMarkers returns at once if the map callback has not run yet; onMapReady repeats
		// the call once the map exists.
		initMap(); 
		addStoreMarkers();
	}

	/**
	 * Initializes the map object and other required parameters 
	 */
	public void initMap()
	{
		try
		{
			MapFragment fragment = ((MapFragment) getFragmentManager().findFragmentById(R.id.map));
			fragment.getMapAsync(this);   // calls the on MapReady 			
			// markerIndex is assigned after getMapAsync, so it stays null if the fragment lookup
			// or that call throws and the exception is only logged.
			markerIndex=new Hashtable<>();
		}
		catch(Exception parseEx)
		{
			Logger.logToMainFile(logTag, parseEx.getMessage());
		}	
	}

	public void addStoreMarkers() {

		if(this.map==null)
			return;
		// A missing list, missing items or an empty items list shows a short toast and places no
		// markers.
		if(this.storeList==null ||   
				this.storeList.items==null || this.storeList.items.size()<=0)
		{
			DialogUtils.showToastResourceShort(MapViewActivity.this, R.string.no_stores_available);
		} else {

			this.map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
			for(Record3 record:this.storeList.items) 
			{
				// Null records and keys of zero or below are skipped, so only positive keys enter
				// markerIndex; version and locale are passed as the latitude and longitude
				// strings.
				if(record!=null && record.key>0)
					addStoreMarker(record.key, record.title, record.path, record.tag, record.version, record.locale); 
			}
			this.map.setOnInfoWindowClickListener(this);//listen the marker click event
			// When a first location exists, the camera jumps there at zoom 13, and then animates
			// out to zoom 10 over 2000 ms.
			if(this.firstLocation!=null)
				this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.firstLocation, 13.0F));
			this.map.animateCamera(CameraUpdateFactory.zoomTo(10.0F),2000,null);
		}
	}
	@Override
	public void onMapReady(GoogleMap map) {
		//Post-processing when the map is ready.
		this.map=map;
		// Map settings are applied first, then markers are placed now that map is non-null.
		configureMap();
		addStoreMarkers();
	}

	public void configureMap()
	{
		this.map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		this.map.setBuildingsEnabled(true);
		this.map.setTrafficEnabled(true);
		this.map.setIndoorEnabled(true);
		try
		{
			// setMyLocationEnabled throws SecurityException when location permission is not
			// granted; the exception is logged and the map works without the location layer.
			this.map.setMyLocationEnabled(true);
		}
		catch(SecurityException e)
		{
			Logger.logToMainFile(logTag, e.getMessage());
		}

		this.map.getUiSettings().setZoomControlsEnabled(true);
		this.map.animateCamera(CameraUpdateFactory.zoomTo(10.0F),2000,null);
	}

	/**
	 * Turns one store into a marker. Blank or null coordinate strings become "0.0", so a store
	 * without coordinates is placed at 0,0 rather than skipped. A string that does not parse as a
	 * double throws NumberFormatException, which is logged, and no marker is added. For example,
	 * lat "59.9" with longi "" gives a pin at 59.9, 0.0, which cannot become firstLocation.
	 */
	public void addStoreMarker(int key, String title, String snippet, String address, 
			String lat, String longi) 
	{	
		try
		{

			if(lat==null || lat.trim().length()<=0)
			{
				lat="0.0";
			}
			if(longi==null || longi.trim().length()<=0)
			{
				longi="0.0";
			}	

			LatLng   location   = new LatLng(Double.parseDouble(lat), Double.parseDouble(longi));
			// The test compares strings, so only coordinate strings other than the literal "0.0"
			// can set firstLocation; the first such record wins and later ones are ignored.
			if(!"0.0".equals(lat) && !"0.0".equals(longi) && this.firstLocation==null)
			{
				this.firstLocation=new LatLng(Double.parseDouble(lat), Double.parseDouble(longi));
			}

			GoogleMap        map      = this.map;						   

			MarkerOptions options = new MarkerOptions();
			options.position(location);
			options.title(title);
			options.snippet(snippet);
			options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_red_new));
			Marker a   = map.addMarker(options);
			// The Maps library assigns the marker id; storing it lets a tap on the marker lead
			// back to the record key.
			markerIndex.put(a.getId(),key);
		}
		catch(Exception parseEx)
		{
			Logger.logToMainFile(logTag, parseEx.getMessage());
		}
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();        
		// Unregisters the receiver added in onCreate and dismisses any dialogs still attached to
		// this activity.
		AppUtils.unregisterReceiver(this, killReceiver);
		killReceiver=null;      
		DialogUtils.dismissAllDialogs(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// The activity finishes with no exit animation, and the key event is still passed on
			// to the default handling.
			MapViewActivity.this.finishWithoutAnimation();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Resolves the tapped marker to its store record through markerIndex and
	 * storeList.indexOfItem. It then opens StoreDetailActivity without animation, passing the
	 * record under "storelistItem". An unknown marker leaves record null, so nothing opens; any
	 * exception during the lookup is logged.
	 */
	@Override
	public void onInfoWindowClick(final Marker marker) 
	{
		try
		{
			Record3 record = null;
			if(marker!=null && marker.getId()!=null)
			{
				int key = -1;
				if(this.markerIndex!=null && this.markerIndex.size()>0 && this.markerIndex.get(marker.getId())!=null)
				{
					if(this.markerIndex.get(marker.getId())!=null)
					{
						key = (Integer)this.markerIndex.get(marker.getId());
						int index = storeList.indexOfItem(new Record3(key));
						record = storeList.items.get(index);
					}
				}
			}
			if(record!=null)
			{
				Intent intent = new Intent(this, StoreDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("storelistItem", record);
				startActivity(intent);
			}
		}
		catch(Exception ex)
		{
			Logger.logToMainFile(logTag,ex.getMessage());
		}
	}

	@Override
	public void onPause() 
	{
		super.onPause();		
	}

	@Override
	public void onResume() 
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		// Saved so that a recreated activity can restore referenceId in onCreate.
		outState.putParcelable("reference_id", this.referenceId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart()
	{		
		super.onStart();		 
		Logger.logToMainFile(logTag, "onStart() :");
	}
	@Override
	public void onStop() 
	{
		super.onStop();		
	}
	public void finishWithoutAnimation()
	{
		finish();
		// Passing 0 for both animations removes the close transition; it is called right after
		// finish so the transition applies to this exit.
		overridePendingTransition(0, 0);   		
	}


	class MapKillReceiver extends BroadcastReceiver{

		public MapKillReceiver() {}

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null)
			{
				String action = intent.getAction();
				// The action is compared ignoring case; any other action only has its
				// "resultMetaData" extra read.
				if(action.equalsIgnoreCase("filter.killYourselfNow"))
				{
					finishWithoutAnimation();
				}
				else
				{
					Bundle extras = intent.getExtras();
					if (extras != null)
					{
						Request parcel = extras.getParcelable("resultMetaData");
					}
				}
			}
		}		
	}


	public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter 
	{
		public View infoWindowView = null;	
		public CustomInfoWindowAdapter() 
		{
			this.infoWindowView = getLayoutInflater().inflate(R.layout.custom_map_window, null);
		}
		@Override
		public View getInfoWindow(Marker marker) {	
			// Hiding and reshowing an open info window makes the map ask for its contents again.
			// Returning null from both adapter methods keeps the Maps library's default info
			// window.
			if(marker!=null)
			{	
				// an info window that is already shown is hidden and shown again
				boolean infoWindowShown = marker.isInfoWindowShown();
				if(infoWindowShown){
					marker.hideInfoWindow();
					marker.showInfoWindow();
				}
			}
			return null;
		}		

		/** The default contents are used. */
		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}
	}
}
