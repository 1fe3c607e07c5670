/*
 * Parcelable holder for a title and a list of RecordItem entries. The parcel carries the title,
 * the entry count, then each entry, and reading follows that order exactly.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RecordBundle implements Parcelable {

    public ArrayList<RecordItem> items = null;
    public String title = "";

    public RecordBundle() {
        this.title = "";
        this.items = new ArrayList<RecordItem>();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		int size = items.size();
		dest.writeInt(size);
		for (int i=0; i<size; i++) {
            dest.writeParcelable(items.get(i), flags);
		}
	}

	public static void readFromParcel(RecordBundle obj, Parcel source) {
    	obj.readFromParcel(source);
	}

	/**
	 * Adds parsed entries onto the existing list without clearing it, so reading twice into one
	 * object duplicates entries; RecordBundleCreator always reads into a new, empty bundle.
	 */
	public final void readFromParcel(Parcel source) {
        title = source.readString();
        int size = source.readInt();
        for (int i=0; i<size; i++) {
            RecordItem x = source.readParcelable(RecordBundle.class.getClassLoader());
            items.add(x);
        }
	}

	public static final Creator<RecordBundle> CREATOR = new RecordBundleCreator();

}
