/*
 * Rebuilds a Category2 from a Parcel by filling a newly constructed instance, and allocates
 * Category2 arrays for newArray.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CategoryCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        Category2 x=new Category2();
        Category2.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size){
        return new Category2[size];
    }


}
