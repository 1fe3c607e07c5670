/*
 * Rebuilds an ItemList from a Parcel by filling a fresh instance through ItemList.readInto, and
 * creates ItemList arrays of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        ItemList result = new ItemList();
        ItemList.readInto(result, parcel);
        return result;
    }


    @Override
    public Object[] newArray(int size) {
        return new ItemList[size];
    }

}
