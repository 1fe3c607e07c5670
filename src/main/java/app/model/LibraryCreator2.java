/*
 * Rebuilds a Library2 from a Parcel by filling a newly constructed instance, whose empty items
 * list receives the read entries.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LibraryCreator2 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        Library2 x=new Library2();
        Library2.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size){
        return new Library2[size];
    }


}
