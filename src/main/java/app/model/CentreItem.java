package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class CentreItem implements Parcelable {
    public String centreMetadataId = "";
    public String code = "";
    public int followState = 0;
    public int followStatus = 0;
    public String id = "";
    public String imageUrl = "";
    public String label = "";
    public String name = "";
    public int rank = 0;
    public int status = 0;
    public String tag = "";
    public String title = "";
    public String userId = "";
    public String validUpto = "";

    public static final Parcelable.Creator<CentreItem> CREATOR = new ListCreator();

    public CentreItem() {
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
        dest.writeString(centreMetadataId);
        dest.writeString(code);
        dest.writeInt(followState);
        dest.writeInt(followStatus);
        dest.writeString(id);
        dest.writeString(imageUrl);
        dest.writeString(label);
        dest.writeString(name);
        dest.writeInt(rank);
        dest.writeInt(status);
        dest.writeString(tag);
        dest.writeString(title);
        dest.writeString(userId);
        dest.writeString(validUpto);
    }

    public final void readFromParcel(Parcel in) {
        centreMetadataId = in.readString();
        code = in.readString();
        followState = in.readInt();
        followStatus = in.readInt();
        id = in.readString();
        imageUrl = in.readString();
        label = in.readString();
        name = in.readString();
        rank = in.readInt();
        status = in.readInt();
        tag = in.readString();
        title = in.readString();
        userId = in.readString();
        validUpto = in.readString();
    }

    public static void fillFromParcel(CentreItem v, Parcel in) {
        v.readFromParcel(in);
    }
}
