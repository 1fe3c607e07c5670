/*
 * Rebuilds a Library from a Parcel by filling a fresh instance through Library.readInto, and
 * creates Library arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LibraryCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        Library result = new Library();
        Library.readInto(result, parcel);
        return result;
    }


    @Override
    public Object[] newArray(int size) {
        return new Library[size];
    }

}
