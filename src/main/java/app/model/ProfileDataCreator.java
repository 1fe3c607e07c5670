/*
 * Rebuilds a ProfileData from a Parcel by creating a default instance and filling it through
 * ProfileData.readFrom. newArray returns a ProfileData array of the given size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProfileDataCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    ProfileData data = new ProfileData();
    ProfileData.readFrom(data, in);
    return data;
  }

  @Override
  public Object[] newArray(int size) {
    return new ProfileData[size];
  }
}
