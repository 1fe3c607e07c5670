/*
 * Rebuilds a CentreItem from a Parcel by filling a newly constructed instance through
 * CentreItem.fillFromParcel, and newArray returns CentreItem arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ListCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        CentreItem x=new CentreItem();
        CentreItem.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size) {   return new CentreItem[size];   }


}
