package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class Episode implements Parcelable {
    public String body = "";
    public String code = "";
    public String link = "";
    public String name = "";
    public String note = "";
    public String websiteAddress = "";

    public static final Parcelable.Creator<Episode> CREATOR = new NoteCreator();

    public Episode() {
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
        dest.writeString(body);
        dest.writeString(code);
        dest.writeString(link);
        dest.writeString(name);
        dest.writeString(note);
        dest.writeString(websiteAddress);
    }

    public final void readFromParcel(Parcel in) {
        body = in.readString();
        code = in.readString();
        link = in.readString();
        name = in.readString();
        note = in.readString();
        websiteAddress = in.readString();
    }

    public static void readInto(Episode v, Parcel in) {
        v.readFromParcel(in);
    }
}
