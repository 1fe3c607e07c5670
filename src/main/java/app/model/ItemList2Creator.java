/*
 * Rebuilds an ItemList2 from a fresh instance with an empty list, which readInto then fills with
 * the label and items from the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemList2Creator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        ItemList2 itemList2 = new ItemList2();
        ItemList2.readInto(itemList2, parcel);
        return itemList2;
    }

    public Object[] newArray(int i) {
        return new ItemList2[i];
    }
}
