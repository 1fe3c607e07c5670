/*
 * Parcelable holder for a title and a list of Category2 items. writeToParcel emits the title, a
 * count, then each item, and readFromParcel consumes them in that same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemBundle implements Parcelable {

    public ArrayList<Category2> items = null;
    public String title = "";

    public ItemBundle() {
        this.title = "";
        this.items = new ArrayList<Category2>();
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

	public static void readFromParcel(ItemBundle obj, Parcel source) {
    	obj.readFromParcel(source);
	}

	/**
	 * Appends to items rather than replacing it, so it expects the empty list the constructor
	 * creates; ItemBundleCreator always reads into a fresh instance.
	 */
	public final void readFromParcel(Parcel source) {
        title = source.readString();
        int size = source.readInt();
        for (int i=0; i<size; i++) {
            Category2 x = source.readParcelable(ItemBundle.class.getClassLoader());
            items.add(x);
        }
	}

	public static final Creator<ItemBundle> CREATOR = new ItemBundleCreator();

}
