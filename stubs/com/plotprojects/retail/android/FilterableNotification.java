// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.FilterableNotification
// (the SDK is not served); only the members this app calls.
package com.plotprojects.retail.android;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

import app.bridge.NotificationFactory;

/** A matched campaign notification that the app may filter or edit before it is shown. */
public class FilterableNotification extends BaseTrigger {
    /** Builds and copies notifications for the matching service. */
    public static final NotificationFactory CODEC = new NotificationFactory();

    public final String category;
    public final int priority;
    public final String handlerType;
    public final String regionType;
    public final String sound;
    public final boolean handled;
    public String message;
    public int notificationSmallIcon;
    public int notificationAccentColor;
    /** A notification the app built itself in its filter; null to let the plugin build one. */
    public Notification notification;

    public FilterableNotification(String campaignId, String regionId, String category, int priority,
                                  String matchId, String message, String data, double geofenceLatitude,
                                  double geofenceLongitude, int matchRange, String handlerType,
                                  String trigger, int dwellingMinutes, int notificationSmallIcon,
                                  int notificationAccentColor, boolean handled, String sound,
                                  String regionType) {
        super(campaignId, regionId, matchId, data, geofenceLatitude, geofenceLongitude, matchRange,
                trigger, dwellingMinutes);
        this.category = category;
        this.priority = priority;
        this.message = message;
        this.handlerType = handlerType;
        this.notificationSmallIcon = notificationSmallIcon;
        this.notificationAccentColor = notificationAccentColor;
        this.handled = handled;
        this.sound = sound;
        this.regionType = regionType;
    }

    public static boolean isHandled(FilterableNotification notification) {
        return notification.handled;
    }

    public static String soundOf(FilterableNotification notification) {
        return notification.sound;
    }

    public static String regionTypeOf(FilterableNotification notification) {
        return notification.regionType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHandlerType() {
        return handlerType;
    }

    public String getRegionType() {
        return regionType;
    }

    public int getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    public void setNotificationSmallIcon(int notificationSmallIcon) {
        this.notificationSmallIcon = notificationSmallIcon;
    }

    public int getNotificationAccentColor() {
        return notificationAccentColor;
    }

    public void setNotificationAccentColor(int notificationAccentColor) {
        this.notificationAccentColor = notificationAccentColor;
    }

    public Notification getNotification() {
        return notification;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(campaignId);
        dest.writeString(regionId);
        dest.writeString(category);
        dest.writeInt(priority);
        dest.writeString(matchId);
        dest.writeString(message);
        dest.writeString(data);
        dest.writeDouble(geofenceLatitude);
        dest.writeDouble(geofenceLongitude);
        dest.writeInt(matchRange);
        dest.writeString(handlerType);
        dest.writeString(trigger);
        dest.writeInt(dwellingMinutes);
        dest.writeInt(notificationSmallIcon);
        dest.writeInt(notificationAccentColor);
        dest.writeInt(handled ? 1 : 0);
        dest.writeString(sound);
        dest.writeString(regionType);
        dest.writeInt(internalId);
        dest.writeParcelable(notification, flags);
    }

    public static final Parcelable.Creator<FilterableNotification> CREATOR = new Parcelable.Creator<FilterableNotification>() {
        @Override
        public FilterableNotification createFromParcel(Parcel in) {
            FilterableNotification result = new FilterableNotification(in.readString(), in.readString(),
                    in.readString(), in.readInt(), in.readString(), in.readString(), in.readString(),
                    in.readDouble(), in.readDouble(), in.readInt(), in.readString(), in.readString(), in.readInt(),
                    in.readInt(), in.readInt(), in.readInt() != 0, in.readString(), in.readString());
            result.internalId = in.readInt();
            result.notification = in.readParcelable(Notification.class.getClassLoader());
            return result;
        }

        @Override
        public FilterableNotification[] newArray(int size) {
            return new FilterableNotification[size];
        }
    };
}
