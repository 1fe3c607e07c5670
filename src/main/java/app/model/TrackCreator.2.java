package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Category from a parcel through fillFromParcel; newArray allocates Category arrays.
 */
public final class TrackCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        Category x=new Category();
        Category.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size) {
        return new Category[size];
    }


}
