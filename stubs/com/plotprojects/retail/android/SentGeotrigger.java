// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.SentGeotrigger
// (the SDK is not served); only the members this app calls.
package com.plotprojects.retail.android;

import android.os.Parcel;
import android.os.Parcelable;

import app.bridge.SentGeotriggerCreator;
import app.model.LatLng2;

/** A geotrigger that was handed to the app, with the time it was sent and, when handled, that time. */
public class SentGeotrigger implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SentGeotriggerCreator();

    public final String campaignId;
    public final String regionId;
    public final String matchId;
    public final String name;
    public final String data;
    public final LatLng2 regionLatLng;
    public final int matchRange;
    public final String regionType;
    public final String trigger;
    public final int dwellingMinutes;
    public final long dateSent;
    /** -1 while the geotrigger was not handled. */
    public final long dateOpened;

    public SentGeotrigger(String campaignId, String regionId, String matchId, String name, String data,
                          double latitude, double longitude, int matchRange, String regionType,
                          String trigger, int dwellingMinutes, long dateSent, long dateOpened) {
        this.campaignId = campaignId;
        this.regionId = regionId;
        this.matchId = matchId;
        this.name = name;
        this.data = data;
        this.regionLatLng = new LatLng2(latitude, longitude);
        this.matchRange = matchRange;
        this.regionType = regionType;
        this.trigger = trigger;
        this.dwellingMinutes = dwellingMinutes;
        this.dateSent = dateSent;
        this.dateOpened = dateOpened;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public long getDateSent() {
        return dateSent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same field order as SentGeotriggerCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(campaignId);
        dest.writeString(regionId);
        dest.writeString(matchId);
        dest.writeString(name);
        dest.writeString(data);
        dest.writeDouble(regionLatLng.latitude);
        dest.writeDouble(regionLatLng.longitude);
        dest.writeString(regionType);
        dest.writeInt(dwellingMinutes);
        dest.writeInt(matchRange);
        dest.writeString(trigger);
        dest.writeLong(dateSent);
        dest.writeLong(dateOpened);
    }
}
