/*
 * Pairs a label with a list of Report objects and moves both through a parcel. writeToParcel
 * writes the label, the item count and then each item, and readFromParcel reads them back in that
 * order. indexOfItem finds a report's position, but only for reports whose kind is positive.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemList2 implements Parcelable {
    public static final Parcelable.Creator<ItemList2> CREATOR = new ItemList2Creator();
    public ArrayList<Report> items;
    public String label;

    public ItemList2() {
        this.label = "";
        items = new ArrayList<>();
    }

    public static void readInto(ItemList2 itemList, Parcel parcel) {
        itemList.readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        int size = this.items.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; ++index)
            parcel.writeParcelable(this.items.get(index), flags);
    }

    /**
     * Appends to items rather than replacing it, so the list matches the parcel only when it
     * starts empty, as it does from ItemList2Creator.
     */
    public final void readFromParcel(Parcel parcel) {
        label = parcel.readString();
        int count = parcel.readInt();
        for (int i = 0; i < count; ++i) {
            Report itemLabel = (Report) parcel.readParcelable(ItemList2.class.getClassLoader());
            items.add(itemLabel);
        }
    }

    /**
     * Returns -1 without searching when kind is zero or negative. Otherwise ArrayList.indexOf
     * gives the first index whose element equals report, or -1.
     */
    public int indexOfItem(Report report) {
        if (report.kind > 0)
            return items.indexOf(report); else
            return -1;
    }

}
