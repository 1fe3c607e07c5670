/*
 * Holds a name, an index, a tag, an identity and a number, and moves them through a parcel.
 * writeToParcel and readFromParcel handle the five values in the same order, and getName guards
 * against a null name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Record2 implements Parcelable {
    public static final Parcelable.Creator<Record2> CREATOR = new Record2Creator();
    public String name;
    public int index;
    public String tag;
    public String identity = "";
    public int number = 0;

    public Record2() {
        Record2.class.getSimpleName();
        this.name = "";
        this.index = -1;
        this.tag = "";
    }

    public static void readInto(Record2 record, Parcel parcel) {
        record.readFromParcel(parcel);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Replaces a null name, which a parcel read can store, with an empty string and keeps it, so
     * later direct reads of the field see the empty string too.
     */
    public String getName() {
        if (null == name)
            name = "";

        return name;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeInt(this.index);
        parcel.writeString(this.tag);
        parcel.writeString(identity);
        parcel.writeInt(number);
    }

    /**
     * Reads name, index, tag, identity and number, the order writeToParcel uses; any change must
     * be made on both sides.
     */
    public final void readFromParcel(Parcel parcel) {
        name = parcel.readString();
        index = parcel.readInt();
        tag = parcel.readString();
        identity = parcel.readString();
        number = parcel.readInt();
    }
}
