/*
 * Builds a Group and fills it from the parcel through Group.readInto; newArray gives a Group array
 * of null slots.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        Group group = new Group();
        Group.readInto(group, parcel);
        return group;
    }

    public Object[] newArray(int i) {
        return new Group[i];
    }
}
