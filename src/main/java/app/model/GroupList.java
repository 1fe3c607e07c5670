/*
 * Wraps an ArrayList of Tag and parcels it as a count followed by each Tag, which readFromParcel
 * appends back and GroupListCreator drives through readInto.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupList implements Parcelable {
    public GroupList() {
        this.items = new ArrayList<Tag>();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int count = this.items.size();
        out.writeInt(count);
        for(int i = 0; i < count; i++) {
            out.writeParcelable(this.items.get(i), flags);
        }
    }


    /**
     * Appends rather than replaces, so reading a count of 3 into a list that already holds 2 Tags
     * leaves 5. GroupList's class loader must be able to resolve Tag.
     */
    public final void readFromParcel(Parcel in) {
        int count = in.readInt();
        int i = 0;
        while(i < count) {
            Tag item = in.readParcelable(GroupList.class.getClassLoader());
            this.items.add(item);
            i += 1;
        }
    }


    public static void readInto(GroupList to, Parcel in) {
        to.readFromParcel(in);
    }


    public ArrayList<Tag> items = null;


    public static final Parcelable.Creator<GroupList> CREATOR = new GroupListCreator();
}
