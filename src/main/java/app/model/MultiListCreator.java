/*
 * Rebuilds a TrackList from a Parcel by filling a new, empty list through TrackList.readFrom.
 * newArray returns a TrackList array of the requested size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MultiListCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    TrackList list = new TrackList();
    TrackList.readFrom(list, in);
    return list;
  }

  @Override
  public Object[] newArray(int size) {
    return new TrackList[size];
  }
}
