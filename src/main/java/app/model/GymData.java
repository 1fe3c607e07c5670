package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class GymData implements Parcelable {
    public String adText = "";
    public int code = 0;
    public String content = "";
    public String description = "";
    public String detail = "";
    public String imageUrl = "";
    public String infoText = "";
    public String optional = "";
    public String path = "";
    public String prefix = "";
    public String sponsorMessage = "";
    public String summary = "";
    public String url = "";
    public String value = "";

    public static final Parcelable.Creator<GymData> CREATOR = new DefaultItemCreator();

    public GymData() {
    }

    public GymData(String content) {
        this.content = content;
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
        dest.writeString(adText);
        dest.writeInt(code);
        dest.writeString(content);
        dest.writeString(description);
        dest.writeString(detail);
        dest.writeString(imageUrl);
        dest.writeString(infoText);
        dest.writeString(optional);
        dest.writeString(path);
        dest.writeString(prefix);
        dest.writeString(sponsorMessage);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(value);
    }

    public final void readFromParcel(Parcel in) {
        adText = in.readString();
        code = in.readInt();
        content = in.readString();
        description = in.readString();
        detail = in.readString();
        imageUrl = in.readString();
        infoText = in.readString();
        optional = in.readString();
        path = in.readString();
        prefix = in.readString();
        sponsorMessage = in.readString();
        summary = in.readString();
        url = in.readString();
        value = in.readString();
    }

    public static void readFrom(GymData v, Parcel in) {
        v.readFromParcel(in);
    }
}
