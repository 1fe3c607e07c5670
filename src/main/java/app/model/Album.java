/*
 * Holds a title and a list of CounterRecord entries and flattens them into an Android Parcel.
 * writeToParcel emits the title, a count, then each entry, and readFromParcel consumes them in
 * that same order, so the two methods must change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Album implements Parcelable {
    public String title = "";
    public ArrayList<CounterRecord> photos = null;


    public Album() {
        this.title = "";
        this.photos = new ArrayList();
    }


    public static void readInto(Album target, Parcel parcel) {
        target.readFromParcel(parcel);
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);

        int count = this.photos.size();
        parcel.writeInt(count);
        for (int i = 0; i < count; i += 1) {
            parcel.writeParcelable(this.photos.get(i), flags);
        }
    }


    /**
     * Appends to the existing photos list rather than replacing it, so it relies on the empty list
     * made by the constructor, which AlbumCreator provides.
     */
    public final void readFromParcel(Parcel parcel) {
        this.title = parcel.readString();

        int count = parcel.readInt();
        for (int i = 0; i < count; i += 1) {
            CounterRecord item = parcel.readParcelable(Album.class.getClassLoader());
            this.photos.add(item);
        }
    }


    public static final Creator<Album> CREATOR = new AlbumCreator();
}
