package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable model filled by the XML reply parser and read by the screens.
 */
public class BusinessHours implements Parcelable {
    public String friday = "";
    public String monday = "";
    public String saturday = "";
    public String specialTitle = "";
    public String sunday = "";
    public String thursday = "";
    public String tuesday = "";
    public String wednesday = "";
    public String weekdays = "";
    public String weekends = "";
    public String special = "";

    public static final Parcelable.Creator<BusinessHours> CREATOR = new SummaryCreator();

    public BusinessHours() {
    }

    public String specialHours() {
        if (special == null)
            special = "";
        return special;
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
        dest.writeString(friday);
        dest.writeString(monday);
        dest.writeString(saturday);
        dest.writeString(specialTitle);
        dest.writeString(sunday);
        dest.writeString(thursday);
        dest.writeString(tuesday);
        dest.writeString(wednesday);
        dest.writeString(weekdays);
        dest.writeString(weekends);
        dest.writeString(special);
    }

    public final void readFromParcel(Parcel in) {
        friday = in.readString();
        monday = in.readString();
        saturday = in.readString();
        specialTitle = in.readString();
        sunday = in.readString();
        thursday = in.readString();
        tuesday = in.readString();
        wednesday = in.readString();
        weekdays = in.readString();
        weekends = in.readString();
        special = in.readString();
    }

    public static void readInto(BusinessHours v, Parcel in) {
        v.readFromParcel(in);
    }
}
