package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class GroupInfo implements Parcelable {
    public String actionDateTime = "";
    public int actionStatus = 0;
    public String blockText = "";
    public String country = "";
    public String detail = "";
    public String email = "";
    public int id = 0;
    public String insertDateTime = "";
    public String isoCountryCode = "";
    public String licensePlate = "";
    public int limit = 0;
    public String mileage = "";
    public String mobile = "";
    public String mode = "";
    public String name = "";
    public String note = "";
    public int offset = 0;
    public int orderId = 0;
    public int orderIdFromServer = 0;
    public int profileId = 0;
    public int profileStore = 0;
    public String reason = "";
    public String reasons = "";
    public String repairOrderId = "";
    public int serviceOrderType = 0;
    public int serviceType = 0;
    public String status = "";
    public String tag = "";
    public String text = "";
    public String title = "";
    public String value = "";
    public String header = "";

    public static final Parcelable.Creator<GroupInfo> CREATOR = new MemberCreator();

    public GroupInfo() {
    }

    public void setHeader(String header) {
        this.header = header;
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
        dest.writeString(actionDateTime);
        dest.writeInt(actionStatus);
        dest.writeString(blockText);
        dest.writeString(country);
        dest.writeString(detail);
        dest.writeString(email);
        dest.writeInt(id);
        dest.writeString(insertDateTime);
        dest.writeString(isoCountryCode);
        dest.writeString(licensePlate);
        dest.writeInt(limit);
        dest.writeString(mileage);
        dest.writeString(mobile);
        dest.writeString(mode);
        dest.writeString(name);
        dest.writeString(note);
        dest.writeInt(offset);
        dest.writeInt(orderId);
        dest.writeInt(orderIdFromServer);
        dest.writeInt(profileId);
        dest.writeInt(profileStore);
        dest.writeString(reason);
        dest.writeString(reasons);
        dest.writeString(repairOrderId);
        dest.writeInt(serviceOrderType);
        dest.writeInt(serviceType);
        dest.writeString(status);
        dest.writeString(tag);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(value);
        dest.writeString(header);
    }

    public final void readFromParcel(Parcel in) {
        actionDateTime = in.readString();
        actionStatus = in.readInt();
        blockText = in.readString();
        country = in.readString();
        detail = in.readString();
        email = in.readString();
        id = in.readInt();
        insertDateTime = in.readString();
        isoCountryCode = in.readString();
        licensePlate = in.readString();
        limit = in.readInt();
        mileage = in.readString();
        mobile = in.readString();
        mode = in.readString();
        name = in.readString();
        note = in.readString();
        offset = in.readInt();
        orderId = in.readInt();
        orderIdFromServer = in.readInt();
        profileId = in.readInt();
        profileStore = in.readInt();
        reason = in.readString();
        reasons = in.readString();
        repairOrderId = in.readString();
        serviceOrderType = in.readInt();
        serviceType = in.readInt();
        status = in.readString();
        tag = in.readString();
        text = in.readString();
        title = in.readString();
        value = in.readString();
        header = in.readString();
    }

    public static void readFrom(GroupInfo v, Parcel in) {
        v.readFromParcel(in);
    }
}
