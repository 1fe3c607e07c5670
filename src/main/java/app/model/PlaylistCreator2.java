/*
 * Rebuilds a Playlist2 from a Parcel by filling a newly constructed instance, whose empty tracks
 * list receives the read entries.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaylistCreator2 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        Playlist2 x=new Playlist2();
        Playlist2.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size){
        return new Playlist2[size];
    }


}
