package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class DataBlock implements Parcelable {
    public String companyName = "";
    public String email = "";
    public String facebookLink = "";
    public String mapUrl = "";
    public String phone = "";
    public String type = "";
    public String unitCode = "";
    public String url = "";
    public String value = "";
    public String website = "";

    public static final Parcelable.Creator<DataBlock> CREATOR = new ProfileCreator();

    public DataBlock() {
    }

    public String getCompany() {
        if (companyName == null)
            companyName = "";
        return companyName;
    }

    public String getEmail() {
        if (email == null)
            email = "";
        return email;
    }

    public String getFacebookLink() {
        if (facebookLink == null)
            facebookLink = "";
        return facebookLink;
    }

    public String getPhone() {
        if (phone == null)
            phone = "";
        return phone;
    }

    public String getWebLink() {
        if (website == null)
            website = "";
        return website;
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
        dest.writeString(companyName);
        dest.writeString(email);
        dest.writeString(facebookLink);
        dest.writeString(mapUrl);
        dest.writeString(phone);
        dest.writeString(type);
        dest.writeString(unitCode);
        dest.writeString(url);
        dest.writeString(value);
        dest.writeString(website);
    }

    public final void readFromParcel(Parcel in) {
        companyName = in.readString();
        email = in.readString();
        facebookLink = in.readString();
        mapUrl = in.readString();
        phone = in.readString();
        type = in.readString();
        unitCode = in.readString();
        url = in.readString();
        value = in.readString();
        website = in.readString();
    }

    public static void readInto(DataBlock v, Parcel in) {
        v.readFromParcel(in);
    }
}
