package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class Product implements Parcelable {
    public String country = "";
    public String dateOfBirth = "";
    public String email = "";
    public String firstName = "";
    public String lastName = "";
    public String mobileNumber = "";

    public static final Parcelable.Creator<Product> CREATOR = new ProductCreator();

    public Product() {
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
        dest.writeString(country);
        dest.writeString(dateOfBirth);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(mobileNumber);
    }

    public final void readFromParcel(Parcel in) {
        country = in.readString();
        dateOfBirth = in.readString();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        mobileNumber = in.readString();
    }

    public static void readInto(Product v, Parcel in) {
        v.readFromParcel(in);
    }
}
