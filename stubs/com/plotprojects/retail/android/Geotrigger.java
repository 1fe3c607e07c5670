// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.Geotrigger
// (the SDK is not served); only the members this app calls.
package com.plotprojects.retail.android;

import android.os.Parcel;
import android.os.Parcelable;

import app.bridge.GeotriggerFactory;

/** A matched campaign without a notification, handed to the app's geotrigger handler. */
public class Geotrigger extends BaseTrigger {
    /** Builds geotriggers for the matching service. */
    public static final GeotriggerFactory CODEC = new GeotriggerFactory();

    public final String name;
    public final boolean handled;
    public final String sound;

    public Geotrigger(String campaignId, String regionId, String matchId, String name, String data,
                      double geofenceLatitude, double geofenceLongitude, int matchRange, String trigger,
                      int dwellingMinutes, boolean handled, String sound) {
        super(campaignId, regionId, matchId, data, geofenceLatitude, geofenceLongitude, matchRange,
                trigger, dwellingMinutes);
        this.name = name;
        this.handled = handled;
        this.sound = sound;
    }

    public static boolean isHandled(Geotrigger geotrigger) {
        return geotrigger.handled;
    }

    public String getName() {
        return name;
    }

    public String getRegionType() {
        return "geofence";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(campaignId);
        dest.writeString(regionId);
        dest.writeString(matchId);
        dest.writeString(name);
        dest.writeString(data);
        dest.writeDouble(geofenceLatitude);
        dest.writeDouble(geofenceLongitude);
        dest.writeInt(matchRange);
        dest.writeString(trigger);
        dest.writeInt(dwellingMinutes);
        dest.writeInt(handled ? 1 : 0);
        dest.writeString(sound);
        dest.writeInt(internalId);
    }

    public static final Parcelable.Creator<Geotrigger> CREATOR = new Parcelable.Creator<Geotrigger>() {
        @Override
        public Geotrigger createFromParcel(Parcel in) {
            Geotrigger result = new Geotrigger(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readDouble(), in.readDouble(), in.readInt(), in.readString(),
                    in.readInt(), in.readInt() != 0, in.readString());
            result.internalId = in.readInt();
            return result;
        }

        @Override
        public Geotrigger[] newArray(int size) {
            return new Geotrigger[size];
        }
    };
}
