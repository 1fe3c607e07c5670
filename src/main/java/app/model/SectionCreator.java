/*
 * Rebuilds a Country from a Parcel by filling a fresh instance through Country.readInto, and
 * creates Country arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SectionCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        Country result = new Country();
        Country.readInto(result, parcel);
        return result;
    }


    @Override
    public Object[] newArray(int size) {
        return new Country[size];
    }

}
