/*
 * Recreates a Report from a Parcel, starting from the constructor's defaults and an empty entry
 * list before reading the fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReportCreator implements Parcelable.Creator<Report> {

	@Override
    public Report createFromParcel(Parcel source) {
        Report obj = new Report();
    	Report.readFromParcel(obj, source);
    	return obj;
    }

    @Override
    public Report[] newArray(int size) {
        return new Report[size];
    }

}
