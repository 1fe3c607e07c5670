/*
 * Rebuilds an ItemGroup2 from a Parcel by filling a new, empty group through ItemGroup2.readFrom.
 * newArray returns an ItemGroup2 array of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemGroupCreator2 implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    ItemGroup2 g = new ItemGroup2();
    ItemGroup2.readFrom(g, in);
    return g;
  }

  @Override
  public Object[] newArray(int size) {
    return new ItemGroup2[size];
  }
}
