/*
 * Rebuilds GroupList from a Parcel: readInto fills the empty items list of a new instance with the
 * parcelled Tags. newArray allocates GroupList arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class GroupListCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        GroupList item = new GroupList();
        GroupList.readInto(item, source);
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new GroupList[size];
    }

}
