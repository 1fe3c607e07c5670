/*
 * Rebuilds AdPack objects from a Parcel by filling a new AdPack through AdPack.readFrom. newArray
 * allocates an AdPack array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class FooterCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        AdPack item = new AdPack();
        AdPack.readFrom(item, source);
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new AdPack[size];
    }

}
