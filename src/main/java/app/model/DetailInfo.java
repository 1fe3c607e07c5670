package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class DetailInfo implements Parcelable {
    public String classLength = "";
    public int count = 0;
    public String dateText = "";
    public String description = "";
    public String detail = "";
    public String groupB = "";
    public PathNode groupRef = null;
    public String hourOfDay = "";
    public int id = 0;
    public String length = "";
    public String mdr = "";
    public String name = "";
    public PathNode path = null;
    public String period = "";
    public PathNode referenceId = null;
    public String subject = "";
    public String subtitle = "";
    public String text = "";
    public String time = "";
    public String timeRange = "";
    public String timeSuffix = "";
    public String title = "";
    public int total = 0;
    public String value = "";

    public static final Parcelable.Creator<DetailInfo> CREATOR = new SectionCreator2();

    public DetailInfo() {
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
        dest.writeString(classLength);
        dest.writeInt(count);
        dest.writeString(dateText);
        dest.writeString(description);
        dest.writeString(detail);
        dest.writeString(groupB);
        dest.writeParcelable(groupRef, flags);
        dest.writeString(hourOfDay);
        dest.writeInt(id);
        dest.writeString(length);
        dest.writeString(mdr);
        dest.writeString(name);
        dest.writeParcelable(path, flags);
        dest.writeString(period);
        dest.writeParcelable(referenceId, flags);
        dest.writeString(subject);
        dest.writeString(subtitle);
        dest.writeString(text);
        dest.writeString(time);
        dest.writeString(timeRange);
        dest.writeString(timeSuffix);
        dest.writeString(title);
        dest.writeInt(total);
        dest.writeString(value);
    }

    public final void readFromParcel(Parcel in) {
        classLength = in.readString();
        count = in.readInt();
        dateText = in.readString();
        description = in.readString();
        detail = in.readString();
        groupB = in.readString();
        groupRef = in.readParcelable(PathNode.class.getClassLoader());
        hourOfDay = in.readString();
        id = in.readInt();
        length = in.readString();
        mdr = in.readString();
        name = in.readString();
        path = in.readParcelable(PathNode.class.getClassLoader());
        period = in.readString();
        referenceId = in.readParcelable(PathNode.class.getClassLoader());
        subject = in.readString();
        subtitle = in.readString();
        text = in.readString();
        time = in.readString();
        timeRange = in.readString();
        timeSuffix = in.readString();
        title = in.readString();
        total = in.readInt();
        value = in.readString();
    }

    public static void readFrom(DetailInfo v, Parcel in) {
        v.readFromParcel(in);
    }
}
