package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class AppDetails implements Parcelable {
    public String name = "";
    public String url = "";
    public String version = "";

    public static final Parcelable.Creator<AppDetails> CREATOR = new DetailCreator();

    public AppDetails() {
    }

    public String getVersion() {
        if (version == null)
            version = "";
        return version;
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
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(version);
    }

    public final void readFromParcel(Parcel in) {
        name = in.readString();
        url = in.readString();
        version = in.readString();
    }

    public static void readInto(AppDetails v, Parcel in) {
        v.readFromParcel(in);
    }
}
