// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.BaseTrigger
// (the SDK is not served); only the members this app calls.
package com.plotprojects.retail.android;

import android.os.Parcelable;

/** Common data of a triggered campaign: ids, message/data texts, geofence centre and trigger. */
public abstract class BaseTrigger implements Parcelable {
    public final String campaignId;
    public final String regionId;
    public final String matchId;
    public final String data;
    public final double geofenceLatitude;
    public final double geofenceLongitude;
    public final int matchRange;
    public final String trigger;
    public final int dwellingMinutes;
    /** The plugin's own row id of the matched geofence (its notification table); the factories set it. */
    public int internalId;

    protected BaseTrigger(String campaignId, String regionId, String matchId, String data,
                          double geofenceLatitude, double geofenceLongitude, int matchRange,
                          String trigger, int dwellingMinutes) {
        this.campaignId = campaignId;
        this.regionId = regionId;
        this.matchId = matchId;
        this.data = data;
        this.geofenceLatitude = geofenceLatitude;
        this.geofenceLongitude = geofenceLongitude;
        this.matchRange = matchRange;
        this.trigger = trigger;
        this.dwellingMinutes = dwellingMinutes;
    }

    /** Id of the campaign/region pair this trigger belongs to. */
    public String getId() {
        return campaignId + ";" + regionId;
    }

    public int getInternalId() {
        return internalId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getData() {
        return data;
    }

    public double getGeofenceLatitude() {
        return geofenceLatitude;
    }

    public double getGeofenceLongitude() {
        return geofenceLongitude;
    }

    public int getMatchRange() {
        return matchRange;
    }

    public String getTrigger() {
        return trigger;
    }

    public int getDwellingMinutes() {
        return dwellingMinutes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getId() + ", " + matchId + ")";
    }
}
