/*
 * Parcelable creator that rebuilds a SentNotification from a parcel, reading fields in the fixed
 * order they were written: the SentGeotrigger layout plus a handlerType string before trigger.
 */
package app.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.plotprojects.retail.android.SentNotification;

public final class SentNotificationCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		String campaignId = source.readString();
		String regionId = source.readString();
		String matchId = source.readString();
		String message = source.readString();
		String data = source.readString();
		double latitude = source.readDouble();
		double longitude = source.readDouble();
		String regionType = source.readString();
		int dwellingMinutes = source.readInt();
		int matchRange = source.readInt();
		String handlerType = source.readString();
		String trigger = source.readString();
		long sentTimestamp = source.readLong();
		long handledTimestamp = source.readLong();
		// The read order differs from the constructor order: matchRange and handlerType are passed
		// before regionType.
		return new SentNotification(campaignId, regionId, matchId, message, data, latitude, longitude, matchRange,
				handlerType, regionType, trigger, dwellingMinutes, sentTimestamp, handledTimestamp);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SentNotification[size];
	}
}
