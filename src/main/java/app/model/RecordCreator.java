/*
 * Rebuilds a Record from a Parcel by filling a fresh instance through Record.readInto, and creates
 * Record arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        Record result = new Record();
        Record.readInto(result, parcel);
        return result;
    }


    @Override
    public Object[] newArray(int size) {
        return new Record[size];
    }

}
