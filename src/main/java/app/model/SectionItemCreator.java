/*
 * Rebuilds a Section from a Parcel by filling a new, empty section through Section.readFrom.
 * newArray returns a Section array of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SectionItemCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    Section sec = new Section();
    Section.readFrom(sec, in);
    return sec;
  }

  @Override
  public Object[] newArray(int size) {
    return new Section[size];
  }
}
