/*
 * Holds a group name and a list of AdUnit objects so they can be sent through an Android Parcel.
 * writeToParcel writes the name, then the unit count, then each unit. GroupCreator rebuilds the
 * group from a new empty object through readFrom, which reads the same items back in the same
 * order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdGroupList implements Parcelable {
  public String groupName = "";
  public ArrayList<AdUnit> adUnits = null;
  public static final Parcelable.Creator<AdGroupList> CREATOR = new GroupCreator();

  public AdGroupList() {
    groupName = "";
    adUnits = new ArrayList<AdUnit>();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(groupName);

    int size = adUnits.size();
    dest.writeInt(size);

    for (int i = 0; i < size; i++)
      dest.writeParcelable(adUnits.get(i), flags);
  }

  public final void readFromParcel(Parcel in) {
    groupName = in.readString();
    int size = in.readInt();

    // The units are appended to the existing list. Through GroupCreator the list starts empty, so
    // the result matches what was written.
    for (int i = 0; i < size; i++) {
      AdUnit adUnit = in.readParcelable(AdGroupList.class.getClassLoader());
      adUnits.add(adUnit);
    }
  }

  public int indexOfAdUnit(AdUnit adUnit) {
    // A unit with id 0 or below returns -1 without a search, and so does a default AdUnit, whose
    // id is -1. Other units are found through AdUnit.equals, which compares ids only.
    if (adUnit.id > 0)
      return adUnits.indexOf(adUnit);

    return -1;
  }

  public static void readFrom(AdGroupList l, Parcel in) {
    l.readFromParcel(in);
  }
}
