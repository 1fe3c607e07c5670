/*
 * Rebuilds a Request from a Parcel by filling a newly constructed instance through
 * Request.fillFromParcel, and newArray returns Request arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RequestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        Request x=new Request();
        Request.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size){
        return new Request[size];
    }


}
