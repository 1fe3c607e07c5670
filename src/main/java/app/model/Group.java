package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class Group implements Parcelable {
    public String from = "";
    public String group = "";
    public String key = "";
    public int kind = 0;
    public String label = "";
    public String name = "";
    public String scope = "";
    public String to = "";
    public int type = 0;
    public String unit = "";
    public String value = "";

    public static final Parcelable.Creator<Group> CREATOR = new PayloadCreator();

    public Group() {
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
        dest.writeString(from);
        dest.writeString(group);
        dest.writeString(key);
        dest.writeInt(kind);
        dest.writeString(label);
        dest.writeString(name);
        dest.writeString(scope);
        dest.writeString(to);
        dest.writeInt(type);
        dest.writeString(unit);
        dest.writeString(value);
    }

    public final void readFromParcel(Parcel in) {
        from = in.readString();
        group = in.readString();
        key = in.readString();
        kind = in.readInt();
        label = in.readString();
        name = in.readString();
        scope = in.readString();
        to = in.readString();
        type = in.readInt();
        unit = in.readString();
        value = in.readString();
    }

    public static void readInto(Group v, Parcel in) {
        v.readFromParcel(in);
    }
}
