/*
 * Rebuilds a LoginInfo from a Parcel by filling a newly constructed instance through
 * LoginInfo.fillFromParcel, and newArray returns LoginInfo arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemCreator3 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        LoginInfo x=new LoginInfo();
        LoginInfo.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size) {   return new LoginInfo[size]; }


}
