/*
 * Builds a Record3 and fills it from the parcel through Record3.readInto; newArray gives a Record3
 * array of null slots.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareTargetCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        Record3 record3 = new Record3();
        Record3.readInto(record3, parcel);
        return record3;
    }

    public Object[] newArray(int i) {
        return new Record3[i];
    }
}
