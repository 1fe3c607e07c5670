/*
 * Lets Android rebuild Coordinate objects: createFromParcel calls Coordinate(Parcel), and newArray
 * allocates a Coordinate array of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CoordinateCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        return new Coordinate(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Coordinate[size];
    }

}
