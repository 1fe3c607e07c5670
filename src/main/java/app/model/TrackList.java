/*
 * Wraps a list of Stats objects for transport through an Android Parcel, with MultiListCreator as
 * its CREATOR. The written form is the count followed by each Stats object. readFromParcel reads
 * that layout back and appends to the list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TrackList implements Parcelable {
  public ArrayList<Stats> tracks = null;
  public static final Parcelable.Creator<TrackList> CREATOR = new MultiListCreator();

  public TrackList() {
    tracks = new ArrayList<Stats>();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int size = tracks.size();
    dest.writeInt(size);

    for (int i = 0; i < size; i++)
      dest.writeParcelable(tracks.get(i), flags);
  }

  public final void readFromParcel(Parcel in) {
    int size = in.readInt();

    for (int i = 0; i < size; i++) {
      // Each element's class is resolved with this class's loader. The list only grows, so it
      // should start empty, as it does through MultiListCreator.
      Stats track = in.readParcelable(TrackList.class.getClassLoader());
      tracks.add(track);
    }
  }

  public int indexOfTrack(Stats track) {
    // A search runs only when both startTime and endTime are positive. Otherwise the result is -1,
    // and a match depends on Stats' own equals.
    if (track.startTime > 0 && track.endTime > 0)
      return tracks.indexOf(track);

    return -1;
  }

  public static void readFrom(TrackList list, Parcel in) {
    list.readFromParcel(in);
  }
}
