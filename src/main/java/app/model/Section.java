/*
 * Holds a dirty flag and a list of Note objects, and copies them through an Android Parcel as the
 * flag, the note count, then each note. SectionItemCreator rebuilds a section from a new, empty
 * instance. clear and addNoteIfAbsent change the list in place.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Section implements Parcelable {
  public boolean dirty = false;
  public ArrayList<Note> notes = null;
  public static final Parcelable.Creator<Section> CREATOR = new SectionItemCreator();

  public Section() {
    notes = new ArrayList<Note>();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt((dirty) ? 1 : 0);

    int size = notes.size();
    dest.writeInt(size);

    for (int i = 0; i < size; i++)
      dest.writeParcelable(notes.get(i), flags);
  }

  public final void readFromParcel(Parcel in) {
    int val = in.readInt();
    // The flag is stored as the int 1 or 0, and only 1 reads back as dirty.
    dirty = (1 == val);

    int size = in.readInt();

    // The notes are appended, so through SectionItemCreator the list starts empty.
    for (int i = 0; i < size; i++) {
      Note note = in.readParcelable(Section.class.getClassLoader());
      notes.add(note);
    }
  }

  public static void readFrom(Section s, Parcel in) {
    s.readFromParcel(in);
  }

  public void clear() {
    notes.clear();
    dirty = false;
  }

  public void addNoteIfAbsent(Note note) {
    // contains uses Note.equals, which is not overridden, so only the same Note object counts as
    // present. An equal-looking copy is still added.
    if (!notes.contains(note))
      notes.add(note);
  }
}
