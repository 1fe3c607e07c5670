/*
 * Recreates an ItemBundle from a Parcel by building an empty instance, whose items list starts
 * empty, then reading the parcel into it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemBundleCreator implements Parcelable.Creator<ItemBundle> {

	@Override
    public ItemBundle createFromParcel(Parcel source) {
        ItemBundle obj = new ItemBundle();
        ItemBundle.readFromParcel(obj, source);
    	return obj;
    }

    @Override
    public ItemBundle[] newArray(int size) {
        return new ItemBundle[size];
    }

}
