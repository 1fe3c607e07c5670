/*
 * Rebuilds Stats from a Parcel by building a default Stats and filling it through Stats.readInto.
 * newArray allocates a Stats array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatsCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        Stats item = new Stats();
        Stats.readInto(item, source);
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new Stats[size];
    }

}
