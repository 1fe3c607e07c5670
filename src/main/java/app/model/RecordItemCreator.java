/*
 * Recreates a RecordItem from a Parcel by filling a freshly constructed instance through the
 * static readFromParcel helper.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordItemCreator implements Parcelable.Creator<RecordItem> {

	@Override
    public RecordItem createFromParcel(Parcel source) {
        RecordItem obj = new RecordItem();
    	RecordItem.readFromParcel(obj, source);
    	return obj;
    }

    @Override
    public RecordItem[] newArray(int size) {
        return new RecordItem[size];
    }

}
