package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class ContactResult implements Parcelable {
    public String errorMessage = "";
    public String label = "";
    public String message = "";
    public String name = "";
    public String title = "";
    public String uniqueRegisteredId = "";
    public String countryFlag = "";

    public static final Parcelable.Creator<ContactResult> CREATOR = new LinkCreator();

    public ContactResult() {
    }

    public String getContent() {
        if (name == null)
            name = "";
        return name;
    }

    public String getMessage() {
        if (message == null)
            message = "";
        return message;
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
        dest.writeString(errorMessage);
        dest.writeString(label);
        dest.writeString(message);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(uniqueRegisteredId);
        dest.writeString(countryFlag);
    }

    public final void readFromParcel(Parcel in) {
        errorMessage = in.readString();
        label = in.readString();
        message = in.readString();
        name = in.readString();
        title = in.readString();
        uniqueRegisteredId = in.readString();
        countryFlag = in.readString();
    }

    public static void readInto(ContactResult v, Parcel in) {
        v.readFromParcel(in);
    }
}
