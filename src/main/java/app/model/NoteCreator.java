/*
 * Rebuilds Episode objects from a Parcel by creating an empty Episode and passing it to
 * Episode.readInto. newArray allocates an Episode array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NoteCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        Episode item = new Episode();
        Episode.readInto(item, source);
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new Episode[size];
    }

}
