/*
 * Rebuilds a DetailInfo from a Parcel by creating a default instance and filling it through
 * DetailInfo.readFrom. newArray returns a DetailInfo array of the given size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SectionCreator2 implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    DetailInfo inf = new DetailInfo();
    DetailInfo.readFrom(inf, in);
    return inf;
  }

  @Override
  public Object[] newArray(int size) {
    return new DetailInfo[size];
  }
}
