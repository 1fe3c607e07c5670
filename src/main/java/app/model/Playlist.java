/*
 * Holds a named list of CentreItem entries, written to a Parcel as name, count and each item.
 * readFromParcel reads them back in that order, and PlaylistCreator reaches it through readInto.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Playlist implements Parcelable {

    public String name = "";
    public ArrayList<CentreItem> items = null;


    public Playlist() {
        this.name = "";
        this.items = new ArrayList<CentreItem>();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static void readInto(Playlist target, Parcel parcel) {
        target.readFromParcel(parcel);
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);

        int count = this.items.size();
        parcel.writeInt(count);
        for (int i = 0; i < count; i += 1) {
            parcel.writeParcelable(this.items.get(i), flags);
        }
    }


    /**
     * Appends to items, relying on the constructor's empty list for a clean copy.
     */
    public final void readFromParcel(Parcel parcel) {
        this.name = parcel.readString();

        int count = parcel.readInt();
        for (int i = 0; i < count; i += 1) {
            CentreItem item = parcel.readParcelable(Playlist.class.getClassLoader());
            this.items.add(item);
        }
    }


    /**
     * Items with an empty id are never searched and give -1. Otherwise the position comes from
     * ArrayList.indexOf, so it depends on how CentreItem defines equals.
     */
    public int indexOfItem(CentreItem item) {
        if (item.id.length() <= 0) {
            return -1;
        }
        return this.items.indexOf(item);
    }


    public static final Creator<Playlist> CREATOR = new PlaylistCreator();

}
