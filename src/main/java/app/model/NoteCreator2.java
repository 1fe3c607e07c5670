/*
 * Rebuilds a Note from a Parcel by building one with empty content and then overwriting every
 * field through Note.readFrom. newArray returns a Note array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class NoteCreator2 implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel in) {
    Note note = new Note("");
    Note.readFrom(note, in);
    return note;
  }

  @Override
  public Object[] newArray(int size) {
    return new Note[size];
  }
}
