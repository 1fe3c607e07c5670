/*
 * Builds each StringPair straight from the parcel through its Parcel constructor; newArray returns
 * null slots.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return new StringPair(parcel);
    }

    public Object[] newArray(int i) {
        return new StringPair[i];
    }
}
