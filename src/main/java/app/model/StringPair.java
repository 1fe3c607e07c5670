/*
 * Holds a key and a value string and moves them through a parcel: writeToParcel writes the key and
 * then the value, and the Parcel constructor reads them back in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StringPair implements Parcelable {
    public static final Parcelable.Creator<StringPair> CREATOR = new StringPairCreator();
    public String key;
    public String value;

    public StringPair() {
        this.key = null;
        this.value = null;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeString(this.value);
    }

    /**
     * StringPairCreator calls this directly instead of building a default and reading into it; the
     * reads must stay in key-then-value order.
     */
    public StringPair(Parcel parcel) {
        this.key = null;
        this.value = null;
        this.key = parcel.readString();
        this.value = parcel.readString();
    }
}
