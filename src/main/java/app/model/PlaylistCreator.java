/*
 * Rebuilds a Playlist from a Parcel by filling a fresh instance through Playlist.readInto, and
 * creates Playlist arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaylistCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        Playlist result = new Playlist();
        Playlist.readInto(result, parcel);
        return result;
    }


    @Override
    public Object[] newArray(int size) {
        return new Playlist[size];
    }

}
