/*
 * Rebuilds Label objects from a Parcel by constructing a Label with an empty-string argument and
 * then letting Label.readInto fill it. newArray allocates a Label array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        Label item = new Label("");
        Label.readInto(item, source);
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new Label[size];
    }

}
