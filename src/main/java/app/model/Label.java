package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class Label implements Parcelable {
    public int count = 0;
    public int errorCode = 0;
    public String field = "";
    public String imageMessage = "";
    public String message = "";
    public int openCount = 0;
    public String text = "";
    public String url = "";
    public String value = "";

    public static final Parcelable.Creator<Label> CREATOR = new LabelCreator();

    public Label() {
    }

    public Label(String text) {
        this.text = text;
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
        dest.writeInt(errorCode);
        dest.writeString(field);
        dest.writeString(imageMessage);
        dest.writeString(message);
        dest.writeInt(openCount);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(value);
    }

    public final void readFromParcel(Parcel in) {
        count = in.readInt();
        errorCode = in.readInt();
        field = in.readString();
        imageMessage = in.readString();
        message = in.readString();
        openCount = in.readInt();
        text = in.readString();
        url = in.readString();
        value = in.readString();
    }

    public static void readInto(Label v, Parcel in) {
        v.readFromParcel(in);
    }
}
