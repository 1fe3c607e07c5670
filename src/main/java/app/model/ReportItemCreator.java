/*
 * Recreates Hobby objects from a Parcel by constructing an empty Hobby and passing it with the
 * parcel to Hobby.readFrom.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReportItemCreator implements Parcelable.Creator<Hobby> {

	@Override
    public Hobby createFromParcel(Parcel source) {
        Hobby obj = new Hobby();
    	Hobby.readFrom(obj, source);
    	return obj;
    }

    @Override
    public Hobby[] newArray(int size) {
        return new Hobby[size];
    }

}
