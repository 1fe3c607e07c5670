/*
 * Rebuilds a Queue from a Parcel by filling a newly constructed instance, whose empty entries list
 * receives the read entries.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class QueueCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        Queue x=new Queue();
        Queue.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size) {
        return new Queue[size];
    }


}
