package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class CounterRecord implements Parcelable {
    public int count = 0;
    public int counter = 0;
    public String detail = "";
    public int extraCounter = 0;
    public int id = 0;
    public String metaSubtitle = "";
    public String metaTitle = "";
    public String name = "";
    public String subtitle = "";
    public String title = "";
    public int totalCounter = 0;

    public static final Parcelable.Creator<CounterRecord> CREATOR = new RecordCreator2();

    public CounterRecord() {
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
        dest.writeInt(count);
        dest.writeInt(counter);
        dest.writeString(detail);
        dest.writeInt(extraCounter);
        dest.writeInt(id);
        dest.writeString(metaSubtitle);
        dest.writeString(metaTitle);
        dest.writeString(name);
        dest.writeString(subtitle);
        dest.writeString(title);
        dest.writeInt(totalCounter);
    }

    public final void readFromParcel(Parcel in) {
        count = in.readInt();
        counter = in.readInt();
        detail = in.readString();
        extraCounter = in.readInt();
        id = in.readInt();
        metaSubtitle = in.readString();
        metaTitle = in.readString();
        name = in.readString();
        subtitle = in.readString();
        title = in.readString();
        totalCounter = in.readInt();
    }

    public static void fillFromParcel(CounterRecord v, Parcel in) {
        v.readFromParcel(in);
    }
}
