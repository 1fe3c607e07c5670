/*
 * Rebuilds AdUnit objects from a Parcel by filling a new AdUnit through AdUnit.readFrom. newArray
 * allocates an AdUnit array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class HeaderCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        AdUnit item = new AdUnit();
        AdUnit.readFrom(item, source);
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new AdUnit[size];
    }

}
