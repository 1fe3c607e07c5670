/*
 * Wraps a list of DetailInfo entries so the list can go through an Android Parcel, with
 * ItemGroupCreator2 as its CREATOR. The written form is the entry count followed by each entry.
 * readFromParcel reads the same layout back.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemGroup2 implements Parcelable {
  public ArrayList<DetailInfo> entries = null;
  public static final Parcelable.Creator<ItemGroup2> CREATOR = new ItemGroupCreator2();

  public ItemGroup2() {
    entries = new ArrayList<DetailInfo>();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    int size = entries.size();
    dest.writeInt(size);

    for (int i = 0; i < size; i++)
      dest.writeParcelable(entries.get(i), flags);
  }

  public final void readFromParcel(Parcel in) {
    int size = in.readInt();

    // Entries are appended, so through ItemGroupCreator2 the list starts empty. Each
    // readParcelable call resolves the entry's class with this class's loader.
    for (int i = 0; i < size; i++) {
      DetailInfo entry = in.readParcelable(ItemGroup2.class.getClassLoader());
      entries.add(entry);
    }
  }

  public static void readFrom(ItemGroup2 g, Parcel in) {
    g.readFromParcel(in);
  }
}
