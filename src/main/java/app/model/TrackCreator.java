/*
 * Rebuilds a Track from a Parcel by creating a default instance and filling it through
 * Track.fillFromParcel. newArray returns a Track array of the given size.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class TrackCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    Track track = new Track();
    Track.fillFromParcel(track, in);
    return track;
  }

  @Override
  public Object[] newArray(int size) {
    return new Track[size];
  }
}
