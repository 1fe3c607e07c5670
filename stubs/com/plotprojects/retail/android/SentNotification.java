// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.SentNotification
// (the SDK is not served); only the members this app calls.
package com.plotprojects.retail.android;

import android.os.Parcel;
import android.os.Parcelable;

import app.bridge.SentNotificationCreator;
import app.model.LatLng2;

/** A notification that was shown, with the time it was sent and, when opened, the time it was opened. */
public class SentNotification implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SentNotificationCreator();

    public final String campaignId;
    public final String regionId;
    public final String matchId;
    public final String message;
    public final String data;
    public final LatLng2 regionLatLng;
    public final int matchRange;
    public final String handlerType;
    public final String regionType;
    public final String trigger;
    public final int dwellingMinutes;
    public final long dateSent;
    /** -1 while the notification was not opened. */
    public final long dateOpened;

    public SentNotification(String campaignId, String regionId, String matchId, String message, String data,
                            double latitude, double longitude, int matchRange, String handlerType,
                            String regionType, String trigger, int dwellingMinutes, long dateSent,
                            long dateOpened) {
        this.campaignId = campaignId;
        this.regionId = regionId;
        this.matchId = matchId;
        this.message = message;
        this.data = data;
        this.regionLatLng = new LatLng2(latitude, longitude);
        this.matchRange = matchRange;
        this.handlerType = handlerType;
        this.regionType = regionType;
        this.trigger = trigger;
        this.dwellingMinutes = dwellingMinutes;
        this.dateSent = dateSent;
        this.dateOpened = dateOpened;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getMatchId() {
        return matchId;
    }

    public long getDateSent() {
        return dateSent;
    }

    public long getDateOpened() {
        return dateOpened;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same field order as SentNotificationCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(campaignId);
        dest.writeString(regionId);
        dest.writeString(matchId);
        dest.writeString(message);
        dest.writeString(data);
        dest.writeDouble(regionLatLng.latitude);
        dest.writeDouble(regionLatLng.longitude);
        dest.writeString(regionType);
        dest.writeInt(dwellingMinutes);
        dest.writeInt(matchRange);
        dest.writeString(handlerType);
        dest.writeString(trigger);
        dest.writeLong(dateSent);
        dest.writeLong(dateOpened);
    }
}
