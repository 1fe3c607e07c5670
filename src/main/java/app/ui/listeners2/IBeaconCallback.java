/*
 * Receives iBeacon scan callbacks from the Kontakt SDK on behalf of a BeaconLocationFragment. Each
 * discovered or updated beacon is first written to the main log file as one line listing its
 * properties, then passed to storeBeacon, which converts it to a Stats record and inserts or
 * replaces it in the fragment's beacon list. The log tag and the beacon list are both reached
 * through static accessors on BeaconLocationFragment, so this listener keeps no data of its own.
 * Failures for a single beacon are caught and logged by their message.
 */
package app.ui.listeners2;

import com.kontakt.sdk.android.ble.device.BeaconDevice;
import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleIBeaconListener;
import com.kontakt.sdk.android.common.Proximity;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.List;

import app.log.Logger;
import app.model.Stats;

public class IBeaconCallback extends SimpleIBeaconListener{

	/**
	 * Fragment whose log tag and beacon list every callback uses; it is set once and only read
	 * afterwards.
	 */
	public final BeaconLocationFragment beaconScanner;

	public IBeaconCallback(BeaconLocationFragment beaconScanner) {
		super();
		this.beaconScanner = beaconScanner;
	}
	/**
	 * The casts to BeaconDevice assume the SDK passes that implementation; a ClassCastException is
	 * caught below, and in that case the beacon is neither logged nor stored.
	 */
	@Override
	public void onIBeaconDiscovered(IBeaconDevice beacon, final IBeaconRegion region) {

		try{
			String uniqueId = "UniqueId : "+beacon.getUniqueId();
			
			uniqueId += "  ------   Address : "+beacon.getAddress();
			uniqueId += "  ------   Battery : "+beacon.getBatteryPower();
			uniqueId += "  ------   Distance : "+beacon.getDistance();
			uniqueId += "  ------   FirmwareVersion : "+beacon.getFirmwareVersion();
			uniqueId += "  ------   Major : "+((BeaconDevice) beacon).getMajor();
			uniqueId += "  ------   Minor : "+((BeaconDevice) beacon).getMinor();
			uniqueId += "  ------   Name : "+beacon.getName();
			uniqueId += "  ------   Profile : "+beacon.getProfile().toString();
			uniqueId += "  ------   Proximity : "+beacon.getProximity();
			uniqueId += "  ------   UUID : "+((BeaconDevice) beacon).getProximityUUID();
			uniqueId += "  ------   Rssi : "+beacon.getRssi();
			uniqueId += "  ------   TimeStamp : "+beacon.getTimestamp();
			uniqueId += "  ------   TxPower : "+beacon.getTxPower();

			

			Logger.logToMainFile(BeaconLocationFragment.getLogTag(beaconScanner), "KONKACT : IBeacon discovered: "+uniqueId);
			storeBeacon(beacon);
		}catch(Exception e){
			Logger.logToMainFile(BeaconLocationFragment.getLogTag(beaconScanner), e.getMessage());
		}

	}
	/**
	 * Logs and stores each beacon in the batch exactly as on discovery. Every beacon has its own
	 * try block, so one failing beacon does not stop the rest.
	 */
	@Override
	public void onIBeaconsUpdated(List<IBeaconDevice> beacons, final IBeaconRegion region) {

		for(IBeaconDevice beacon : beacons){
			try{
				String uniqueId = "UniqueId : "+beacon.getUniqueId();

				uniqueId += "  ------   Address : "+beacon.getAddress();
				uniqueId += "  ------   Battery : "+beacon.getBatteryPower();
				uniqueId += "  ------   Distance : "+beacon.getDistance();
				uniqueId += "  ------   FirmwareVersion : "+beacon.getFirmwareVersion();
				uniqueId += "  ------   Major : "+((BeaconDevice) beacon).getMajor();
				uniqueId += "  ------   Minor : "+((BeaconDevice) beacon).getMinor();
				uniqueId += "  ------   Name : "+beacon.getName();
				uniqueId += "  ------   Profile : "+beacon.getProfile().toString();
				uniqueId += "  ------   Proximity : "+beacon.getProximity();
				uniqueId += "  ------   UUID : "+((BeaconDevice) beacon).getProximityUUID();
				uniqueId += "  ------   Rssi : "+beacon.getRssi();
				uniqueId += "  ------   TimeStamp : "+beacon.getTimestamp();
				uniqueId += "  ------   TxPower : "+beacon.getTxPower();


				Logger.logToMainFile(BeaconLocationFragment.getLogTag(beaconScanner), "KONKACT : IBeacon Updated: "+uniqueId);
				storeBeacon(beacon);
			}catch(Exception e){
				Logger.logToMainFile(BeaconLocationFragment.getLogTag(beaconScanner), e.getMessage());
			}
		}

	}

	/**
	 * Beacon readings are carried in Stats fields as follows: distance in ratio, address in
	 * description, major and minor in startTime and endTime, name in unit, TX power in depth,
	 * unique id in label and proximity UUID in format.
	 */
	public void storeBeacon(IBeaconDevice beacon) {

		try{
			Stats stats  = new Stats();
			stats.ratio = beacon.getDistance();
			stats.description = beacon.getAddress();
			stats.startTime = ((BeaconDevice) beacon).getMajor();
			stats.endTime = ((BeaconDevice) beacon).getMinor();
			stats.unit = beacon.getName();
			stats.depth = beacon.getTxPower();
			stats.prefix = "";
			// Proximity is coded into count as UNKNOWN 0, NEAR 1, IMMEDIATE 2 and FAR 3, so count
			// does not grow with nearness: an IMMEDIATE beacon gets 2, a NEAR one gets 1. Any
			// other value leaves count as the Stats constructor set it.
			if(beacon.getProximity() == Proximity.FAR){
				stats.count = 3;
			}else if(beacon.getProximity() == Proximity.NEAR){
				stats.count = 1;
			}else if(beacon.getProximity() == Proximity.IMMEDIATE){
				stats.count = 2;
			}else if(beacon.getProximity() == Proximity.UNKNOWN){
				stats.count = 0;
			}
			stats.label = beacon.getUniqueId();
			// A null proximity UUID throws here, and the beacon is then not stored.
			stats.format = ((BeaconDevice) beacon).getProximityUUID().toString();
			// Upsert: if indexOfTrack finds a matching entry, it is replaced in place, so a beacon
			// seen again updates its entry and adds no duplicate; otherwise the record is
			// appended. What counts as a match is decided by indexOfTrack.
			int index = BeaconLocationFragment.getBeaconList(beaconScanner).indexOfTrack(stats);
			if(index != -1){
				BeaconLocationFragment.getBeaconList(beaconScanner).tracks.set(index, stats);
			}else{
				BeaconLocationFragment.getBeaconList(beaconScanner).tracks.add(stats);
			}

		}catch(Exception e){
			Logger.logToMainFile(BeaconLocationFragment.getLogTag(beaconScanner), e.getMessage());
		}
	}
	
}
