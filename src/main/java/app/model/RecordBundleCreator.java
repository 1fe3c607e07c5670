/*
 * Recreates a RecordBundle from a Parcel: a fresh bundle with an empty list is built first, then
 * filled by its own readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordBundleCreator implements Parcelable.Creator<RecordBundle> {

	@Override
    public RecordBundle createFromParcel(Parcel source) {
        RecordBundle obj = new RecordBundle();
		RecordBundle.readFromParcel(obj, source);
    	return obj;
    }

    @Override
    public RecordBundle[] newArray(int size) {
        return new RecordBundle[size];
    }

}
