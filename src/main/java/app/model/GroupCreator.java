/*
 * Rebuilds an AdGroupList from a Parcel by filling a new, empty list through AdGroupList.readFrom.
 * newArray returns an AdGroupList array of the given size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class GroupCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    AdGroupList list = new AdGroupList();
    AdGroupList.readFrom(list, in);
    return list;
  }

  @Override
  public Object[] newArray(int size) {
    return new AdGroupList[size];
  }
}
