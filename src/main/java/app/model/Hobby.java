package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class Hobby implements Parcelable {
    public int id = 0;
    public int index = 0;
    public String label = "";
    public String name = "";
    public boolean selected = false;

    public static final Parcelable.Creator<Hobby> CREATOR = new ReportItemCreator();

    public Hobby() {
    }

    public Hobby(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(index);
        dest.writeString(label);
        dest.writeString(name);
        dest.writeInt(selected ? 1 : 0);
    }

    public final void readFromParcel(Parcel in) {
        id = in.readInt();
        index = in.readInt();
        label = in.readString();
        name = in.readString();
        selected = in.readInt() == 1;
    }

    public static void readFrom(Hobby v, Parcel in) {
        v.readFromParcel(in);
    }
}
