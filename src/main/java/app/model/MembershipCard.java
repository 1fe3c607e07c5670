package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class MembershipCard implements Parcelable {
    public String badge = "";
    public String cardNumber = "";
    public String code = "";
    public String detail = "";
    public String email = "";
    public String expiryDate = "";
    public String file = "";
    public String firstName = "";
    public String fromDate = "";
    public String image = "";
    public String imageUrl = "";
    public String lastName = "";
    public String link = "";
    public String material = "";
    public String memberId = "";
    public String model = "";
    public String name = "";
    public int order = 0;
    public String startDate = "";
    public int status = 0;
    public String summary = "";
    public String title = "";
    public String toDate = "";
    public String value = "";

    public static final Parcelable.Creator<MembershipCard> CREATOR = new AlbumGroupCreator();

    public MembershipCard() {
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
        dest.writeString(badge);
        dest.writeString(cardNumber);
        dest.writeString(code);
        dest.writeString(detail);
        dest.writeString(email);
        dest.writeString(expiryDate);
        dest.writeString(file);
        dest.writeString(firstName);
        dest.writeString(fromDate);
        dest.writeString(image);
        dest.writeString(imageUrl);
        dest.writeString(lastName);
        dest.writeString(link);
        dest.writeString(material);
        dest.writeString(memberId);
        dest.writeString(model);
        dest.writeString(name);
        dest.writeInt(order);
        dest.writeString(startDate);
        dest.writeInt(status);
        dest.writeString(summary);
        dest.writeString(title);
        dest.writeString(toDate);
        dest.writeString(value);
    }

    public final void readFromParcel(Parcel in) {
        badge = in.readString();
        cardNumber = in.readString();
        code = in.readString();
        detail = in.readString();
        email = in.readString();
        expiryDate = in.readString();
        file = in.readString();
        firstName = in.readString();
        fromDate = in.readString();
        image = in.readString();
        imageUrl = in.readString();
        lastName = in.readString();
        link = in.readString();
        material = in.readString();
        memberId = in.readString();
        model = in.readString();
        name = in.readString();
        order = in.readInt();
        startDate = in.readString();
        status = in.readInt();
        summary = in.readString();
        title = in.readString();
        toDate = in.readString();
        value = in.readString();
    }

    public static void fillFromParcel(MembershipCard v, Parcel in) {
        v.readFromParcel(in);
    }
}
