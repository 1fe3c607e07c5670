/*
 * Rebuilds a Group2 from a Parcel by filling a new, empty group through Group2.readFrom. newArray
 * returns a Group2 array of the given size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class GroupCreator2 implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    Group2 group = new Group2();
    Group2.readFrom(group, in);
    return group;
  }

  @Override
  public Object[] newArray(int size) {
    return new Group2[size];
  }
}
