/*
 * Rebuilds a Record2 by filling a default instance through readInto, which replaces all five
 * values; newArray returns null slots.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Record2Creator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        Record2 record2 = new Record2();
        Record2.readInto(record2, parcel);
        return record2;
    }

    public Object[] newArray(int i) {
        return new Record2[i];
    }
}
