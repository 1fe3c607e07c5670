/*
 * Rebuilds AppDetails from a Parcel by creating an empty instance and handing it to
 * AppDetails.readInto with the Parcel. newArray allocates a typed AppDetails array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class DetailCreator implements Parcelable.Creator  {

    @Override
    public Object createFromParcel(Parcel source) {
        AppDetails item = new AppDetails();
        AppDetails.readInto(item, source);
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new AppDetails[size];
    }

}
