/*
 * Rebuilds Tag objects from a Parcel by filling a new Tag through Tag.readInto. newArray allocates
 * a Tag array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TagCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        Tag item = new Tag();
        Tag.readInto(item, source);
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new Tag[size];
    }

}
