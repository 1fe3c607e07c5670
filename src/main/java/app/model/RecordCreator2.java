/*
 * Rebuilds a CounterRecord from a Parcel by filling a newly constructed instance through
 * CounterRecord.fillFromParcel, and newArray returns CounterRecord arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordCreator2 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        CounterRecord x=new CounterRecord();
        CounterRecord.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size){
        return new CounterRecord[size];
    }


}
