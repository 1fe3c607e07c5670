/*
 * Holds a heading, a subtitle and a list of Record3 items in a form an Android Parcel can carry.
 * Its CREATOR is a FooterCreator. writeToParcel and readFromParcel handle the two strings, then a
 * count, then each item, so both methods must keep that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdPack implements Parcelable {
  public ArrayList<Record3> items = null;
  public static final Parcelable.Creator<AdPack> CREATOR = new FooterCreator();
  public String subtitle = "";
  public String heading = "";

  public AdPack() {
    heading = "";
    subtitle = "";
    items = new ArrayList<Record3>();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(heading);
    dest.writeString(subtitle);

    int size = items.size();
    dest.writeInt(size);

    for (int i = 0; i < size; i++)
      dest.writeParcelable(items.get(i), flags);
  }

  public final void readFromParcel(Parcel in) {
    heading = in.readString();
    subtitle = in.readString();

    // This count was written just before the items, and it sets how many readParcelable calls
    // follow.
    int size = in.readInt();

    for (int i = 0; i < size; i++) {
      Record3 item = in.readParcelable(AdPack.class.getClassLoader());
      items.add(item);
    }
  }

  public int indexOfItem(Record3 item) {
    // An item whose key is 0 or below returns -1 without a search. Other items are found through
    // Record3's own equals.
    if (item.key > 0)
      return items.indexOf(item);

    return -1;
  }

  public static void readFrom(AdPack p, Parcel in) {
    p.readFromParcel(in);
  }
}
