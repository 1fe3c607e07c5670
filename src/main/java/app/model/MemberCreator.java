/*
 * Rebuilds a GroupInfo from a Parcel by creating a default instance and passing it to
 * GroupInfo.readFrom. newArray returns a GroupInfo array of the given size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MemberCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    GroupInfo info = new GroupInfo();
    GroupInfo.readFrom(info, in);
    return info;
  }

  @Override
  public Object[] newArray(int size) {
    return new GroupInfo[size];
  }
}
