/*
 * Builds a DataBlock and fills it from the parcel through DataBlock.readInto; newArray gives a
 * DataBlock array of null slots.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProfileCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        DataBlock dataBlock = new DataBlock();
        DataBlock.readInto(dataBlock, parcel);
        return dataBlock;
    }

    public Object[] newArray(int i) {
        return new DataBlock[i];
    }
}
