/*
 * Rebuilds an Album from a Parcel by filling a fresh instance through Album.readInto, and creates
 * Album arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AlbumCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        Album result = new Album();
        Album.readInto(result, parcel);
        return result;
    }


    @Override
    public Object[] newArray(int size) {
        return new Album[size];
    }

}
