/*
 * Rebuilds BusinessHours from a Parcel by creating an empty BusinessHours and passing it to
 * BusinessHours.readInto. newArray allocates a BusinessHours array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SummaryCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        BusinessHours item = new BusinessHours();
        BusinessHours.readInto(item, source);
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new BusinessHours[size];
    }

}
