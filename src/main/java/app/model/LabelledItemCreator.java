/*
 * Recreates a LabelledItem from a Parcel by starting from the constructor defaults, code -1 and
 * null strings, and overwriting them from the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelledItemCreator implements Parcelable.Creator<LabelledItem> {

	@Override
    public LabelledItem createFromParcel(Parcel source) {
        LabelledItem obj = new LabelledItem();
    	LabelledItem.readFromParcel(obj, source);
    	return obj;
    }

    @Override
    public LabelledItem[] newArray(int size) {
        return new LabelledItem[size];
    }

}
