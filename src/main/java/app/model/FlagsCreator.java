/*
 * Rebuilds Flags from a Parcel by building a default instance, filling every field through
 * Flags.readInto and returning it. newArray allocates a Flags array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagsCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        Flags item = new Flags();
        Flags.readInto(item, source);
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new Flags[size];
    }

}
