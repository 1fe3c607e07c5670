/*
 * Rebuilds a MembershipCard from a Parcel by filling a newly constructed one through
 * MembershipCard.fillFromParcel, and allocates MembershipCard arrays for newArray.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class AlbumGroupCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel value){
        MembershipCard x=new MembershipCard();
        MembershipCard.fillFromParcel(x, value);
        return x;
    }

    @Override
    public Object[] newArray(int size){
        return new MembershipCard[size];
    }


}
