/*
 * Rebuilds an Album2 from a Parcel by filling a newly constructed instance, whose empty songs list
 * receives the read entries.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AlbumCreator2 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        Album2 x=new Album2();
        Album2.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size){
        return new Album2[size];
    }


}
