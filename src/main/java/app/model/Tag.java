/*
 * A name and value string pair, parcelled as two strings in that order, whose identity is the name
 * alone. TagCreator builds an empty Tag and fills it through readInto.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Tag implements Parcelable {
    public Tag() {
        this.name = "";
        this.value = "";
    }



    /**
     * Only name is compared, so Tags named a with values 1 and 2 are equal. A null name on either
     * side makes contentEquals throw, and the catch turns that into false.
     */
    @Override
    public boolean equals(Object other) {
        try {
            if (other instanceof Tag) {
                return this.name.contentEquals(((Tag)other).name);
            }
        } catch(Exception ex) { }
        return false;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeString(this.value);
    }


    public final void readFromParcel(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }


    public static void readInto(Tag to, Parcel in) {
        to.readFromParcel(in);
    }


    public String name = null;
    public String value = null;


    public static final Parcelable.Creator<Tag> CREATOR = new TagCreator();
}
