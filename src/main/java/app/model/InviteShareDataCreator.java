/*
 * Rebuilds an InviteShareData by starting from the empty no-arg instance and letting readInto
 * overwrite all seven values from the parcel; newArray returns null slots.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class InviteShareDataCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        InviteShareData inviteShareData = new InviteShareData();
        InviteShareData.readInto(inviteShareData, parcel);
        return inviteShareData;
    }

    public Object[] newArray(int i) {
        return new InviteShareData[i];
    }
}
