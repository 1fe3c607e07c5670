/*
 * Rebuilds GymData objects from a Parcel by constructing one with an empty string argument and
 * letting GymData.readFrom fill it in.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultItemCreator implements Parcelable.Creator<GymData> {

	@Override
    public GymData createFromParcel(Parcel source) {
        GymData obj = new GymData("");
    	GymData.readFrom(obj, source);
    	return obj;
    }

    @Override
    public GymData[] newArray(int size) {
        return new GymData[size];
    }

}
